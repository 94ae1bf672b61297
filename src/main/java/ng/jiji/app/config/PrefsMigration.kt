/*
 * Runs a one-time move of settings, keyed to a version number kept in its own preference file: a
 * missing number counts as 0, and any value other than CURRENT_PREFS_VERSION triggers migrate,
 * which ends by saving the current version so later launches skip it. Only version 0 copies data,
 * moving the launch counter and rating flag out of the default shared preferences into
 * AppPreferences. A fresh install reads 0, copies whichever of the two keys exists, and writes 1.
 */
package ng.jiji.app.config

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import ng.jiji.app.JijiApp

class PrefsMigration private constructor() {

    companion object {
        private const val PREFS_VERSIONS = "prefs_versions"
        private const val CURRENT_PREFS_VERSION = 1

        fun migrateIfNeed(app: JijiApp) {
            PrefsMigration().migrateIfNeed(app)
        }
    }

    fun migrateIfNeed(app: JijiApp) {
        val previousVersion = getPreviousVersion(app)
        if (previousVersion != CURRENT_PREFS_VERSION) {
            // Start migration
            migrate(app, previousVersion)
        }
    }

    private fun migrate(app: JijiApp, oldVersion: Int) {
        if (oldVersion == 0) {
            migrateFromDefaultToAppPrefs(
                    PreferenceManager.getDefaultSharedPreferences(app),
                    app.appPreferences
            )
        }

        // Written even when no step matched, e.g. a stored 2 becomes 1 without copying anything.
        saveNewPrefVersion(app, CURRENT_PREFS_VERSION)
    }

    /**
     * Migrating from default app prefs to appPreferences
     */
    private fun migrateFromDefaultToAppPrefs(
        from: SharedPreferences,
        to: AppPreferences
    ) {
        if (from.contains("app_launches_until_rate")) {
            to.storeInteger("app_launches_until_rate", from.getInt("app_launches_until_rate", -1))
            // The source key is removed only after the copy, so a second run finds nothing left to
            // move.
            from.edit().remove("app_launches_until_rate").apply()
        }
        if (from.contains("tracked_rating")) {
            to.storeBoolean("tracked_rating", from.getBoolean("tracked_rating", false))
            from.edit().remove("tracked_rating").apply()
        }
    }


    private fun getPreviousVersion(context: Context): Int {
        val prefs = context.getSharedPreferences(PREFS_VERSIONS, Context.MODE_PRIVATE)
        return prefs.getInt("version_value", 0)
    }

    private fun saveNewPrefVersion(
        context: Context,
        prefsVersion: Int
    ) {
        context
                .getSharedPreferences(PREFS_VERSIONS, Context.MODE_PRIVATE)
                .edit()
                .putInt("version_value", prefsVersion)
                .apply()
    }
}
