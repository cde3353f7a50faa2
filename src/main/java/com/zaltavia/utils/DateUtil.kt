/*
 * formatDate builds a new SimpleDateFormat on each call. addAndSubtractDate uses Calendar.add in
 * the default time zone, so overflow rolls into larger fields. Adding 3 days to the 30th of a
 * 31-day month gives the 2nd of the next month.
 */
package com.zaltavia.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    /** The patterns a date is written in. */
    enum class FormatType(val pattern: String) {
        MMdd("MM-dd")
    }

    @JvmStatic
    fun formatDate(date: Date, type: FormatType): String = SimpleDateFormat(type.pattern, Locale.CHINA).format(date)

    /** The date moved by amount units of the Calendar field (e.g. Calendar.DATE; negative goes back). */
    @JvmStatic
    fun addAndSubtractDate(amount: Int, date: Date, calendarField: Int): Date =
        Calendar.getInstance().apply {
            time = date
            add(calendarField, amount)
        }.time
}
