/*
 * Robolectric tests of MainActivity's bottom navigation: which page a tab shows, the error page
 * for a route that has no provider, and the event posted when the tab already shown is tapped
 * again. Each test gets a freshly set-up activity, because JUnit creates a new instance, and so a
 * new field value, for every test method.
 */
package com.zaltavia.core.main

import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.module_part_time.fragment.Part_Time_AvocationFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Tabs are the children of cp_navigation in order, so index 1 is the second tab.
     */
    private fun tab(index: Int) = main.findViewById<LinearLayout>(R.id.cp_navigation).getChildAt(index)

    /**
     * Registered on the default EventBus, it records each EventMessage<Int> in the order it
     * arrives.
     */
    class Catcher {
        val events = mutableListOf<EventMessage<Int>>()

        @Subscribe
        fun onEvent(event: EventMessage<Int>) {
            events += event
        }
    }

    @Test
    fun tabShowsThePageItsProviderHandsOut() {
        tab(1).performClick()
        // single throws unless exactly one fragment is visible, which also checks that the
        // previous page was hidden.
        val shown = main.supportFragmentManager.fragments.single { it.isVisible }
        assertEquals(Part_Time_AvocationFragment::class.java, shown.javaClass)
    }

    @Test
    fun routeWithoutProviderShowsTheErrorPageWithItsId() {
        val page = main.pageFragment(99, "/Module_None/NoPage")
        main.supportFragmentManager.beginTransaction().add(R.id.main_content, page).commitNow()
        // The error text carries the id that was passed to pageFragment.
        assertEquals("id 为：99 的页面没有配置", page.requireView().findViewById<TextView>(R.id.error).text.toString())
    }

    @Test
    fun tappingTheShownTabAgainPosts2002WithItsIndex() {
        val catcher = Catcher()
        EventBus.getDefault().register(catcher)
        try {
            tab(2).performClick()
            // The first tap only switches to tab 2 and posts nothing; the second tap, on the tab
            // already shown, posts code 2002 with the index as its data.
            assertEquals(0, catcher.events.size)
            tab(2).performClick()
            assertEquals(listOf(2002 to 2), catcher.events.map { it.code to it.data })
        } finally {
            // Unregistering in finally keeps the catcher off the shared bus for later tests, even
            // when an assertion fails.
            EventBus.getDefault().unregister(catcher)
        }
    }
}
