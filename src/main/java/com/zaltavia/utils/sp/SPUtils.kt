/*
 * Wraps the same app_settings file as PreferenceDelegate, and getInstance makes a new wrapper on
 * every call.
 */
package com.zaltavia.utils.sp

import android.content.Context
import android.content.SharedPreferences
import com.zaltavia.utils.AppContext

/**
 * The app's settings (SharedPreferences); a value is read as the type of its default.
 */
class SPUtils private constructor(private val prefs: SharedPreferences) {

    /**
     * The default's runtime type picks the getter, so get("n", 0) reads an Int. A stored value of
     * another type makes SharedPreferences throw ClassCastException, and a null default reads a
     * String.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = when (default) {
        is Boolean -> prefs.getBoolean(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> prefs.getString(key, default as String?)
    } as T

    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(): SPUtils =
            SPUtils(AppContext.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE))
    }
}
