/*
 * Tests the first shop template against the stub server. The home feed pages until the server has
 * no more, details show a goods item with its similar goods, the home survives recreation, and the
 * menu starts its pages. Screens start through Shop, and every check on loaded data waits with
 * Shop.waitFor. The intents that clicks start are taken one at a time with Shop.started and
 * checked by class name and extras.
 */
package com.zaltavia.module_e_commerce

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.module_e_commerce.Shop.started
import com.zaltavia.module_e_commerce.Shop.tapRow
import com.zaltavia.module_e_commerce.Shop.waitFor
import com.zaltavia.module_e_commerce.adapter.E_C_HomeAdapter
import com.zaltavia.module_e_commerce.ui.E_CommerceMainAllActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceDetailsActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceMainActivity
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceWebActivity
import com.zaltavia.module_e_commerce.ui.module_1.fragment.E_C_HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TemplateOneTest {

    @Test
    fun homeFeedPagesUntilTheServerHasNoMoreAndAnItemOpensItsDetails() {
        val home = Shop.start(E_CommerceMainActivity::class.java)
        val list = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        val adapter = list.adapter as E_C_HomeAdapter
        // The first page holds ten items. Each loadMore asks for the next page: the second brings
        // the total to 20, and the third adds a short page of two, making 22.
        waitFor { adapter.data.size == 10 }
        assertEquals("为你推荐", home.findViewById<TextView>(R.id.tv_title).text)
        val refresh = home.findViewById<SmartRefreshLayout>(R.id.refview)
        Shop.loadMore(refresh)
        waitFor { adapter.data.size == 20 }
        assertEquals(false, Shop.noMoreData(refresh))
        Shop.loadMore(refresh)
        waitFor { adapter.data.size == 22 }
        // A further request adds nothing and only sets the footer's no-more-data flag, so the size
        // stays at 22.
        Shop.loadMore(refresh)
        waitFor { Shop.noMoreData(refresh) }
        assertEquals(22, adapter.data.size)
        tapRow(list, 2)
        val details = started()
        assertEquals(E_CommerceDetailsActivity::class.java.name, details.component!!.className)
        // Row 2 of the feed opens the details screen with the goods id as the obj extra.
        assertEquals("10002", details.getStringExtra("obj"))
    }

    @Test
    fun detailsShowTheGoodsAndItsSimilarOnesAndTheTaoCommandCopiesTheCouponLink() {
        val details = Shop.start(E_CommerceDetailsActivity::class.java, "10013")
        val similar = details.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The similar list is the last data to fill, so the price and share texts are checked only
        // after its three rows are there.
        waitFor { similar.adapter!!.itemCount == 3 }
        assertEquals("299.0", details.findViewById<TextView>(R.id.tv_price).text)
        assertEquals("分享赚 29.90元", details.findViewById<TextView>(R.id.btn_tao).text)
        assertEquals(2, details.findViewById<RecyclerView>(R.id.mImgRecyclerView).adapter!!.itemCount)
        // The tap does two things: it shows a dialog with the coupon link and copies the same link
        // to the clipboard.
        details.findViewById<View>(R.id.btn_tao).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("http://coupon.example/10013", dialog.findViewById<TextView>(R.id.tv_content).text)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("http://coupon.example/10013", clipboard.primaryClip!!.getItemAt(0).text)
        tapRow(similar, 0)
        assertEquals("10014", started().getStringExtra("obj"))
    }

    @Test
    fun homeRecreatedWithItsSavedStateKeepsOneFeed() {
        val controller = Shop.controller(E_CommerceMainActivity::class.java)
        // The activity is rebuilt from its saved fragments. One home fragment afterwards means the
        // restored one is not joined by another.
        controller.recreate()
        Shop.settle()
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<E_C_HomeFragment>().size)
    }

    @Test
    fun menuOpensTheTestWebPageAndASampleGoods() {
        val menu = Shop.start(E_CommerceMainAllActivity::class.java)
        menu.findViewById<View>(R.id.btnTest).performClick()
        // The test button starts the web screen with the title extra 测试. btn2 then starts a screen
        // for goods 10001.
        val web = started()
        assertEquals(E_CommerceWebActivity::class.java.name, web.component!!.className)
        assertEquals("测试", web.getStringExtra("title"))
        menu.findViewById<View>(R.id.btn2).performClick()
        assertEquals("10001", started().getStringExtra("obj"))
    }
}
