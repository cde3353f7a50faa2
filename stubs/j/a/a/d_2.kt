// Stand-in for the dialog library that the code calls under obfuscated names (j.a.a, not served): d_2
// makes a dialog layer for a context or a view's context.
package j.a.a

import android.content.Context
import android.view.View

object d_2 {
    @JvmStatic
    fun b(context: Context): g_2 = g_2(context)

    @JvmStatic
    fun g(view: View): g_2 = g_2(view.context)
}
