/*
 * Central place for screen navigation. Route paths go through ARouter with an optional single
 * value in the "obj" extra, and explicit classes go through plain Intents. openWeb fills the
 * "title" and "url" extras that the web screen reads.
 */
package com.zaltavia.frame.common.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.frame.common.manager.ActivityManager
import java.io.Serializable

/**
 * Opens screens by route path (ARouter, from the current activity) or by class. A value travels as the
 * extra "obj".
 */
object NavigationUtil {

    @JvmStatic
    fun navigate(path: String) {
        navigate(path, null)
    }

    @JvmStatic
    fun navigate(path: String, obj: Any?) {
        val postcard = ARouter.getInstance().build(path)
        // String is tested before Serializable because a String, like a boxed Int, is also
        // Serializable; null or any other type adds no extra.
        when (obj) {
            is String -> postcard.withString("obj", obj)
            is Int -> postcard.withInt("obj", obj)
            is Serializable -> postcard.withSerializable("obj", obj)
        }
        // Navigates from the activity that ActivityManager reports as current, not from a context
        // the caller supplies.
        postcard.navigation(ActivityManager.getInstance().currentActivity())
    }

    @JvmStatic
    fun startActivity(activity: Activity, cls: Class<*>) {
        activity.startActivity(Intent(activity, cls))
    }

    @JvmStatic
    fun startActivityWithText(activity: Activity, cls: Class<*>, text: String) {
        // Uses the same "obj" key as navigate, so the target screen reads text the same way in
        // both cases.
        activity.startActivity(Intent(activity, cls).putExtra("obj", text))
    }

    /** The shop's web page, with its title and address. */
    @JvmStatic
    fun openWeb(context: Context, title: String, url: String) {
        ARouter.getInstance().build("/moduleCoreE_Commerce/E_CommerceWebActivity")
            .withString("title", title)
            .withString("url", url)
            .navigation(context)
    }
}
