/*
 * Posts an EventMessage with code 3015 on the default EventBus; BaiduFeedListener schedules it.
 */
package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage

import org.greenrobot.eventbus.EventBus

object BaiduDelayedEvent : Function0<Unit> {
    override fun invoke() {
        EventBus.getDefault().post(EventMessage<Any>(3015))
    }

}
