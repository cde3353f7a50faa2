/*
 * Robolectric tests drive the part-time module's letters, official assistant and profile screens
 * with real clicks, and check the screen, toast or dialog each click leads to. Activities are
 * built with setup(), so they are created, started and resumed before the first click. A click
 * that launches a screen leaves an intent in the application's shadow. started() pops that intent
 * and builds the activity it names, so each launching click must be followed by exactly one
 * started() before the next one.
 */
package com.zaltavia.module_part_time

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.umeng.socialize.UMShareAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessagesAndMineTest {

    private val app = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun started(): Activity {
        // nextStartedActivity returns launched intents oldest first and removes each one it
        // returns. A click whose intent is never read would therefore be handed to the next caller
        // instead. With no intent pending, the intent is null and reading its component fails.
        val intent = shadowOf(app).nextStartedActivity
        // The activity is built with the very intent that started it, so it sees the same extras
        // and action it would get on a device.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * If the activity has no view with this id, findViewById gives null and the click throws,
     * which fails the test at that step.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun messageEntriesOpenTheirPages() {
        val letters = Robolectric.buildActivity(Part_Time_PrivateLetterActivity::class.java).setup().get()
        letters.click(R.id.btn_at_i)
        assertEquals("@我的", started().title)
        letters.click(R.id.btn_comment)
        assertEquals("评论", started().title)
        letters.click(R.id.btn_dianzan)
        assertEquals("赞", started().title)
        letters.click(R.id.btn_assistant)
        assertEquals(Part_Time_OfficialAssistantActivity::class.java, started().javaClass)
    }

    @Test
    fun assistantTakesOneMessageAndShowsItWhenOpenedAgain() {
        // The text is sent through onEditorAction with the send action, the same path a keyboard's
        // send key takes, rather than through a button.
        fun send(assistant: Activity, text: String) = assistant.findViewById<EditText>(R.id.mEdit).run {
            setText(text)
            onEditorAction(EditorInfo.IME_ACTION_SEND)
        }
        val assistant = Robolectric.buildActivity(Part_Time_OfficialAssistantActivity::class.java).setup().get()
        send(assistant, "想做兼职")
        assertEquals("内容审核中。", ShadowToast.getTextOfLatestToast())
        send(assistant, "第二条")
        // Only the first message is accepted; a second one, even with different text, is refused
        // while the first waits.
        assertEquals("您已经发送过了，请耐心等待审核结果。", ShadowToast.getTextOfLatestToast())

        // A new instance of the activity still shows the accepted message with its reply layout
        // visible, so the message outlives the activity that took it.
        val later = Robolectric.buildActivity(Part_Time_OfficialAssistantActivity::class.java).setup().get()
        assertEquals("想做兼职", later.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertEquals(View.VISIBLE, later.findViewById<View>(R.id.layout_reply).visibility)
    }

    @Test
    fun mineSignsInOnlyWithAnAccountAndOpensItsPages() {
        val mine = Robolectric.buildActivity(Part_Time_MineActivity::class.java).setup().get()
        mine.click(R.id.btnLogin)
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())
        assertEquals("点击登录", mine.findViewById<TextView>(R.id.tvId).text.toString())
        // Login succeeds only while UMShareAPI.account holds a name and an icon url. Before it is
        // set, the same click ends in a failure toast and tvId keeps its prompt.
        UMShareAPI.account = mapOf("name" to "小林", "iconurl" to "file:///android_asset/part_time/information_1.png")
        try {
            mine.click(R.id.btnLogin)
        } finally {
            UMShareAPI.account = null
        }
        assertEquals("小林", mine.findViewById<TextView>(R.id.tvName).text.toString())
        assertTrue(mine.findViewById<TextView>(R.id.tvId).text.startsWith("id："))

        mine.click(R.id.btn_lq)
        assertEquals("领券", started().title)
        mine.click(R.id.btn_bangongyongping)
        assertEquals("奇心办公用品", started().title)
        mine.click(R.id.btn_kefu)
        assertEquals(Part_Time_OfficialAssistantActivity::class.java, started().javaClass)
    }

    @Test
    fun publishDialogLeadsToTheBlogAndThePostPages() {
        val mine = Robolectric.buildActivity(Part_Time_MineActivity::class.java).setup().get()
        mine.click(R.id.btn_creation)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_publish_blog).performClick()
        val blog = started()
        blog.click(R.id.toolbar_btn_next)
        // Next on the blog page is expected to open a showing dialog that has an ok button, rather
        // than a new screen.
        assertTrue(ShadowDialog.getLatestDialog().run { isShowing && findViewById<View>(R.id.tv_ok) != null })
        blog.click(R.id.toolbar_btn_finsh)
        assertTrue(blog.isFinishing)

        mine.click(R.id.btn_creation)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_publish).performClick()
        val post = started()
        post.click(R.id.btn_tab_2)
        assertEquals(Color.parseColor("#03B38D"), post.findViewById<TextView>(R.id.tv_tab_2).currentTextColor)
        assertEquals(Color.parseColor("#080C0D"), post.findViewById<TextView>(R.id.tv_tab_1).currentTextColor)
        assertEquals(View.VISIBLE, post.findViewById<View>(R.id.view_cursor_2).visibility)
        assertEquals(View.INVISIBLE, post.findViewById<View>(R.id.view_cursor_1).visibility)
    }
}
