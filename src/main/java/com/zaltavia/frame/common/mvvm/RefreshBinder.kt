/*
 * Shared by the refresh activity and fragment: bind turns gestures into ViewModel calls,
 * setListData puts a page into the adapter according to the ViewModel's mPage, and finish stops
 * whatever spinner is still running.
 */
package com.zaltavia.frame.common.mvvm

import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel

/**
 * Joins a refresh layout and a list adapter to a paged ViewModel, for the refresh screens and pages.
 */
internal object RefreshBinder {

    fun bind(owner: LifecycleOwner, layout: SmartRefreshLayout?, viewModel: BaseRefreshViewModel<*, *>,
             refresh: Boolean, loadMore: Boolean) {
        layout?.setEnableRefresh(refresh)
        layout?.setEnableLoadMore(loadMore)
        // refreshData sets mPage to 1 before loading and loadMore raises it; setListData reads
        // that value when the result comes back.
        layout?.setOnRefreshListener { viewModel.refreshData() }
        layout?.setOnLoadMoreListener { viewModel.loadMore() }
        // The observer is registered even when the layout is null, and then does nothing.
        viewModel.noMoreDataEvent.observe(owner) { layout?.finishLoadMoreWithNoMoreData() }
    }

    /** Page 1 replaces the list, a later page is appended; without more pages load-more ends. */
    @Suppress("UNCHECKED_CAST")
    fun setListData(adapter: BaseQuickAdapter<*, *>?, layout: SmartRefreshLayout?, viewModel: BaseRefreshViewModel<*, *>,
                    list: List<*>?, hasMore: Boolean) {
        val quickAdapter = adapter as BaseQuickAdapter<Any?, *>?
        if (viewModel.mPage <= 1) {
            // Example: a refresh sets mPage to 1, so its list replaces the contents; one load-more
            // raises mPage to 2, so the next list is appended.
            quickAdapter?.setList(list)
            layout?.finishRefresh()
            // Clears the no-more-data state after a refresh that has further pages, or sets it
            // when page 1 is the only page.
            layout?.setNoMoreData(!hasMore)
        } else {
            list?.let { quickAdapter?.addData(it) }
            if (hasMore) layout?.finishLoadMore() else layout?.finishLoadMoreWithNoMoreData()
        }
    }

    /** A request ended (or failed): stop a running refresh or load-more. */
    fun finish(layout: SmartRefreshLayout?) {
        // Checking the state first means a call on an idle or null layout does nothing.
        if (layout?.state == RefreshState.Refreshing) layout.finishRefresh()
        if (layout?.state == RefreshState.Loading) layout.finishLoadMore()
    }
}
