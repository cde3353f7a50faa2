/*
 * Lists products for one fixed search keyword in a RecyclerView, with refresh and load-more
 * handled by BaseMvvmRefreshFragment. initView stores the keyword on the SearchViewModel and binds
 * the adapter, and initData triggers a refresh. observeViewModel sends both search results and
 * home data into setListData for the same adapter. Item taps open the details route with the
 * tapped item's id.
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.adapter.E_C_1_SearchAdapter
import com.zaltavia.module_e_commerce.mvvm.factory.HomeModelFactory
import com.zaltavia.module_e_commerce.mvvm.viewmodel.SearchViewModel
import com.zaltavia.frame.common.navigation.NavigationUtil

class E_C_1_InfantFragment : BaseMvvmRefreshFragment<ViewDataBinding, SearchViewModel>() {

    /**
     * Returned by getQuickAdapter, so the base class and setListData both work on this instance.
     */
    private var adapter = E_C_1_SearchAdapter(arrayListOf())

    companion object {
        @JvmStatic
        fun newInstance(): E_C_1_InfantFragment {
            return E_C_1_InfantFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.e_commerce_1_fragment_infant
    }

    override fun initData() {
        viewModel.refreshData()
    }

    override fun observeViewModel() {
        // Search results pass true only when totalNum is above 1, so a total of exactly 1 passes
        // false. The home data observer below uses above 0 instead.
        viewModel.getSearchResult().observe(this, Observer {
            setListData(it.list, it.totalNum>1)
        })
        viewModel.getHomeData().observe(this, Observer { setListData(it.list, it.totalNum > 0) })
    }


    override fun initListener() {
        // position indexes adapter.data directly, and that item's id goes along with the details
        // route.
        adapter.setOnItemClickListener { _, _, position ->
            NavigationUtil.navigate("/moduleCoreE_Commerce/E_Commerce_1_DetailsActivity", adapter.data[position].id)
        }
    }


    override fun initView() {
        // Stores the fixed search keyword on the SearchViewModel.
        viewModel.setKeyword("母婴")
        requireView().findViewById<RecyclerView>(R.id.rv_search).adapter = adapter
    }


    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // Same factory as the home fragment, here asked for a SearchViewModel; !! throws if
        // getOrCreate returns null.
        return HomeModelFactory.getOrCreate(
            requireActivity().application
        )!!
    }

    override fun getViewModelClass(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun getQuickAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return requireView().findViewById(R.id.rfs_search)
    }

    /**
     * Only load-more is overridden here; refresh is left to the base class's own setting.
     */
    override fun isEnableLoadMore(): Boolean {
        return true
    }

    override fun getBindingVariable(): Int {
        // Zero: no binding variable is set.
        return 0
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
