/*
 * Date helpers that format and parse with a US-locale SimpleDateFormat, move a date back by whole
 * calendar days through Calendar, and check whether a Calendar falls on today.
 */
@file:JvmName("DateKt")

package ng.jiji.utils.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.formatDate(pattern: String = "yyyy-MM-dd"): String {
    return SimpleDateFormat(pattern, Locale.US).format(this)
}

fun Date.minusDays(days: Int): Date {
    return Calendar.getInstance().run {
        time = this@minusDays
        add(Calendar.DATE, -days)
        time
    }
}

/**
 * Any exception, such as text that does not match the pattern, is printed and turned into null.
 */
fun String.toDate(pattern: String): Date? {
    return try {
        SimpleDateFormat(pattern, Locale.US).parse(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Compares only the year and day-of-year with the current system time, so the time of day is
 * ignored.
 */
fun Calendar.isToday(): Boolean = Calendar.getInstance().run {
    get(Calendar.DAY_OF_YEAR) == this@isToday.get(Calendar.DAY_OF_YEAR) &&
            get(Calendar.YEAR) == this@isToday.get(Calendar.YEAR)
}
