/*
 * Drives the search screen against the stubs/ server that Shop starts. Typing a word and tapping
 * search fills the results adapter, and each search word is stored through GreenDaoManager. The
 * stored words come back as history tags on any later screen. Results always arrive later on the
 * main looper, so every check on them goes through Shop.waitFor.
 */
package com.zaltavia.module_e_commerce

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_db.GreenDaoManager
import com.zaltavia.module_e_commerce.Shop.started
import com.zaltavia.module_e_commerce.Shop.waitFor
import com.zaltavia.module_e_commerce.adapter.E_C_HomeAdapter
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceClassfyActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceSearchActivity
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own screen with the stored
     * history cleared first. Without this click, words left by an earlier test would break the
     * exact list checks on history().
     */
    private val search = Shop.start(E_CommerceSearchActivity::class.java).also { it.findViewById<View>(R.id.btnDel).performClick() }
    private val results = search.findViewById<RecyclerView>(R.id.rv_search).adapter as E_C_HomeAdapter

    private fun searchFor(word: String) {
        search.findViewById<EditText>(R.id.etSearch).setText(word)
        search.findViewById<View>(R.id.btnSearch).performClick()
    }

    /**
     * Reads the stored words from the database rather than the screen, in the order the record
     * keeps them. If no record exists, [0] throws.
     */
    private fun history() = GreenDaoManager.getInstance(RuntimeEnvironment.getApplication()).queryByUserId("")[0].searchList.map { it.name }

    private fun tags(activity: E_CommerceSearchActivity, id: Int) = activity.findViewById<TagFlowLayout>(id)

    @Test
    fun searchListsTheGoodsOfTheWordKeepsItInTheHistoryAndFallsBackToTheFeed() {
        searchFor("")
        assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast())
        waitFor { tags(search, R.id.flowHot).childCount == 8 }
        // The following checks show that the second hot tag searches for 运动鞋, which gives three
        // goods whose titles all contain it.
        tags(search, R.id.flowHot).getChildAt(1).performClick()
        waitFor { results.data.size == 3 }
        assertTrue(results.data.all { it.title.contains("运动鞋") })
        searchFor("毛衣")
        // Ten results with 10001 first show that the answer for 毛衣 has replaced the three earlier
        // goods.
        waitFor { results.data.size == 10 && results.data[0].id == "10001" }
        assertEquals(listOf("毛衣", "运动鞋"), history())

        val again = Shop.start(E_CommerceSearchActivity::class.java)
        assertEquals("毛衣", (tags(again, R.id.flowHistory).getChildAt(0) as TextView).text)
        tags(again, R.id.flowHistory).getChildAt(1).performClick()
        assertEquals("运动鞋", again.findViewById<EditText>(R.id.etSearch).text.toString())
        val againResults = again.findViewById<RecyclerView>(R.id.rv_search)
        Shop.tapRow(againResults, 0)
        assertEquals("10013", started().getStringExtra("obj"))
        again.findViewById<View>(R.id.tvGoClassfy).performClick()
        assertEquals(E_CommerceClassfyActivity::class.java.name, started().component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun historyKeepsTheLatest15NewestFirstARepeatedWordInItsPlaceAndIsCleared() {
        // Sixteen words and then a repeat of 词10 leave 15 entries. 词1 is dropped as the oldest,
        // and 词10 keeps its slot, giving 词16 down to 词2.
        for (i in 1..16) searchFor("词$i")
        searchFor("词10")
        assertEquals((16 downTo 2).map { "词$it" }, history())
        search.findViewById<View>(R.id.btnDel).performClick()
        assertEquals(emptyList<String>(), history())
        // Clearing empties both the stored list and the shown tags.
        assertEquals(0, tags(search, R.id.flowHistory).childCount)
    }
}
