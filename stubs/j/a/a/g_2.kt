// Stand-in for the dialog library that the code calls under obfuscated names (j.a.a, not served): g_2 is a
// dialog layer over a plain Dialog. s0 sets its content layout, o0 whether a tap outside closes it, e0
// how much the screen behind dims, h0 the colour behind the content, e the binder called once the content
// exists, K shows it, p finds a view of the content and j closes it.
package j.a.a

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager

class g_2(context: Context) {

    interface g_3 {
        fun bindData(holder: g_2)
    }

    private val dialog = Dialog(context)
    private var binder: g_3? = null

    fun s0(layoutId: Int): g_2 = apply { dialog.setContentView(layoutId) }

    fun o0(cancelableOutside: Boolean): g_2 = apply { dialog.setCanceledOnTouchOutside(cancelableOutside) }

    fun e0(dimAmount: Float): g_2 = apply {
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setDimAmount(dimAmount)
    }

    fun h0(color: Int): g_2 = apply { dialog.window?.setBackgroundDrawable(ColorDrawable(color)) }

    fun e(binder: g_3): g_2 = apply { this.binder = binder }

    fun K(): g_2 = apply {
        dialog.show()
        binder?.bindData(this)
    }

    fun p(id: Int): View = dialog.findViewById(id)

    @Suppress("UNCHECKED_CAST")
    @JvmName("pAs")
    fun <V : View> p(id: Int): V = p(id) as V

    fun j() {
        dialog.dismiss()
    }
}
