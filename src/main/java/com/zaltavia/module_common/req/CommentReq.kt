package com.zaltavia.module_common.req

/** The comments of one content's thread. */
data class CommentReq(val contentId: String, val threadId: String)
