/*
 * Shows a modal reward dialog with a single figure, the coin count of AnswerAwardData, and the
 * same close-only exit as the money-and-coin dialog.
 */
package com.zaltavia.module_video.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.module_video.R
import com.zaltavia.utils.ReplaceLetterUtils

object AnswerAwardOnlyCoinDialog {
    @SuppressLint("SetTextI18n")
    fun show(context: Context,kind: Int,data:AnswerAwardData,listener:Listen) {
        val dialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_only_coin, null)
        val tv_amount = view?.findViewById(R.id.tv_amount) as TextView
        val tv_jb = view?.findViewById(R.id.tv_jb) as TextView
        val iv_close = view?.findViewById(R.id.iv_close) as ImageView

        // The tv_amount view holds data.coin here, not data.amount, so no cash figure appears in
        // this dialog.
        tv_amount.text = data.coin
        tv_jb.text = ReplaceLetterUtils.replaceText("jb_j") + ReplaceLetterUtils.replaceText("jb_b")

        // The dialog is dismissed before the listener runs. Because cancelling is disabled below,
        // this click is the only path that reaches complete.
        iv_close.setOnClickListener {
            dialog.dismiss()
            listener.complete(data)
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)
        // Full screen width, and height wrapped to the layout.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
    interface Listen {
        fun complete(data: AnswerAwardData)
    }
}
