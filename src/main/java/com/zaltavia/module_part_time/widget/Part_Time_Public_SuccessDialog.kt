/*
 * Builds a dialog from part_time_dialog_public_success with the same builder chain as
 * Part_Time_PublicDialog. Its only bound view, tv_ok, calls holder.j() when clicked.
 */
package com.zaltavia.module_part_time.widget

import android.app.Activity
import android.graphics.Color
import com.zaltavia.module_part_time.R
import j.a.a.d_2
import j.a.a.g_2

/**
 * Tells that a blog was published; its button closes it.
 */
object Part_Time_Public_SuccessDialog {

    fun show(activity: Activity) {
        d_2.b(activity)
            .s0(R.layout.part_time_dialog_public_success)
            .o0(true)
            .h0(Color.WHITE)
            .e(object : g_2.g_3 {
                override fun bindData(holder: g_2) {
                    holder.p(R.id.tv_ok).setOnClickListener { holder.j() }
                }
            })
            .K()
    }
}
