/*
 * Runs the web view set-up during initData and takes the page title from the "title" extra, which
 * is null when the extra is absent.
 */
package com.zaltavia.frame.common.mvvm

/**
 * A web page screen, started with the extras "title" and "url"; the title shows in the title bar.
 */
abstract class BaseWebActivity : BaseActivity() {

    open fun setupWebView() {}

    override fun initData() {
        setupWebView()
    }

    override fun getPageTitle(): String? = intent.getStringExtra("title")
}
