/*
 * Adds a ViewModel to BaseActivity. onCreateViewModel fetches it from the activity's
 * ViewModelStore through the subclass's factory, onBindObservers ties its loadingEvent to a
 * centred progress bar, and onDestroy ends its pending requests.
 */
package com.zaltavia.frame.common.mvvm

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel

/**
 * A screen with its ViewModel, created before initView; observeViewModel runs after initListener.
 */
abstract class BaseMvvmActivity<V : ViewDataBinding, VM : BaseRefreshViewModel<*, *>> : BaseActivity() {

    lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    abstract fun getViewModelFactory(): ViewModelProvider.Factory

    /** The data-binding variable that receives the ViewModel; 0 for none (no bindings are generated). */
    open fun getBindingVariable(): Int = 0

    open fun observeViewModel() {}

    override fun onCreateViewModel() {
        // ViewModelProvider returns the instance already stored for this activity when there is
        // one, so the factory is used only for the first creation.
        viewModel = ViewModelProvider(this, getViewModelFactory()).get(getViewModelClass())
    }

    override fun onBindObservers() {
        // A null event value counts as false, which hides the loading view.
        viewModel.loadingEvent.observe(this) { onLoadingChanged(it == true) }
        observeViewModel()
    }

    internal open fun onLoadingChanged(loading: Boolean) {
        // With isLoadingEnabled false the bar is only ever removed, never added.
        showLoadingView(this, loading && isLoadingEnabled())
    }

    override fun onDestroy() {
        // Disposes the ViewModel's running requests before the activity is torn down.
        viewModel.onDestroy()
        super.onDestroy()
    }
}

private const val LOADING_TAG = "loading"

/** A progress indicator over the activity's content while a request runs. */
internal fun showLoadingView(activity: Activity, show: Boolean) {
    val content = activity.findViewById<FrameLayout>(android.R.id.content)
    val loading = content.findViewWithTag<ProgressBar>(LOADING_TAG)
    // The tag lookup keeps at most one bar: two true events in a row add a single bar, and a false
    // with no bar does nothing.
    if (show && loading == null) {
        val view = ProgressBar(activity)
        view.tag = LOADING_TAG
        content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    } else if (!show && loading != null) {
        content.removeView(loading)
    }
}
