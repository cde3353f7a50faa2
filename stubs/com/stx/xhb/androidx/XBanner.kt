// Stand-in for XBanner (com.stx.xhb.androidx, not served): a pager with one page per banner model, each
// page inflated from the given layout and filled by the XBannerAdapter; tapping a page reports its model
// and position.
package com.stx.xhb.androidx

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class XBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface XBannerAdapter {
        fun loadBanner(banner: XBanner?, model: Any, view: View, position: Int)
    }

    fun interface OnItemClickListener {
        fun onItemClick(banner: XBanner?, model: Any, view: View, position: Int)
    }

    private val pager = ViewPager(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var loader: XBannerAdapter? = null
    private var clickListener: OnItemClickListener? = null

    fun loadImage(adapter: XBannerAdapter) {
        loader = adapter
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    fun setBannerData(layoutId: Int, models: List<*>) {
        // Pages here never turn by themselves and stop at the first and last model; XBanner by
        // default turns them automatically and wraps around.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = models.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = LayoutInflater.from(context).inflate(layoutId, container, false)
                val model = models[position]!!
                loader?.loadBanner(this@XBanner, model, page, position)
                page.setOnClickListener { clickListener?.onItemClick(this@XBanner, model, page, position) }
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
    }
}
