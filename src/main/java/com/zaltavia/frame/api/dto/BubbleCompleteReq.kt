package com.zaltavia.frame.api.dto

/** A skin bubble reward claim. */
data class BubbleCompleteReq(val index: Int, val mId: Int, val schemeNumber: String, val time: Int)
