// Stand-in for the event bus entry that the code calls under obfuscated names (i.a.a.c_2, not served): f() is
// greenrobot's EventBus.getDefault() and q(event) its post(event). It hands on to the served EventBus.
package i.a.a

import org.greenrobot.eventbus.EventBus

object c_2 {
    @JvmStatic
    fun f(): c_2 = this

    fun q(event: Any) {
        EventBus.getDefault().post(event)
    }
}
