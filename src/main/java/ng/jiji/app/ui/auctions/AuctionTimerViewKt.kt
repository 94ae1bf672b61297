/*
 * Turns a remaining time in milliseconds into a localized countdown string that shows only the two
 * largest units that matter.
 */
@file:JvmName("AuctionTimerViewKt")

package ng.jiji.app.ui.auctions

import android.content.Context
import java.util.concurrent.TimeUnit
import ng.jiji.app.R

fun Context.formattedTime(millisUntilFinished: Long): String {
    val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
    // The remainders keep each unit within its place, so 90061000 ms gives 1 day, 1 hour, 1 minute
    // and 1 second.
    val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60

    // The thresholds are one hour and one day, so 3599999 ms still shows minutes and seconds.
    return if (millisUntilFinished < 3600000L) {
        // minutes and seconds
        getString(R.string.timer_minutes_seconds, minutes, seconds)
    } else if (millisUntilFinished < 86400000L) {
        // hours and minutes
        getString(R.string.timer_hours_minutes, hours, minutes)
    } else {
        // days and hours
        getString(R.string.timer_days_hours, days, hours)
    }
}
