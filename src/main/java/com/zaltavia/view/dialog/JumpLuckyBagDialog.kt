/*
 * Builds and shows a one-button dialog from the dialog_jump_lucky_bag layout with a white
 * background, binding a click listener to its tv_jump view.
 */
package com.zaltavia.view.dialog

import android.content.Context
import android.graphics.Color
import com.zaltavia.core.main.R
import j.a.a.d_2
import j.a.a.g_2

/**
 * Offers the lucky bag; its button closes the dialog and hands on to the click.
 */
object JumpLuckyBagDialog {

    interface LuckyBagJumpClick {
        fun jump()
    }

    fun show(context: Context, click: LuckyBagJumpClick) {
        d_2.b(context)
            .s0(R.layout.dialog_jump_lucky_bag)
            .o0(true)
            .h0(Color.WHITE)
            .e(object : g_2.g_3 {
                override fun bindData(holder: g_2) {
                    holder.p(R.id.tv_jump).setOnClickListener {
                        // Runs before the caller's jump(), so on every tap jump() executes only
                        // after this call returns.
                        holder.j()
                        click.jump()
                    }
                }
            })
            .K()
    }
}
