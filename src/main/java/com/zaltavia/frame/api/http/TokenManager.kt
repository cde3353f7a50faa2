/*
 * The result is typed Any, so callers convert the stored id, for example with toString, before
 * sending it.
 */
package com.zaltavia.frame.api.http

import com.zaltavia.utils.sp.SPUtils

object TokenManager {

    /** The id of the app's user, kept in the settings under "user_id"; "" before any is kept. */
    @JvmStatic
    fun getUseID(): Any = SPUtils.getInstance().get("user_id", "")
}
