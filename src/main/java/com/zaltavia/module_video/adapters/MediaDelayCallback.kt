package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import i.a.a.c_2

/**
 * Same as PlayDelayCallback, posted after a NativeUnifiedADData video starts; posts event 3012.
 */
object MediaDelayCallback :()->Unit{
    override fun invoke() {
        c_2.f().q(EventMessage<Any>(3012))
    }

}
