/*
 * The fragment counterpart of BaseMvvmActivity: the ViewModel lives in the fragment's own
 * ViewModelStore, its loading events are observed once per view, and the loading bar goes over the
 * hosting activity's content.
 */
package com.zaltavia.frame.common.mvvm

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.frame.common.mvvm.viewmodel.BaseRefreshViewModel

/**
 * A page with its own ViewModel, created in onCreate; observeViewModel runs after initListener.
 */
abstract class BaseMvvmFragment<V : ViewDataBinding, VM : BaseRefreshViewModel<*, *>> : BaseFragment() {

    lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    abstract fun getViewModelFactory(): ViewModelProvider.Factory

    /** The data-binding variable that receives the ViewModel; 0 for none (no bindings are generated). */
    open fun getBindingVariable(): Int = 0

    open fun observeViewModel() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before BaseFragment.onCreate registers the page on EventBus, so subscriber methods
        // already find a ViewModel.
        viewModel = ViewModelProvider(this, getViewModelFactory()).get(getViewModelClass())
        super.onCreate(savedInstanceState)
    }

    override fun onBindObservers() {
        // viewLifecycleOwner ends observation when the view is destroyed; initPage runs again for
        // a new view and observes again.
        viewModel.loadingEvent.observe(viewLifecycleOwner) { onLoadingChanged(it == true) }
        observeViewModel()
    }

    internal open fun onLoadingChanged(loading: Boolean) {
        // Nothing happens while the fragment has no activity.
        activity?.let { showLoadingView(it, loading && isLoadingEnabled()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }
}
