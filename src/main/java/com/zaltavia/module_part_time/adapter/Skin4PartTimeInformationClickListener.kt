/*
 * Click handler that opens the part-time information detail screen through NavigationUtil, passing
 * the title of the item it was built with along with the route.
 */
package com.zaltavia.module_part_time.adapter

import android.view.View
import com.zaltavia.module_part_time.data.Skin4PartTimeInformationData
import com.zaltavia.frame.common.navigation.NavigationUtil

class Skin4PartTimeInformationClickListener(private val data: Skin4PartTimeInformationData) : View.OnClickListener {

    override fun onClick(v: View?) {
        NavigationUtil.navigate("/Modulecore_Part_Time/Skin4_Part_Time_Information_DetailActivity", data.title)
    }
}
