/*
 * Shows a dialog from the e_commerce_dialog_tao_command layout that displays the content text and
 * hands the same text to CopyUtils.copyText whenever the holder binds.
 */
package com.zaltavia.module_e_commerce.widget

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.zaltavia.module_e_commerce.R
import com.zaltavia.utils.CopyUtils
import j.a.a.d_2
import j.a.a.g_2

object TaoCommandDialog {

    /**
     * Mutable, so assigning it before show changes both the displayed and the copied text.
     */
    var content =
    "1.0￥JuB7XbJpiVn￥ https://m.tb.cn/h.\n" +
    "4nUm6ny  红豆早餐心里软夹心吐司紫米\n" + "糕点营养美味健康必备"

    fun show(context: Context) {
        d_2.b(context)
            .s0(R.layout.e_commerce_dialog_tao_command)
            .o0(true)
            .e0(0.05f)
            .h0(Color.parseColor("#33000000"))
            .e(object : g_2.g_3 {
                // The copy runs while the view is bound, not on a tap, so each time the dialog
                // binds it copies content again.
                override fun bindData(holder: g_2) {
                    holder.p(R.id.tv_content).let {
                        (it as TextView).text = content
                        CopyUtils.copyText(content)
                    }
                }
            })
            .K()
    }


}
