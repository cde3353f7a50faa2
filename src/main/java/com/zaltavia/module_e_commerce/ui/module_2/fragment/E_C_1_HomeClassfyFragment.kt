/*
 * Shows one category's items as a refreshable, pageable two-column grid, with a header grid of
 * that category's subcategories above it. The category reaches the fragment as the Serializable
 * "param" argument set by create. The header is built lazily from it when initView attaches it.
 * initData asks HomeViewModel to load, and each E_C_HomeData it publishes goes to setListData.
 * Taps on a header cell open search with that subcategory name, and taps on a list item open
 * details with the item id.
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_1_HomeAdapter
import com.zaltavia.module_e_commerce.adapter.E_C_ClassfyHomeAdapter
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.decoration.GridItemDecoration
import com.zaltavia.utils.DensityUtils
import kotlinx.android.synthetic.main.e_commerce_1_fragment_home_classfy.*
import kotlin.jvm.JvmStatic

@Suppress("UNCHECKED_CAST")
class E_C_1_HomeClassfyFragment : BaseMvvmRefreshFragment<ViewDataBinding, HomeViewModel>() {

    val adapter = E_C_1_HomeAdapter(arrayListOf())

    /**
     * Built on first access, which happens in initView, so mRecyclerView and the arguments must
     * already exist by then.
     */
    private val headerView: View by lazy {
        // Inflated against mRecyclerView without attaching, so it gets RecyclerView layout params
        // but is added only through setHeaderView.
        val header = layoutInflater.inflate(R.layout.e_m_1_header_home_classfy, mRecyclerView, false)
        val header_rv = header.findViewById<RecyclerView>(R.id.header_rv)
        // Subcategories are laid out five to a row.
        header_rv.layoutManager = GridLayoutManager(activity!!, 5)

        val subcategories: List<E_C_ClassfyData.Subcategory> = classfyData.subcategories
        val filterList = arrayListOf<String>().apply {
            this.add("春夏凉拖鞋")
            this.add("日用小家电")
            this.add("耳饰")
            this.add("C位红唇")
            this.add("男士鞋")
            this.add("真皮包")
            this.add("其他饰品")
            this.add("健身服装")
            this.add("厨房家电")
            this.add("垂钓装备")
            this.add("尿裤湿巾")
            this.add("床品推车")
            this.add("彩妆香氛")
            this.add("洗护/喂养")
            this.add("旅行箱包")
            this.add("球迷用品")
            this.add("甜美裙装")
            this.add("精美发饰")
            this.add("跑步配件")
        }
        // Keeps the subcategories whose names are not in filterList, in their original order; for
        // example one named "耳饰" is dropped and the rest stay in sequence.
        val finalList = arrayListOf<E_C_ClassfyData.Subcategory>()
        subcategories.forEach {
            if (!filterList.contains(it.subcname)) {
                finalList.add(it)
            }
        }
        val headerAdapter = E_C_ClassfyHomeAdapter(finalList)
        header_rv.adapter = headerAdapter
        headerAdapter.setOnItemClickListener { adapter, view, position ->
            val item = headerAdapter.data[position]
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_SearchActivity", item.subcname)
        }
        header
    }

    /**
     * The cast fails if the fragment was not created with a "param" argument, since a missing
     * value is null and the target type is non-null.
     */
    private val classfyData: E_C_ClassfyData by lazy { arguments?.getSerializable("param") as E_C_ClassfyData }

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_1_fragment_home_classfy
    }

    override fun initData() {
        viewModel.loadData()
    }

    override fun observeViewModel() {
        viewModel.getHomeData().observe(this, object : Observer<E_C_HomeData> {
            override fun onChanged(it: E_C_HomeData) {
                // Forwards the list together with whether totalNum is above zero.
                setListData(it.list, it.totalNum > 0)
            }
        })
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_DetailsActivity", item.id)
        }
    }

    override fun initView() {
        mRecyclerView.layoutManager = GridLayoutManager(activity!!, 2)
        // The 16dp spacing is converted to pixels before it reaches the decoration.
        mRecyclerView.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(16f), true))
        mRecyclerView.adapter = adapter
        // This is the first access to headerView, which triggers its lazy build and the read of
        // classfyData.
        adapter.setHeaderView(headerView)
    }

    override fun getViewModelClass() = HomeViewModel::class.java

    /**
     * The !! throws if the factory returns null.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory = HomeModelFactory.getOrCreate(requireActivity().application)!!

    override fun getQuickAdapter(): BaseQuickAdapter<out Any, *> = adapter

    override fun getRefreshLayout(): SmartRefreshLayout = refview
    override fun isEnableRefresh() = true

    override fun isEnableLoadMore() = true

    override fun getBindingVariable(): Int = 0

    companion object ClassfyFragmentFactory {

        @JvmStatic
        fun create(data: E_C_ClassfyData): E_C_1_HomeClassfyFragment {
            return E_C_1_HomeClassfyFragment().apply {
                // Fragment arguments are kept when the system recreates the fragment, so
                // classfyData can be read again after that.
                arguments = Bundle().apply {
                    putSerializable("param", data)
                }
            }
        }

    }

}
