/*
 * Shows a rank badge chosen by grade. The user can close it by tapping outside or pressing back,
 * and it also closes itself two seconds after it appears.
 */
package com.zaltavia.module_video.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_video.R

object AnswerRankDialog {
    fun show(context: Context, current_grade: Int) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_rank, null)
        val iv_rank = view?.findViewById(R.id.iv_rank) as ImageView
        // Grades 1 and 2 use the _1 image variants, and grades 3 to 9 use the _2 variants. Any
        // other value, such as 0 or 12, falls back to the grade-9 image.
        when (current_grade) {
            1 -> iv_rank.setImageResource(R.mipmap.answer_rank_v1_1)
            2 -> iv_rank.setImageResource(R.mipmap.answer_rank_v2_1)
            3 -> iv_rank.setImageResource(R.mipmap.answer_rank_v3_2)
            4 -> iv_rank.setImageResource(R.mipmap.answer_rank_v4_2)
            5 -> iv_rank.setImageResource(R.mipmap.answer_rank_v5_2)
            6 -> iv_rank.setImageResource(R.mipmap.answer_rank_v6_2)
            7 -> iv_rank.setImageResource(R.mipmap.answer_rank_v7_2)
            8 -> iv_rank.setImageResource(R.mipmap.answer_rank_v8_2)
            9 -> iv_rank.setImageResource(R.mipmap.answer_rank_v9_2)
            else -> iv_rank.setImageResource(R.mipmap.answer_rank_v9_2)
        }

        dialog.setCanceledOnTouchOutside(true)
        // Unlike the reward dialogs, this one may be cancelled.
        dialog.setCancelable(true)
        dialog.setView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        // Close the rank dialog automatically after two seconds
        postDelayed(2000L) {
            // The timer starts right after show(), so the badge stays up for at most two seconds.
            dialog.dismiss()
        }
    }
}
