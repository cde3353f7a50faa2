package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import i.a.a.c_2

/**
 * Posts event 3012 four seconds after a KsDrawAd video starts and holds no state.
 */
object ClickDelayCallback :()->Unit{
    override fun invoke() {
        c_2.f().q(EventMessage<Any>(3012))
    }

}
