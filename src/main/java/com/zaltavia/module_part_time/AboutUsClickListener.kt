/*
 * A shared click handler that opens the mine module's web-view route, passing the about-us page as
 * its url extra.
 */
package com.zaltavia.module_part_time

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object AboutUsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/moduleMine/WebViewActivity").withString("url","http://portal.example/au").navigation()
    }
}
