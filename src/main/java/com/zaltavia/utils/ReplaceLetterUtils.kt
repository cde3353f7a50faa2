/*
 * replaceText returns its key unchanged, so callers get back exactly the string they passed.
 */
package com.zaltavia.utils

/**
 * The code asks for some words by key instead of writing them out; no table of those words is written
 * here, so a key stands for itself.
 */
object ReplaceLetterUtils {

    @JvmStatic
    fun replaceText(key: String): String = key
}
