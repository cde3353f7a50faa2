/*
 * Shared test helpers: mainScreen starts the stub server and builds the main activity, tab and
 * page find a bottom tab or the single fragment of a type, and idleUntil waits out asynchronous
 * work.
 */
package com.zaltavia.module_video

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltavia.core.main.MainActivity
import com.zaltavia.core.main.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

/** The main screen, with the stubs/ server running. */
fun mainScreen(): MainActivity {
    // Started first, so the server is running before the activity that talks to it is created.
    StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url))
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Taps the bottom tab with this title. */
fun MainActivity.tab(title: String) {
    val bar = findViewById<LinearLayout>(R.id.cp_navigation)
    (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tab_title).text == title }.performClick()
}

inline fun <reified F : Fragment> MainActivity.page(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

/** Lets time pass on the main thread (and real time for requests) until cond holds. */
fun idleUntil(cond: () -> Boolean) {
    // 150 rounds of a 20 ms sleep and 50 ms of looper time allow about 3 s of real time and 7.5 s
    // of looper time before the check throws.
    repeat(150) {
        if (cond()) return
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    check(cond()) { "timed out" }
}
