package ng.jiji.app.ui.chats

import java.util.Calendar

/**
 * True when this date falls on the current day; both day of year and year must match, or the same
 * day of another year would pass.
 */
private fun Calendar.isToday(): Boolean {
    val current = Calendar.getInstance()

    return current.get(Calendar.DAY_OF_YEAR) == this.get(Calendar.DAY_OF_YEAR)
            && current.get(Calendar.YEAR) == this.get(Calendar.YEAR)
}
