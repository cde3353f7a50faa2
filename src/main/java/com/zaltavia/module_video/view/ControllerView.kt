/*
 * Builds a vertical column of four text buttons in code. Each click calls the matching listener
 * method, and clicks made before setListener do nothing.
 */
package com.zaltavia.module_video.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The controls beside a video (author, like, comment, share); a tap tells the listener. */
class ControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: OnVideoControllerListener? = null

    init {
        orientation = VERTICAL
        button("头像") { onHeadClick() }
        button("点赞") { onLikeClick() }
        button("评论") { onCommentClick() }
        button("分享") { onShareClick() }
    }

    /**
     * action is an extension on the listener, so each button names its method directly. The
     * listener is read at click time, so one set later still reaches the buttons made in init.
     */
    private fun button(label: String, action: OnVideoControllerListener.() -> Unit) {
        addView(TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            // Padding is given in raw pixels, not dp.
            setPadding(24, 24, 24, 24)
            setOnClickListener { listener?.action() }
        })
    }

    fun setListener(listener: OnVideoControllerListener) {
        this.listener = listener
    }
}
