/*
 * Robolectric tests of the e-commerce menu activity's click routing: a button starts the activity
 * of its route, and a view that is not one of its buttons starts none. Started activities are read
 * from the application shadow's queue of started intents.
 */
package com.zaltavia.core.main

import android.view.View
import com.zaltavia.module_e_commerce.ui.E_CommerceMainAllActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceMyOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    private val menu = Robolectric.buildActivity(E_CommerceMainAllActivity::class.java).setup().get()

    @Test
    fun buttonOpensItsRoute() {
        menu.findViewById<View>(com.zaltavia.module_e_commerce.R.id.btn6).performClick()
        // nextStartedActivity takes the next intent from the queue, or gives null when nothing was
        // started.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(E_CommerceMyOrderActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun viewOfNoButtonStartsNothing() {
        // A new View has no id, so it matches none of the menu's buttons.
        menu.onClick(View(menu))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
