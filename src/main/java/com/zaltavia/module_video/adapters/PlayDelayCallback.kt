package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * Posts EventMessage 3012 on the default EventBus; scheduled four seconds after express ad video
 * starts.
 */
object PlayDelayCallback :()->Unit{
    override fun invoke() {
        EventBus.getDefault().post(EventMessage<Any>(3012))
    }

}
