/*
 * Does the same wiring as BaseMvvmRefreshActivity for a fragment, except that the adapter and
 * layout are optional overrides and binding happens in onBindViews, before initListener.
 */
package com.zaltavia.frame.common.mvvm

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel

/**
 * A page with a paged list: pull to refresh loads page 1, load-more the next page.
 */
abstract class BaseMvvmRefreshFragment<V : ViewDataBinding, VM : BaseRefreshViewModel<*, *>> : BaseMvvmFragment<V, VM>() {

    /**
     * Null by default; RefreshBinder then skips every layout and adapter call.
     */
    open fun getQuickAdapter(): BaseQuickAdapter<*, *>? = null

    open fun getRefreshLayout(): SmartRefreshLayout? = null

    /**
     * These defaults follow the ViewModel; overriding them lets one page differ from its
     * ViewModel.
     */
    open fun isEnableRefresh(): Boolean = viewModel.isRefreshEnabled

    open fun isEnableLoadMore(): Boolean = viewModel.enableLoadMore()

    override fun onBindViews() {
        // Observes through viewLifecycleOwner, so initPage binds each new view again.
        RefreshBinder.bind(viewLifecycleOwner, getRefreshLayout(), viewModel, isEnableRefresh(), isEnableLoadMore())
    }

    override fun onLoadingChanged(loading: Boolean) {
        super.onLoadingChanged(loading)
        if (!loading) RefreshBinder.finish(getRefreshLayout())
    }

    fun setListData(list: List<*>?, hasMore: Boolean) {
        RefreshBinder.setListData(getQuickAdapter(), getRefreshLayout(), viewModel, list, hasMore)
    }
}
