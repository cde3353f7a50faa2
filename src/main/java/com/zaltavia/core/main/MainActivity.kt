/*
 * Builds the tab bar from the page list in initView and selects the first tab in initData, which
 * BaseActivity runs later, so the pages exist by then. A tab's fragment is made on its first
 * selection and after that only hidden and shown, never rebuilt; only the shown one is RESUMED.
 */
package com.zaltavia.core.main

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.modules.frame.base.provider.ModuleService
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.core.main.fragment.ErrorFragment
import com.zaltavia.frame.common.event.EventMessage
import com.zaltavia.frame.common.mvvm.BaseActivity
import org.greenrobot.eventbus.EventBus

/**
 * The app's start: one tab per line of the asset main_pages.txt (id, title, route). A tab shows the page
 * that the module's provider at its route hands out, or the error page for its id where none answers.
 * Tapping the shown tab again posts event 2002 with its index.
 */
class MainActivity : BaseActivity() {

    private class Page(val id: Int, val title: String, val route: String)

    private lateinit var pages: List<Page>

    /**
     * Fragments by tab index, filled on demand by select.
     */
    private val fragments = HashMap<Int, Fragment>()

    /**
     * -1 means none yet, so the first select(0) is not taken as a reselection and finds nothing to
     * hide.
     */
    private var selected = -1

    override fun getLayoutId(): Int = R.layout.main_activity

    override fun enableToolbar(): Boolean = false

    override fun initView() {
        // Blank lines are skipped; every other line needs at least three tab-separated fields and
        // an integer id, or startup throws. The fields 3, News and /news/main give Page(3, "News",
        // "/news/main").
        pages = assets.open("main_pages.txt").bufferedReader().readLines().filter { it.isNotBlank() }.map {
            val (id, title, route) = it.split('\t')
            Page(id.toInt(), title, route)
        }
        val navigation = findViewById<LinearLayout>(R.id.cp_navigation)
        pages.forEachIndexed { index, page ->
            val tab = layoutInflater.inflate(R.layout.main_tab, navigation, false)
            tab.findViewById<TextView>(R.id.tab_title).text = page.title
            tab.setOnClickListener { select(index) }
            navigation.addView(tab)
        }
    }

    override fun initData() {
        select(0)
    }

    private fun select(index: Int) {
        if (index == selected) {
            EventBus.getDefault().post(EventMessage(2002, index))
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The old page is hidden and held at STARTED, so it is paused but keeps its state.
        fragments[selected]?.let { transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED) }
        val fragment = fragments.getOrPut(index) {
            // Added to the container only when first made; later selections reuse the kept
            // fragment.
            pageFragment(pages[index].id, pages[index].route).also { transaction.add(R.id.main_content, it) }
        }
        // commitNow applies the change before the icons below are switched.
        transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow()
        selected = index
        val navigation = findViewById<LinearLayout>(R.id.cp_navigation)
        for (i in 0 until navigation.childCount) {
            val tab = navigation.getChildAt(i)
            tab.findViewById<View>(R.id.tab_icon).visibility = if (i == index) View.GONE else View.VISIBLE
            tab.findViewById<View>(R.id.tab_icon_active).visibility = if (i == index) View.VISIBLE else View.GONE
        }
    }

    internal fun pageFragment(id: Int, route: String): Fragment =
        (ARouter.getInstance().build(route).navigation() as? ModuleService)?.getFragment()
            ?: ErrorFragment.newInstance(id)
}
