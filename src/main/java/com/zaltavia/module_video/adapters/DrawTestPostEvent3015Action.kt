/*
 * A function object whose every invocation posts a new EventMessage with code 3015 to the default
 * EventBus.
 */
package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import org.greenrobot.eventbus.EventBus

class DrawTestPostEvent3015Action : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(EventMessage<Any>(3015))
    }
}
