package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage as BusEvent

import org.greenrobot.eventbus.EventBus

/**
 * One shared object, so every delayed post reuses the same callback.
 */
object DelayedEventPoster : () -> Unit {

    override fun invoke() {
        EventBus.getDefault().post(BusEvent<Long?>(3012))
    }


}
