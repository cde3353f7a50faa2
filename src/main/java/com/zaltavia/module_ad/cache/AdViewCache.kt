/*
 * One list of views held for the whole process; instance returns this same object.
 */
package com.zaltavia.module_ad.cache

import android.view.View

/** The views of the draw ads loaded so far. */
object AdViewCache {

    val instance get() = this

    val views = ArrayList<View>()
}
