/*
 * Shows a two-column grid of recommended products under a header of a banner and shortcut buttons,
 * with refresh and load-more handled by BaseMvvmRefreshFragment. initData asks the HomeViewModel
 * to refresh, and observeViewModel passes each emitted list to setListData, which fills the same
 * adapter that getQuickAdapter hands to the base class. One lazily inflated header view is shared:
 * initView attaches it to the adapter and initListener wires its buttons. Header buttons open
 * titled pages in E_CommerceWebActivity or go through NavigationUtil routes, and item taps open
 * the details route with the tapped item's id.
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_1_HomeAdapter
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_e_commerce.ui.module_1.E_CommerceWebActivity
import com.zaltavia.utils.decoration.GridItemDecoration
import com.zaltavia.utils.DensityUtils
import com.zaltavia.frame.common.navigation.NavigationUtil

class E_C_1_HomeRecommendFragment : BaseMvvmRefreshFragment<ViewDataBinding, HomeViewModel>() {

    /**
     * Created with the fragment instance, not with its view; getQuickAdapter returns this same
     * object, so data given to setListData lands here.
     */
    val adapter = E_C_1_HomeAdapter(arrayListOf())

    companion object {
        /**
         * 创建 [E_C_1_HomeRecommendFragment]
         */
        @JvmStatic
        fun newInstance(): E_C_1_HomeRecommendFragment {
            return E_C_1_HomeRecommendFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_1_fragment_home_recommend
    }

    override fun initData() {
        viewModel.refreshData()
    }

    override fun observeViewModel() {
        viewModel.getHomeData().observe(this, Observer {
            // The second argument is true only when totalNum is above zero, so a total of 0 passes
            // false.
            setListData(it.list, it.totalNum > 0)
        })
    }

    /**
     * The RecyclerView is the parent only for layout params (attachToRoot is false), so it must
     * first be read after the fragment's view exists, because requireView throws before that.
     * Whichever of initView or initListener reads it first inflates it, and both get the same
     * view.
     */
    private val headerView: View by lazy {
        layoutInflater.inflate(
            R.layout.e_m_1_header_home_recommend,
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!,
            false
        )
    }

    override fun initListener() {
        // Each lookup uses a safe call, so a header without that id leaves the button with no
        // listener. Each handler passes a title and a page address to E_CommerceWebActivity.start,
        // and activity!! throws if the fragment is detached when tapped.
        headerView.findViewById<View>(R.id.iv_banner)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "聚划算","https://jingpage.com/#/double?app_key=YOUR_APP_KEY")
        }

        headerView.findViewById<TextView>(R.id.btn_1)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "9.9包邮","https://jingpage.com/#/nineMail?app_key=YOUR_APP_KEY")
        }

        headerView.findViewById<TextView>(R.id.btn_2)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "1元购","https://jingpage.com/#/tmallOne?app_key=YOUR_APP_KEY")
        }

        headerView.findViewById<TextView>(R.id.btn_3)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "聚划算","https://jingpage.com/#/double?app_key=YOUR_APP_KEY")
        }

        headerView.findViewById<TextView>(R.id.btn_4)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "实时疯抢","https://jingpage.com/#/fqb?app_key=YOUR_APP_KEY")
        }

        // Uses the shared SearchClickListener object instead of a lambda.
        headerView.findViewById<TextView>(R.id.btn_5)?.setOnClickListener(SearchClickListener)

        headerView.findViewById<TextView>(R.id.btn_6)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "咚咚抢","https://jingpage.com/#/ddq?app_key=YOUR_APP_KEY")
        }

        headerView.findViewById<TextView>(R.id.btn_7)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "高佣精选","https://jingpage.com/#/productSpa?app_key=YOUR_APP_KEY")
        }

        headerView.findViewById<TextView>(R.id.btn_8)?.setOnClickListener {
            E_CommerceWebActivity.start(activity!!, "线报中心","https://jingpage.com/#/tipOff?app_key=YOUR_APP_KEY")
        }

        // position indexes adapter.data directly, and that item's id goes along with the details
        // route.
        adapter.setOnItemClickListener { _, _, position ->
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_DetailsActivity", adapter.data[position].id)
        }

    }

    //搜索
    object SearchClickListener : View.OnClickListener {
        /**
         * Holds no state, so one object can serve any view; every tap opens the search route with
         * the same preset keyword.
         */
        override fun onClick(v: View?) {
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_CommerceSearchActivity", "运动鞋")
        }
    }


    override fun initView() {
        // Two columns, with the decoration spacing given as 16dp and converted to pixels by
        // DensityUtils.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(activity!!,2)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(16f),true))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        // Puts the header above the grid items.
        adapter.setHeaderView(headerView)

    }


    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The factory is built from the application, not the activity; !! throws a
        // NullPointerException if getOrCreate returns null.
        return HomeModelFactory.getOrCreate(
            requireActivity().application
        )!!
    }

    override fun getQuickAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        // Looks the refresh layout up by id on each call instead of caching it.
        return requireView().findViewById(R.id.refview)
    }

    /**
     * Tells the base class to turn on pull-to-refresh; isEnableLoadMore below does the same for
     * load-more.
     */
    override fun isEnableRefresh(): Boolean {
        return true
    }

    override fun isEnableLoadMore(): Boolean {
        return true
    }

    /**
     * Zero: no binding variable is set.
     */
    override fun getBindingVariable(): Int {
        return 0
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
