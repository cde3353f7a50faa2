/*
 * Click handler that opens the part-time detail screen through NavigationUtil, passing the clicked
 * item's title along with the route path.
 */
package com.zaltavia.module_part_time.adapter

import android.view.View
import com.zaltavia.module_part_time.data.Skin4PartTimeData
import com.zaltavia.frame.common.navigation.NavigationUtil

class Skin4PartTimeClickListener(private val data: Skin4PartTimeData) : View.OnClickListener {

    override fun onClick(v: View?) {
        NavigationUtil.navigate("/Modulecore_Part_Time/Skin4_Part_Time_DetailActivity", data.title)
    }
}
