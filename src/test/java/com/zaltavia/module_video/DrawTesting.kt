/*
 * Shared helpers for the draw-feed tests. drawFeed prepares the server state and builds a feed
 * activity, advance moves main-looper time in 100 ms steps, and withText finds a shown view by its
 * text.
 */
package com.zaltavia.module_video

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltavia.utils.DoubleClick
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.RewardEndpoints
import server.StubServer
import java.time.Duration

/**
 * A draw feed screen, with the stubs/ server running and its rewards not yet claimed today. (Each test's clock starts
 * anew: the last tap a previous test counted is forgotten.)
 */
fun <A : Activity> drawFeed(cls: Class<A>): A {
    StubServer.start(RuntimeEnvironment.getApplication().getString(com.zaltavia.core.main.R.string.api_base_url))
    RewardEndpoints.reset()
    DoubleClick::class.java.getDeclaredField("last").apply { isAccessible = true }.set(DoubleClick, null)
    return Robolectric.buildActivity(cls).setup().get().also { advance(100) }
}

/** Lets time pass on the main thread, giving requests real time to answer. */
fun advance(millis: Long) {
    // advance takes one step per 100 ms, with at least one step: 4500 gives 45 steps, and 50 still
    // gives one step of 100 ms. Each step sleeps 30 ms of real time so request threads can answer,
    // then runs 100 ms of looper time. So 4500 ms costs about 1.35 s of real time.
    repeat((millis / 100).toInt().coerceAtLeast(1)) {
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** The shown view with this text. */
fun View.withText(text: String): View? {
    if (this is TextView && this.text.toString() == text && isShown) return this
    // Children are searched depth first in order, so the first shown match wins.
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
    return null
}
