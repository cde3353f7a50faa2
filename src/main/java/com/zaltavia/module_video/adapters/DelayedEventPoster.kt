package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage as BusEvent
import org.greenrobot.eventbus.EventBus

/**
 * One shared object, so every delayed post reuses the same callback; it serves as a value and through instance.
 * Each call posts event 3012.
 */
object DelayedEventPoster : () -> Unit {

    val instance get() = this

    override fun invoke() {
        postEvent()
    }

    fun postEvent() {
        EventBus.getDefault().post(BusEvent<Long?>(3012))
    }
}
