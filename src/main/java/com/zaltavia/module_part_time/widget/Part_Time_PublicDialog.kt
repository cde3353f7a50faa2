/*
 * Offers two publishing choices in a dialog built from part_time_dialog_public. In bindData each
 * button first calls holder.j() and then opens its target: the blog page by route path, and
 * Part_time_PublicActivity by class.
 */
package com.zaltavia.module_part_time.widget

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.zaltavia.frame.common.navigation.NavigationUtil
import com.zaltavia.module_part_time.Part_time_PublicActivity
import com.zaltavia.module_part_time.R
import j.a.a.d_2
import j.a.a.g_2

/**
 * What to publish: a blog (Part_Time_Publish_BlogActivity) or a post (Part_time_PublicActivity).
 */
object Part_Time_PublicDialog {

    fun show(activity: FragmentActivity) {
        d_2.b(activity)
            .s0(R.layout.part_time_dialog_public)
            .o0(true)
            .h0(Color.WHITE)
            .e(object : g_2.g_3 {
                // The post button's listener captures activity for startActivity. The blog page
                // goes through a route path and needs no activity.
                override fun bindData(holder: g_2) {
                    holder.p(R.id.tv_publish_blog).setOnClickListener {
                        holder.j()
                        NavigationUtil.navigate("/Modulecore_Part_Time/Part_Time_Publish_BlogActivity")
                    }
                    holder.p(R.id.tv_publish).setOnClickListener {
                        holder.j()
                        NavigationUtil.startActivity(activity, Part_time_PublicActivity::class.java)
                    }
                }
            })
            .K()
    }
}
