package com.zaltavia.module_video.adapters

import com.zaltavia.frame.common.event.EventMessage
import i.a.a.c_2

/**
 * Posts event 3015 four seconds after NativeResponse rendering starts. The other branches post
 * 3012.
 */
object FeedDelayCallback :()->Unit{
    override fun invoke() {
        c_2.f().q(EventMessage<Any>(3015))
    }

}
