/*
 * Sets up state for the whole process before any activity starts.
 */
package com.zaltavia.core.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.utils.AppContext

/**
 * The program: the context of the utils, routes (ARouter, whose debug mode scans the route tables at
 * start) and the stack of activities.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, because RetrofitManager and ConfigManager read their settings through
        // AppContext.context.
        AppContext.context = this
        // openDebug has to come before init to take effect.
        ARouter.openDebug()
        ARouter.init(this)
        registerActivityLifecycleCallbacks(ActivityManager.getInstance())
    }
}
