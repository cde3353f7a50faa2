/*
 * Posts an EventMessage with code 3012 on the default EventBus; CsjVideoListener schedules it.
 */
package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage

import org.greenrobot.eventbus.EventBus

object CsjDelayedEvent : Function0<Unit> {
    override fun invoke() {
        EventBus.getDefault().post(EventMessage<Any>(3012))
    }

}
