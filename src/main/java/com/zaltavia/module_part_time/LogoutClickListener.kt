/*
 * A shared click handler that routes any click to the mine module's logout screen.
 */
package com.zaltavia.module_part_time

import android.view.View
import com.zaltavia.frame.common.navigation.NavigationUtil

object LogoutClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationUtil.navigate("/moduleMine/LogoutActivity")
    }
}
