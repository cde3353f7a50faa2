/*
 * Turns the fragment lifecycle into a fixed series of overridable hooks, which initPage runs once
 * for each created view. The framework onViewCreated decides whether initPage runs at once or
 * waits for onResume. The pageInitialized flag stops it from running twice for the same view. The
 * MVVM subclasses plug into onBindViews and onBindObservers, so their bindings land between the
 * view set-up and the data hooks.
 */
package com.zaltavia.frame.common.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * A page: after its view exists, onViewCreated(view), the view set-up hooks, initListener, the observers
 * and the initial-data hooks run in that order (with lazy loading, at its first resume). Each resume
 * reports onVisibilityChanged, each pause onPauseVideo. A page with @Subscribe methods is on EventBus
 * while it exists.
 */
abstract class BaseFragment : Fragment() {

    /**
     * True once initPage has run for the current view; onResume reads it to tell whether a lazy
     * page still needs its set-up.
     */
    private var pageInitialized = false

    abstract fun getLayoutId(): Int

    /**
     * This is a separate overload with a nullable view, and the framework onViewCreated calls it
     * before any other hook; overriding it does not replace the framework method.
     */
    open fun onViewCreated(view: View?) {}

    open fun initView() {}

    open fun initPreload() {}

    open fun setupViews() {}

    open fun initWebView() {}

    open fun initListener() {}

    open fun initData() {}

    open fun onLoadStateReset() {}

    open fun initOther() {}

    open fun isLazyLoadEnabled(): Boolean = false

    open fun isLoadingEnabled(): Boolean = true

    open fun useEventBus(): Boolean = true

    open fun onVisibilityChanged(isVisible: Boolean?) {}

    open fun onPauseVideo() {}

    fun closePage() {
        // Does nothing while the fragment is not attached to an activity.
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // javaClass.methods lists public methods, inherited ones included; registration is skipped
        // when none carries @Subscribe, because EventBus rejects a subscriber without such
        // methods.
        if (useEventBus() && javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset because a fragment returning from the back stack gets a new view, and every hook
        // must run again for that view.
        pageInitialized = false
        onViewCreated(view)
        if (!isLazyLoadEnabled()) initPage()
    }

    private fun initPage() {
        pageInitialized = true
        initView()
        initPreload()
        setupViews()
        initWebView()
        onBindViews()
        initListener()
        onBindObservers()
        initData()
        onLoadStateReset()
        initOther()
    }

    internal open fun onBindViews() {}

    internal open fun onBindObservers() {}

    override fun onResume() {
        super.onResume()
        // For a lazy page this runs the set-up on the first resume; for an eager page the flag is
        // already true, so only onVisibilityChanged follows.
        if (!pageInitialized) initPage()
        onVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        onPauseVideo()
    }

    override fun onDestroy() {
        // Checked first because registration was skipped when useEventBus was false or no
        // subscriber method exists.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
