/*
 * Home page of the module: a refreshable product list under an inflated header that holds a
 * banner, a search box, a section title and shortcut buttons. onViewCreated builds the header and
 * adds it to the adapter, and later code reaches header views through headerView?. If that code
 * runs before onViewCreated, it does nothing. initView sets up the banner and starts loading.
 * initData passes each loaded result to setListData. The adapter and SmartRefreshLayout are handed
 * to the base refresh fragment through getQuickAdapter and getRefreshLayout.
 */
package com.zaltavia.module_e_commerce.ui.module_1.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.stx.xhb.androidx.XBanner
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_HomeAdapter
import com.zaltavia.module_e_commerce.data.E_C_Banner
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceWebActivity
import com.zaltavia.utils.sp.SPUtils
import kotlinx.android.synthetic.main.e_commerce_fragment_home.*

class E_C_HomeFragment : BaseMvvmRefreshFragment<ViewDataBinding, HomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): E_C_HomeFragment {
            return E_C_HomeFragment()
        }
    }

    // The RecyclerView is given only as the parent for layout params; attachToRoot is false
    // because the adapter places the view as a header.
    private fun createHeaderView(): View =
        layoutInflater.inflate(R.layout.e_m_header_home, mRecyclerView, false)

    val adapter = E_C_HomeAdapter(ArrayList())
    // Null until onViewCreated runs; every use goes through ?. so earlier calls skip silently.
    private var headerView: View? = null
    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        mRecyclerView.adapter = adapter
        // A new header is inflated each time the view is created, replacing the previous
        // reference.
        headerView = createHeaderView()
        adapter.addHeaderView(headerView!!)
    }

    // 当前页面的布局id
    override fun getLayoutId(): Int {
        return R.layout.e_commerce_fragment_home
    }

    override fun onVisibilityChanged(isViewDestroyed: Boolean?) {
        super.onVisibilityChanged(isViewDestroyed)
        // Reads the "is_recommend1" flag, defaulting to true when unset; the cast requires a
        // Boolean to be stored under that key. Because this runs on every visibility change, a
        // changed preference shows the next time the page appears.
        if (SPUtils.getInstance().get("is_recommend1", true) as Boolean) {
            headerView?.findViewById<TextView>(R.id.tv_title)?.text = "为你推荐"
        } else {
            headerView?.findViewById<TextView>(R.id.tv_title)?.text = "好物分享"
        }
    }
    override fun initView() {
        headerView?.apply {
            // BannerLoader binds every banner item view.
            findViewById<XBanner>(R.id.header_xbanner)?.loadImage(BannerLoader)
            // Only one item with a local image, so position 0 is the only position the click
            // handler can receive.
            findViewById<XBanner>(R.id.header_xbanner)?.setBannerData(
                R.layout.banner,
                mutableListOf(
                    E_C_Banner(R.mipmap.e_commerce_home_banner2)
                )
            )
            // Positions other than 0 have no branch and do nothing.
            findViewById<XBanner>(R.id.header_xbanner).setOnItemClickListener { banner, model, view, position ->
                when (position) {
                    0 -> {
                        E_CommerceWebActivity.start(activity!!, "折上折", "https://jingpage.com/#/double?app_key=YOUR_APP_KEY_1")
                    }
                }
            }
            findViewById<LinearLayout>(R.id.btnSearch).setOnClickListener {
                NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceSearchActivity")
            }
        }
        // The result arrives through getHomeData, observed in initData.
        viewModel.loadData()
    }

    override fun initData() {
        viewModel.getHomeData().observe(this, Observer {
            // The second argument is true only when totalNum is above zero, so a result reporting
            // 0 items passes false.
            setListData(it.list, it.totalNum > 0)
        })
    }

    override fun initListener() {
        // Shortcut buttons either open a titled web page in E_CommerceWebActivity or navigate by
        // route; btn_6 opens the same page as banner position 0.
        headerView?.findViewById<TextView>(R.id.btn_1)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "0元购", "https://jingpage.com/#/firstOrder?app_key=YOUR_APP_KEY_2")
        }
        headerView?.findViewById<TextView>(R.id.btn_2)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "1元购", "https://jingpage.com/#/tmallOne?app_key=YOUR_APP_KEY_3")
        }
        headerView?.findViewById<TextView>(R.id.btn_3)?.setOnClickListener {
            // Opens the search screen with a fixed keyword passed as an extra argument.
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceSearchActivity", "休闲零食")
        }
        headerView?.findViewById<TextView>(R.id.btn_4)?.setOnClickListener {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceEventPrefectureActivity")
        }
        headerView?.findViewById<TextView>(R.id.btn_5)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "限时爆款", "https://jingpage.com/#/ddq?app_key=YOUR_APP_KEY_4")
        }
        headerView?.findViewById<TextView>(R.id.btn_6)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "折上折", "https://jingpage.com/#/double?app_key=YOUR_APP_KEY_1")
        }
        headerView?.findViewById<TextView>(R.id.btn_7)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "9.9包邮", "https://jingpage.com/#/nineMail?app_key=YOUR_APP_KEY_5")
        }
        headerView?.findViewById<TextView>(R.id.btn_8)?.setOnClickListener {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceClassfyActivity")
        }
        headerView?.findViewById<ImageView>(R.id.btn_day)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "每日大数据", "https://jingpage.com/#/fqb?app_key=YOUR_APP_KEY_6")
        }
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Opens the details screen with the id of the tapped item, read from the
                // fragment's adapter data.
                NavigationUtil.navigate(
                    "/moduleCoreE_Commerce/E_CommerceDetailsActivity",
                    this@E_C_HomeFragment.adapter.data[position].id
                )
            }
        })
    }

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getOrCreate(requireActivity().application)!!
    }

    // The base refresh fragment reads its list adapter and refresh layout through these two
    // overrides.
    override fun getQuickAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return refview
    }

    override fun isEnableRefresh() = true

    override fun getBindingVariable() = 0

    // Stateless singleton; the cast and !! require each model to be an E_C_Banner with a non-null
    // res, otherwise binding throws.
    object BannerLoader : XBanner.XBannerAdapter {
        override fun loadBanner(banner: XBanner?, model: Any, view: View, position: Int) {
            view.findViewById<ImageView>(R.id.item_img).setImageResource((model as E_C_Banner).res!!)
        }
    }
}
