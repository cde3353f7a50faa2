package com.zaltavia.core.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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

/**
 * The program's start (README): runs -Dactivity=<class> as a device would, then each step of
 * -Dsteps=<step>,<step>,… on the screen (or showing dialog) in front: `<id>` or `text:<text>` clicks that view,
 * `type:<id>=<text>` types into a field, `enter:<id>` presses the keyboard's action (or Enter) key on it, `more:<id>`
 * pulls a list's refresh layout up to load more. A screen that a step starts comes to the front. Prints the texts on
 * screen (and the last toast) and writes target/start/<screen>.png. The stubs/ server runs meanwhile. Not a test: the plain test run skips it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val name = System.getProperty("activity") ?: error("give -Dactivity=<activity class>")
        StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url))
        var activity = launch(Class.forName(name), null)
        for (step in System.getProperty("steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $step")
            val root = front(activity)
            if (step.startsWith("type:")) {
                val (id, text) = step.removePrefix("type:").split('=', limit = 2)
                (find(root, id) as EditText).setText(text)
            } else if (step.startsWith("more:")) {
                (find(root, step.removePrefix("more:"), onScreen = true) as SmartRefreshLayout).autoLoadMore()
            } else if (step.startsWith("enter:")) {
                enter(find(root, step.removePrefix("enter:")) as TextView)
            } else {
                val view = find(root, step) ?: error("no view $step on ${activity.javaClass.simpleName}")
                clickable(view).performClick()
            }
            settle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) activity = launch(Class.forName(next.component!!.className), next)
        }
        show(activity)
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(cls: Class<*>, intent: android.content.Intent?): Activity {
        val controller = if (intent == null) Robolectric.buildActivity(cls as Class<Activity>)
        else Robolectric.buildActivity(cls as Class<Activity>, intent)
        val activity = controller.setup().get()
        settle()
        return activity
    }

    /** The keyboard's action key (send, search, …) on a field, or its Enter key where the field names no action. */
    private fun enter(field: TextView) {
        val action = field.imeOptions and EditorInfo.IME_MASK_ACTION
        if (action > EditorInfo.IME_ACTION_NONE) {
            field.onEditorAction(action)
        } else {
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }
    }

    /** Lets the main thread run what requests on other threads hand back to it. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A showing dialog is in front of its activity. */
    private fun front(activity: Activity): View =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    private fun find(view: View, step: String, onScreen: Boolean = false): View? {
        if (onScreen && !view.getGlobalVisibleRect(Rect())) return null
        if (step.startsWith("text:")) {
            if (view is TextView && view.text.toString() == step.removePrefix("text:")) return view
        } else if (view.id != View.NO_ID && view.resources.getResourceEntryName(view.id) == step) {
            return view
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), step, onScreen)?.let { return it }
        return null
    }

    private fun clickable(view: View): View {
        var v: View = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return if (v.isClickable) v else view
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.name} \"${activity.title}\"")
        printTexts(activity.window.decorView, "")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog")
            printTexts(it.window!!.decorView, "")
        }
        ShadowToast.getTextOfLatestToast()?.let { println("== toast: $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) {
            val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else ""
            println("$indent[$id] ${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), "$indent ")
    }
}
