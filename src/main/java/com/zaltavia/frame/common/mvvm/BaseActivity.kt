/*
 * Subclasses supply a layout and override hooks; onCreate calls each hook once, in its fixed
 * order, and wires every clickable view that has no listener yet to onClick2.
 */
package com.zaltavia.frame.common.mvvm

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.zaltavia.utils.StatusBarUtils

/**
 * Everything a screen sets up runs inside onCreate, in this order: status bar, content (with the custom
 * toolbar above it), ViewModel, click wiring, initView, initListener, observers, initData.
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    /** A layout inflated above the content in place of the default title bar; 0 for none. */
    open fun getToolbarLayoutId(): Int = 0

    /** The title of the default title bar. */
    open fun getPageTitle(): String? = null

    open fun enableToolbar(): Boolean = true

    open fun isTitleBarHidden(): Boolean = false

    open fun isSwipeEnabled(): Boolean = true

    override fun isImmersive(): Boolean = false

    open fun isTransparentBar(): Boolean = false

    open fun enableFullScreen(): Boolean = false

    /** Whether a loading view shows while a request that asks for one runs. */
    open fun isLoadingEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either flag makes the status bar transparent; isImmersive overrides the platform method
        // and returns false by default.
        if (isImmersive() || isTransparentBar()) {
            StatusBarUtils.transparencyBar(this, false)
        }
        if (enableFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (getToolbarLayoutId() != 0) {
            val root = LinearLayout(this)
            root.orientation = LinearLayout.VERTICAL
            layoutInflater.inflate(getToolbarLayoutId(), root, true)
            // A height of 0 with weight 1 lets the content fill whatever space the toolbar leaves.
            root.addView(layoutInflater.inflate(getLayoutId(), root, false), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            setContentView(root)
        } else {
            setContentView(getLayoutId())
        }
        getPageTitle()?.let { title = it }
        // A custom toolbar replaces the action bar, so the action bar is hidden in that case too;
        // otherwise the up arrow shows, and onSupportNavigateUp finishes the screen.
        if (getToolbarLayoutId() != 0 || !enableToolbar() || isTitleBarHidden()) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // The ViewModel is created before the views are set up, so initView and the later hooks
        // can use it.
        onCreateViewModel()
        // Runs after setContentView and before initView, so only views from the layout get the
        // default listener; views added later do not.
        bindClicks(findViewById(android.R.id.content))
        initView()
        initListener()
        onBindObservers()
        initData()
    }

    internal open fun onCreateViewModel() {}

    internal open fun onBindObservers() {}

    /** Clickable views without a listener of their own report to onClick; initListener may replace it. */
    private fun bindClicks(view: View) {
        // AdapterView is skipped because its setOnClickListener throws.
        if (view.isClickable && !view.hasOnClickListeners() && view !is AdapterView<*>) {
            view.setOnClickListener(this)
        }
        if (view is ViewGroup) {
            // Recurses into every child, reaching the whole tree under the content view.
            for (i in 0 until view.childCount) bindClicks(view.getChildAt(i))
        }
    }

    override fun onClick(v: View) {
        // Forwards to onClick2, the hook subclasses override instead of onClick.
        onClick2(v)
    }

    open fun onClick2(v: View) {}

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun getContext(): Context = this

    fun finishActivity() {
        finish()
    }
}
