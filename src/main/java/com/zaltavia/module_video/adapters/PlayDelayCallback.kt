package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import i.a.a.c_2

/**
 * Stateless singleton, so the delayed post holds no reference to the adapter or row. Posts event
 * 3012.
 */
object PlayDelayCallback :()->Unit{
    override fun invoke() {
        c_2.f().q(EventMessage<Any>(3012))
    }

}
