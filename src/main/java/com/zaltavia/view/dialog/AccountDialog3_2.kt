/*
 * Inflates dialog_account3_2 into an AlertDialog that back presses and outside taps cannot close.
 * It prefixes the coin text with a plus sign and wires the close view. Once the dialog is showing,
 * it hands the listener the four ad frames to fill.
 */
package com.zaltavia.view.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.core.main.R

/**
 * The reward dialog: the coins won, a native ad in the frames the listener fills, and a close button that ends it
 * (the listener's complete). Back and outside taps do not close it.
 */
object AccountDialog3_2 {

    interface AccountDialog3_2Listener {
        fun complete()
        fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout)
    }

    @JvmStatic
    fun show(activity: Activity, type: Int, coin: String, listener: AccountDialog3_2Listener) {
        val dialog = AlertDialog.Builder(activity, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_account3_2, null)
        // A coin of "50" shows "+50".
        view.findViewById<TextView>(R.id.tv_coin).text = "+$coin"
        // Dismissing comes before complete, so complete runs after the dialog is gone.
        view.findViewById<ViewGroup>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
            listener.complete()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)
        dialog.show()
        // The frames are handed over only after show, so the listener fills frames that are
        // already on screen.
        listener.showNativeExpress(view.findViewById(R.id.fl_layout), view.findViewById(R.id.fl_container),
            view.findViewById(R.id.fl_layout_csj), view.findViewById(R.id.fl_container_csj))
    }
}
