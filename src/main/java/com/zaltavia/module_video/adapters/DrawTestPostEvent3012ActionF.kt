package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import i.a.a.c_2

class DrawTestPostEvent3012ActionF : () -> Unit {
    override fun invoke() {
        c_2.f().q(EventMessage<Any>(3012))
    }
}
