/*
 * Shows short toasts through the application context, so no activity is needed.
 */
package com.zaltavia.utils

import android.widget.Toast

object ToastUtil {

    @JvmStatic
    fun showToast(msg: String) {
        Toast.makeText(AppContext.context, msg, Toast.LENGTH_SHORT).show()
    }
}
