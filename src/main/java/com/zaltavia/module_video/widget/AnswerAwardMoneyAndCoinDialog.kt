/*
 * Shows a modal reward dialog with a cash amount and a coin count taken from AnswerAwardData. Back
 * press and outside touches are disabled, so the close icon is the only way out. Its click
 * dismisses the dialog first and then hands the same data object back through Listen.complete.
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

object AnswerAwardMoneyAndCoinDialog {
    @SuppressLint("SetTextI18n")
    fun show(context: Context, kind: Int, data: AnswerAwardData, listener: Listen) {
        val dialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_money_and_coin, null)
        // The layout must contain all four ids. A missing one makes findViewById return null, and
        // the non-null cast then throws.
        val tv_amount = view?.findViewById(R.id.tv_amount) as TextView
        val tv_coin = view?.findViewById(R.id.tv_coin) as TextView
        val tv_jb = view?.findViewById(R.id.tv_jb) as TextView
        val iv_close = view?.findViewById(R.id.iv_close) as ImageView

        tv_amount.text = data.amount
        tv_coin.text = data.coin

        // The label is built by joining two ReplaceLetterUtils lookups.
        tv_jb.text = ReplaceLetterUtils.replaceText("jb_j") + ReplaceLetterUtils.replaceText("jb_b")

        iv_close.setOnClickListener {
            dialog.dismiss()
            listener.complete(data)
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)
        // The window spans the full width and its height follows the inflated content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    interface Listen {
        fun complete(data: AnswerAwardData)
    }
}
