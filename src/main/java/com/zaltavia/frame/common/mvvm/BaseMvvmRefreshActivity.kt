/*
 * Connects a SmartRefreshLayout and a BaseQuickAdapter to the paged ViewModel through
 * RefreshBinder. Gestures call refreshData or loadMore, the subclass passes each result to
 * setListData, and the end of any request stops the spinner.
 */
package com.zaltavia.frame.common.mvvm

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel

/**
 * A screen with a paged list: pull to refresh loads page 1, load-more the next page.
 */
abstract class BaseMvvmRefreshActivity<V : ViewDataBinding, VM : BaseRefreshViewModel<*, *>> : BaseMvvmActivity<V, VM>() {

    abstract fun getQuickAdapter(): BaseQuickAdapter<*, *>

    abstract fun getRefreshLayout(): SmartRefreshLayout

    /** Whether the screen was started with something to load. */
    open fun isAutoLoad(): Boolean = false

    /**
     * The cast lets untyped lists be handed to the adapter; the element type is not checked.
     */
    @Suppress("UNCHECKED_CAST")
    val listAdapter: BaseQuickAdapter<Any, *> get() = getQuickAdapter() as BaseQuickAdapter<Any, *>

    val mRefreshLayout: SmartRefreshLayout get() = getRefreshLayout()

    override fun onBindObservers() {
        // Bound before super, so the refresh listeners exist before observeViewModel runs.
        RefreshBinder.bind(this, mRefreshLayout, viewModel, viewModel.isRefreshEnabled, viewModel.enableLoadMore())
        super.onBindObservers()
    }

    override fun onLoadingChanged(loading: Boolean) {
        super.onLoadingChanged(loading)
        // Stops a spinning header or footer after every finished or failed request, even one that
        // set no list data.
        if (!loading) RefreshBinder.finish(mRefreshLayout)
    }

    fun setListData(list: List<*>?, hasMore: Boolean) {
        RefreshBinder.setListData(listAdapter, mRefreshLayout, viewModel, list, hasMore)
    }

    /** Lets a new search load more pages again after an earlier one reached its end. */
    fun setLoadMoreEnabled(enabled: Boolean) {
        mRefreshLayout.setEnableLoadMore(enabled)
        // resetNoMoreData clears the footer state that finishLoadMoreWithNoMoreData set; enabling
        // load-more alone would keep that state.
        mRefreshLayout.resetNoMoreData()
    }
}
