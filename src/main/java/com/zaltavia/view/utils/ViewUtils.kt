/*
 * Detaches a view from its ViewGroup parent; a null view or a view without such a parent is left
 * as it is.
 */
package com.zaltavia.view.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /** Takes the view off its parent, so that it can be added elsewhere. */
    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
