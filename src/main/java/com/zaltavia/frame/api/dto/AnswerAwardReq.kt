package com.zaltavia.frame.api.dto

/** An answer award claim. */
data class AnswerAwardReq(val mId: Int, val schemeNumber: Int, val time: Int, val from: Int = 0)
