/*
 * Base ViewModel for paged lists. Subclasses implement loadData for the page in mPage, pass each
 * request's Disposable to accept, and report results through the loading and no-more-data events
 * that the screens observe.
 */
package com.zaltavia.frame.common.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.modules.frame.base.mvvm.model.AppViewModel
import com.zaltavia.frame.common.event.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * A paged loader over a repository. Requests hand their Disposable to accept (doOnSubscribe(this)) and
 * are disposed with the ViewModel. mPage starts at 1.
 */
abstract class BaseRefreshViewModel<T, M : AppViewModel>(application: Application, model: M?) :
    AndroidViewModel(application), Consumer<Disposable> {

    protected val mModel: M? = model

    /**
     * The page to fetch; refreshData and loadMore change it before they call loadData.
     */
    var mPage: Int = 1

    private val disposables = CompositeDisposable()

    /** true when a request that shows the loading view starts, false when any request of this ViewModel ends. */
    val loadingEvent = SingleLiveEvent<Boolean>()

    /** The last page has arrived. */
    val noMoreDataEvent = SingleLiveEvent<Void>()

    open val isRefreshEnabled: Boolean
        get() = true

    open fun enableLoadMore(): Boolean = true

    override fun accept(disposable: Disposable) {
        // Each request is kept in the CompositeDisposable so that clear can dispose it.
        disposables.add(disposable)
    }

    open fun loadData() {}

    open fun refreshData() {
        mPage = 1
        loadData()
    }

    open fun loadMore() {
        // Raised before loadData so that loadData already sees the next page: from page 1, a
        // load-more fetches page 2.
        mPage++
        loadData()
    }

    fun onNoMoreData() {
        noMoreDataEvent.call()
    }

    /** Called when the screen that owns this ViewModel is destroyed. */
    open fun onDestroy() {
        // clear disposes the running requests but leaves the container usable, so requests added
        // later still work.
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        // Also runs when the ViewModelStore drops the ViewModel; a second clear on an empty
        // container does nothing.
        disposables.clear()
    }
}
