/*
 * Base RxJava observer for ViewModel requests: it only drives the ViewModel's loadingEvent, and
 * subclasses handle onNext.
 */
package com.zaltavia.frame.common.net

import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel
import com.zaltavia.utils.LogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observes one request for a ViewModel: with showLoading the ViewModel's loading view shows while it
 * runs, and its end (or failure) is reported to the ViewModel so the screen stops refreshing.
 */
abstract class BaseObserver<T>(
    private val viewModel: BaseRefreshViewModel<*, *>? = null,
    private val showLoading: Boolean = false
) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        // postValue can be called from any thread; observers receive the value on the main thread.
        if (showLoading) viewModel?.loadingEvent?.postValue(true)
    }

    abstract override fun onNext(t: T)

    override fun onError(e: Throwable) {
        LogUtils.e("BaseObserver", e.toString())
        // Posted even when showLoading was false, so the end of any request hides the loading view
        // and stops the refresh spinner.
        viewModel?.loadingEvent?.postValue(false)
    }

    override fun onComplete() {
        viewModel?.loadingEvent?.postValue(false)
    }
}
