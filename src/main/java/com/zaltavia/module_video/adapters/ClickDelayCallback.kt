/*
 * Posts EventMessage 3012 on the default EventBus; scheduled four seconds after a KsDrawAd starts
 * playing.
 */
package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import org.greenrobot.eventbus.EventBus

object ClickDelayCallback :()->Unit{
    override fun invoke() {
        EventBus.getDefault().post(EventMessage<Any>(3012))
    }

}
