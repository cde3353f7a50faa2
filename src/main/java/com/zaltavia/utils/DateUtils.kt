/*
 * Converts between epoch times and text in the default time zone, with a new SimpleDateFormat on
 * each call. getTime multiplies seconds by 1000, so "60" becomes 60000 ms; a non-numeric string
 * throws NumberFormatException. timeSwitch throws ParseException when time does not match
 * fromPattern.
 */
package com.zaltavia.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    @JvmStatic
    fun getTimeFormat(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))

    /** A time given in seconds since 1970, as date and time. */
    @JvmStatic
    fun getTime(seconds: String): String = getTimeFormat(seconds.toLong() * 1000, "yyyy-MM-dd HH:mm")

    /** A time written in one pattern, rewritten in another. */
    @JvmStatic
    fun timeSwitch(time: String, fromPattern: String, toPattern: String): String =
        SimpleDateFormat(toPattern, Locale.CHINA).format(SimpleDateFormat(fromPattern, Locale.CHINA).parse(time)!!)
}
