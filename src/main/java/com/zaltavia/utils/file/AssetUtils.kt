/*
 * Reads the whole asset as UTF-8 text and closes the stream through use. A missing file throws
 * IOException.
 */
package com.zaltavia.utils.file

import com.zaltavia.utils.AppContext

object AssetUtils {

    /** The text of a file that ships in the app's assets. */
    @JvmStatic
    fun getJson(fileName: String): String =
        AppContext.context.assets.open(fileName).bufferedReader().use { it.readText() }
}
