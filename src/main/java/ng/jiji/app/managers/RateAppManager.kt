/*
 * Keeps two preferences: a counter that, once set to -1, blocks asking for good, and the time of
 * the last ask. isAppReadyForRating reads both and stamps the time whenever it answers yes, so
 * calling it counts as asking. onRatedInStore writes the -1.
 */
package ng.jiji.app.managers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ng.jiji.app.config.AppPreferences

/**
 * Decides when the user may be asked to rate the app: never again once they went to rate it
 * (app_launches_until_rate is then -1), and not twice within the given number of days.
 */
class RateAppManager @Inject constructor(
    private val preferences: AppPreferences
) {

    companion object {
        private const val MIN_GOOD_RATE = 4

        /**
         * Four and five stars send the user to the store; lower rates ask for feedback instead.
         */
        @JvmStatic
        fun isGoodRate(rating: Int): Boolean = rating >= MIN_GOOD_RATE
    }

    /**
     * True when the user may be asked now; the time of asking is then stored, so the next ask
     * comes at the earliest [minDaysBetweenAsks] days later.
     */
    fun isAppReadyForRating(minDaysBetweenAsks: Int): Boolean {
        if (preferences.restoreInteger(AppPreferences.COUNTER_UNTIL_RATE, 0) == -1) {
            return false
        }
        val now = System.currentTimeMillis()
        val lastAsked = preferences.restoreLong(AppPreferences.LAST_RATE_ACTION_TIME, 0L)
        // A stored 0 means the user was never asked. For example, with 7 days and the last ask 3
        // days ago this returns false; 8 days ago, it returns true.
        if (lastAsked > 0 && now - lastAsked < TimeUnit.DAYS.toMillis(minDaysBetweenAsks.toLong())) {
            return false
        }
        preferences.storeLong(AppPreferences.LAST_RATE_ACTION_TIME, now)
        return true
    }

    /** The user went to rate the app in the store: never ask again. */
    fun onRatedInStore() = preferences.storeInteger(AppPreferences.COUNTER_UNTIL_RATE, -1)
}
