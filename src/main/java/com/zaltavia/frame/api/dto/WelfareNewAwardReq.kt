package com.zaltavia.frame.api.dto

/** A welfare (ad-watching) reward claim, with the token derived from the server's. */
data class WelfareNewAwardReq(val mId: String, val schemeNumber: String, val extra: String, val token: String, val time: Int, val from: Int)
