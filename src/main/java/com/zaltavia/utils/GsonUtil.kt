/*
 * Parses the string as one JSON array and maps each element with a shared Gson. Input that is not
 * an array throws IllegalStateException from asJsonArray.
 */
package com.zaltavia.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

object GsonUtil {

    private val gson = Gson()

    /** A JSON array as a list of cls. */
    @JvmStatic
    fun <T> GsonToList(json: String?, cls: Class<T>): List<T> =
        JsonParser.parseString(json).asJsonArray.map { gson.fromJson(it, cls) }
}
