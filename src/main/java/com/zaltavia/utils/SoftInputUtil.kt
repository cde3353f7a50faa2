/*
 * Works through the InputMethodManager of the view's context. Showing first gives the view focus,
 * because the keyboard serves the focused view. Hiding uses the view's window token and ignores a
 * null view.
 */
package com.zaltavia.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftInputUtil {

    private fun manager(view: View) = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun showSoftInput(view: View) {
        view.requestFocus()
        manager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(view: View?) {
        view ?: return
        manager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
