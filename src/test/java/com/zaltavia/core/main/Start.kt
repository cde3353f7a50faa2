/*
 * Drives app screens from the command line through Robolectric. start() launches the named
 * activity, then for each step takes the front root (a showing dialog or the activity), performs
 * the action, settles the main looper and prints any new toast; if the step started another
 * activity, it launches that intent's class with the intent and makes it the current screen. At
 * the end show() prints the visible texts and saves a screenshot. NATIVE graphics mode makes
 * draw() produce real pixels in the bitmaps.
 */
package com.zaltavia.core.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File
import java.time.Duration

/**
 * The program's start (README): runs -Dactivity=<class> as a device would, then each step of
 * -Dsteps=<step>,<step>,… on the screen (or showing dialog) in front: `<id>` or `text:<text>` clicks that view,
 * `type:<id>=<text>` types into a field, `enter:<id>` presses the keyboard's action (or Enter) key on it, `swipe:<id>`
 * drags that view's content up by a swipe, `wait:<ms>` lets time pass. A screen that a step starts comes to the front.
 * Each step lets a second pass; the toasts it shows are printed. Prints the texts on screen (and the last toast) and
 * writes target/start/<screen>.png. The stubs/ server runs meanwhile. Not a test: the plain test run skips it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val name = System.getProperty("activity") ?: error("give -Dactivity=<activity class>")
        // Runs before the first launch, so the server is already up when the first screen is
        // created.
        StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url))
        var activity = launch(Class.forName(name), null)
        // Steps are split on commas, trimmed, and empty ones dropped: " a, ,b" gives a and b, and
        // no property gives no steps. A step's text therefore cannot contain a comma.
        for (step in System.getProperty("steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $step")
            val root = front(activity)
            // Drawing before the lookup makes views reflect what the previous step changed.
            drawFrame(root)
            if (step.startsWith("type:")) {
                // limit = 2 keeps any further '=' in the text, so type:q=a=b types a=b; a step
                // without '=' throws when destructured.
                val (id, text) = step.removePrefix("type:").split('=', limit = 2)
                (find(root, id) as EditText).setText(text)
            } else if (step.startsWith("enter:")) {
                enter(find(root, step.removePrefix("enter:")) as TextView)
            } else if (step.startsWith("swipe:")) {
                swipeUp(find(root, step.removePrefix("swipe:"), onScreen = true) ?: error("no view $step"))
            } else if (step.startsWith("wait:")) {
                settle(step.removePrefix("wait:").toLong())
            } else {
                // Any other step is a resource id or a text: step, both handled by find().
                val view = find(root, step) ?: error("no view $step on ${activity.javaClass.simpleName}")
                // clickable() walks up to the nearest clickable ancestor, so naming a label inside
                // a clickable row clicks the row.
                clickable(view).performClick()
            }
            settle()
            printToasts()
            // Only one started intent is taken per step; the new activity becomes the current one
            // for later steps and for the final printout.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // Launched with the captured intent, so the new screen receives its extras.
            if (next != null) activity = launch(Class.forName(next.component!!.className), next)
        }
        show(activity)
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(cls: Class<*>, intent: android.content.Intent?): Activity {
        val controller = if (intent == null) Robolectric.buildActivity(cls as Class<Activity>)
        else Robolectric.buildActivity(cls as Class<Activity>, intent)
        // setup() runs create, start, postCreate, resume and visible, so the screen is shown
        // before settling.
        val activity = controller.setup().get()
        settle()
        return activity
    }

    /** The keyboard's action key (send, search, …) on a field, or its Enter key where the field names no action. */
    private fun enter(field: TextView) {
        // Masks imeOptions down to the action part; IME_ACTION_SEARCH combined with a flag bit
        // still gives IME_ACTION_SEARCH.
        val action = field.imeOptions and EditorInfo.IME_MASK_ACTION
        // Unspecified (0) and IME_ACTION_NONE both fall back to Enter key events.
        if (action > EditorInfo.IME_ACTION_NONE) {
            field.onEditorAction(action)
        } else {
            // Sends a down and then an up, as a real key press arrives, so handlers of either
            // event react.
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }
    }

    /** Lets time pass (a second by default) while the main thread runs what requests on other threads hand back to it. */
    private fun settle(millis: Long = 1000) {
        // Works in 50 ms steps, each advancing the main looper's clock and sleeping the same real
        // time so other threads can finish and post back. Example: 1000 ms gives 20 rounds; 120 ms
        // gives 2 rounds (100 ms) and drops the rest; under 50 ms gives none, leaving only the
        // final idle().
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // Runs the tasks already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The toast count already reported, so each step prints only toasts shown since the last
     * check.
     */
    private var toastsSeen = 0

    private fun printToasts() {
        // Only the latest toast's text is printed, even when a step showed several.
        if (ShadowToast.shownToastCount() > toastsSeen) println("== toast: ${ShadowToast.getTextOfLatestToast()}")
        toastsSeen = ShadowToast.shownToastCount()
    }

    /** A finger drags the view's content up, from near its bottom to near its top. */
    private fun swipeUp(view: View) {
        // Window coordinates of the view's top left, the space in which the root view receives the
        // events.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) {
            // y runs from 80% of the height at step 0 to 20% at step 10, 6% per step; on a 1000px
            // view: 800, 740, …, 200.
            val y = at[1] + view.height * (0.8f - 0.06f * step)
            // All events share one down time and advance 10 ms per step, so they form one gesture
            // lasting 100 ms.
            val event = MotionEvent.obtain(down, down + step * 10L, action, x, y, 0)
            // Dispatched from the root, so parents get the chance to intercept as they would with
            // a real touch.
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 10)
    }

    /** A frame of the window, as a device draws one after each change: scrolls that were begun reach their place. */
    private fun drawFrame(root: View) {
        // A root that is not yet laid out has zero size, and createBitmap throws for that, so
        // nothing is drawn then.
        if (root.width > 0 && root.height > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    /** A showing dialog is in front of its activity. */
    private fun front(activity: Activity): View =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    /** The first view of the step's id or text; onScreen leaves out views that are off the screen (a pager's other pages). */
    private fun find(view: View, step: String, onScreen: Boolean = false): View? {
        // An off-screen group is pruned together with all its children.
        if (onScreen && !view.getGlobalVisibleRect(Rect())) return null
        if (step.startsWith("text:")) {
            if (view is TextView && view.text.toString() == step.removePrefix("text:")) return view
        } else if (view.id != View.NO_ID && view.resources.getResourceEntryName(view.id) == step) {
            return view
        }
        // Searches depth first in child order; the first match wins.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), step, onScreen)?.let { return it }
        return null
    }

    private fun clickable(view: View): View {
        var v: View = view
        // Stops at the root, whose parent is not a View.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        // Falls back to the found view when no ancestor is clickable, so performClick is still
        // tried on it.
        return if (v.isClickable) v else view
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.name} \"${activity.title}\"")
        printTexts(activity.window.decorView, "")
        // A dialog that is still showing is printed after the activity's texts.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog")
            printTexts(it.window!!.decorView, "")
        }
        ShadowToast.getTextOfLatestToast()?.let { println("== toast: $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Named after the activity's simple name, so a later run ending on the same screen
        // overwrites the file.
        val file = File("target/start/${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View, indent: String) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) {
            // Views without an id print with empty brackets.
            val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else ""
            println("$indent[$id] ${view.text}")
        }
        // One space of indent per level shows the nesting.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), "$indent ")
    }
}
