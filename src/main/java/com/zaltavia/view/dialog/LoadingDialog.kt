/*
 * Keeps at most one non-cancelable dialog holding a bare ProgressBar on a transparent background;
 * show() always replaces the previous one and cancel() clears it.
 */
package com.zaltavia.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/** A spinning indicator over the screen while something loads; one at a time. */
object LoadingDialog {

    private var dialog: Dialog? = null

    @JvmStatic
    fun show(context: Context) {
        // Dismisses a dialog left from an earlier show(), so repeated calls never stack indicators
        // or lose the reference to one; back presses cannot close it, only cancel() can.
        cancel()
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun cancel() {
        dialog?.dismiss()
        dialog = null
    }
}
