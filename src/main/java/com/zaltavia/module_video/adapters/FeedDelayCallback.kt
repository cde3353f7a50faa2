package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * Posts EventMessage 3015 on the default EventBus; scheduled four seconds after Baidu rendering
 * starts.
 */
object FeedDelayCallback :()->Unit{
    override fun invoke() {
        EventBus.getDefault().post(EventMessage<Any>(3015))
    }

}
