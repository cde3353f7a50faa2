/*
 * Other utils read context here; reading it before it is set throws
 * UninitializedPropertyAccessException.
 */
package com.zaltavia.utils

import android.content.Context

/** The application context that the utils work with; the Application sets it at start. */
object AppContext {
    lateinit var context: Context
}
