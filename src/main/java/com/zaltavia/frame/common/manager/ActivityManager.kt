/*
 * Adds each activity when it is created and removes it when it is destroyed, so the stack follows
 * creation order, not focus; the other callbacks do nothing.
 */
package com.zaltavia.frame.common.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack

/**
 * The stack of created activities, kept by the Application's lifecycle callbacks.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * lastElement throws when the stack is empty, so currentActivity needs a live activity.
     */
    private val activities = Stack<Activity>()

    /** The activity created last and not yet destroyed. */
    fun currentActivity(): Activity = activities.lastElement()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * Built eagerly when the class loads, so getInstance always returns this one instance.
         */
        private val instance = ActivityManager()

        @JvmStatic
        fun getInstance(): ActivityManager = instance
    }
}
