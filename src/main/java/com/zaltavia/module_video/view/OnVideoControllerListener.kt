/*
 * The four taps a ControllerView reports, one method each.
 */
package com.zaltavia.module_video.view

/** What a tap on a video's controls asks for. */
interface OnVideoControllerListener {
    fun onHeadClick()
    fun onLikeClick()
    fun onCommentClick()
    fun onShareClick()
}
