/*
 * Helpers that the shop tests share. They start screens with the stubs/ server running, let the
 * main looper deliver the server's answers, and act on lists and on the pull-to-load layout as a
 * user would. start and controller always start the server before building the screen, so a test
 * needs no setup of its own for that.
 */
package com.zaltavia.module_e_commerce

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import java.time.Duration

/** What the shop's tests share: the stubs/ server, screens started as the app starts them, and waiting for answers. */
object Shop {

    fun <A : Activity> start(cls: Class<A>, obj: String? = null): A = controller(cls, obj).get()

    /** The started screen's controller, to take it through its lifecycle (e.g. recreate it as a rotation does). */
    fun <A : Activity> controller(cls: Class<A>, obj: String? = null): ActivityController<A> {
        // Uses the base URL the app itself reads from its resources, so the screen's requests
        // reach the stub.
        StubServer.start(RuntimeEnvironment.getApplication().getString(com.zaltavia.core.main.R.string.api_base_url))
        // When obj is null, the intent carries no "obj" extra at all.
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).apply { obj?.let { putExtra("obj", it) } }
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Runs the main thread until the condition holds (answers of the server arrive on it). */
    fun waitFor(condition: () -> Boolean) {
        // Runs at most 200 rounds of 50 ms looper time, each followed by 20 ms of real sleep so
        // that work on other threads can answer. After the last round the test fails with "timed
        // out".
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        error("timed out")
    }

    /** Lets answers still under way arrive. */
    fun settle() {
        var rounds = 0
        // The condition turns true on the tenth call, so the looper always runs exactly ten rounds
        // (500 ms of looper time) and never times out.
        waitFor { ++rounds == 10 }
    }

    /** Taps the row at position of a list, as a user would. */
    fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        // The row's holder exists only after the scroll has been laid out, which the looper does.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The user pulls up for more at the end of the list. */
    fun loadMore(layout: SmartRefreshLayout) {
        // The load-more listener is a private field of SmartRefreshLayout, so it is read by
        // reflection and called directly instead of simulating a drag.
        val listener = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
        (listener.get(layout) as OnLoadMoreListener).onLoadMore(layout)
    }

    /** The list said that it has no more pages. */
    fun noMoreData(layout: SmartRefreshLayout): Boolean =
        SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData").apply { isAccessible = true }.getBoolean(layout)

    /**
     * Each call takes the next queued intent off the queue, and returns null once none is left.
     */
    fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
