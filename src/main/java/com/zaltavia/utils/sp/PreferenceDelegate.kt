/*
 * Maps each property to one SharedPreferences entry in app_settings. Reads pick the typed getter
 * from cls; writes pick the putter from the value's runtime type.
 */
package com.zaltavia.utils.sp

import android.content.Context
import com.zaltavia.utils.AppContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's settings (the file SPUtils reads) under the key that key() gives; cls is its type
 * (Int, Long, Float, Boolean or String), default its value before any is kept.
 */
class PreferenceDelegate<T>(private val key: () -> String, private val cls: Class<T>, private val default: T) :
    ReadWriteProperty<Any?, T> {

    /**
     * The preferences and key() are fetched on every access, so a key that depends on changing
     * state always uses the current one.
     */
    private val prefs get() = AppContext.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /**
     * cls must be the boxed class, such as Int::class.javaObjectType. The primitive
     * Int::class.java falls to the String branch and fails casting the default. cast then checks
     * the result against cls.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = cls.cast(
        when (cls) {
            Int::class.javaObjectType -> prefs.getInt(key(), default as Int)
            Long::class.javaObjectType -> prefs.getLong(key(), default as Long)
            Float::class.javaObjectType -> prefs.getFloat(key(), default as Float)
            Boolean::class.javaObjectType -> prefs.getBoolean(key(), default as Boolean)
            else -> prefs.getString(key(), default as String?)
        }
    )

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        // A null value goes to putString, which removes the key.
        when (value) {
            is Int -> editor.putInt(key(), value)
            is Long -> editor.putLong(key(), value)
            is Float -> editor.putFloat(key(), value)
            is Boolean -> editor.putBoolean(key(), value)
            else -> editor.putString(key(), value as String?)
        }
        // apply updates memory at once and disk in the background, so a read right after sees the
        // new value.
        editor.apply()
    }
}
