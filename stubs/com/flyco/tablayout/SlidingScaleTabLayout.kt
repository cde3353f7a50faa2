// Stand-in for SlidingScaleTabLayout (com.flyco.tablayout, not served): a scrolling row of titles over a
// ViewPager; tapping a title shows its page, and the shown page's title is enlarged and coloured.
package com.flyco.tablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class SlidingScaleTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context).also { addView(it) }

    /**
     * Unlike the library, which throws when the titles are empty or their count differs from the
     * pager's pages, this stub checks neither.
     */
    fun setViewPager(viewPager: ViewPager, titles: Array<String>) {
        row.removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setPadding(24, 16, 24, 16)
            tab.setOnClickListener { viewPager.currentItem = index }
            row.addView(tab)
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(viewPager.currentItem)
    }

    fun getTitleView(index: Int): TextView = row.getChildAt(index) as TextView

    private fun select(position: Int) {
        for (i in 0 until row.childCount) {
            val tab = getTitleView(i)
            tab.textSize = if (i == position) 18f else 14f
            tab.setTextColor(if (i == position) Color.parseColor("#FF4444") else Color.DKGRAY)
        }
    }
}
