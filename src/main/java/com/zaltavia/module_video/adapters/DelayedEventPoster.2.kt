package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import i.a.a.c_2

/**
 * Shared no-argument callback for postDelayed; each call posts event 3012.
 */
class DelayedEventPoster : (() -> Unit) {
    override operator fun invoke() {
        postEvent()
    }

    companion object {
        val instance = DelayedEventPoster()
    }

    fun postEvent() {
        c_2.f().q(EventMessage<Any>(3012))
    }
}
