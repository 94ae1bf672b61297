/*
 * Gives the app one injected settings store, backed by the private preference file named by
 * APP_PREFERENCES, with all reading and writing inherited from Preferences. The companion holds
 * the key names callers pass to those methods, and a static instance that init fills in so code
 * outside injection reaches the same object.
 */
package ng.jiji.app.config

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import jiji.ng.core_di.qualifier.AppContext

/**
 * Shared preferences which should be available after logout
 */
@Singleton
class AppPreferences @Inject constructor(
    @AppContext appContext: Context
) : Preferences(appContext, APP_PREFERENCES) {

    companion object {
        const val APP_PREFERENCES = "app_preferences"

        const val PREF_APP_LANGUAGE = "app_language"
        const val PREF_DARK_MODE = "dark_mode"

        const val PREF_CHECK_DEEPLINK = "check_deeplink"

        const val PREF_KEYBOARD_HEIGHT_PORTRAIT = "keyboard_height_portrait"
        const val PREF_KEYBOARD_HEIGHT_LANDSCAPE = "keyboard_height_landscape"
        const val PREF_INSTALL_SOURCE = "install_source"

        const val PREF_GOT_INSTALL_PARAMS = "got_install_params"
        const val PREF_SENT_INSTALL_PARAMS = "sent_install_params"
        const val PREF_RETRIEVED_INSTALL_PARAMS = "retrieved_install_params"

        const val PREF_CATEGORIES_LAST_UPDATE_TIME = "categories_last_update_time"

        const val PREF_MIGRATED_TO_APP_PREFERENCES = "migrated_to_app_preferences"

        /**
         * These two key strings are the same ones PrefsMigration copies out of the default shared
         * preferences when the stored prefs version is 0, so changing them here would strand
         * migrated values under the old names.
         */
        const val COUNTER_UNTIL_RATE = "app_launches_until_rate"
        const val LAST_RATE_ACTION_TIME = "last_rate_action_time"
        const val DAY_COUNT_UNTIL_RATE = "day_count_launches_until_rate"
        const val TRACKED_RATING = "tracked_rating"

        const val PREF_USER_LOGGED_IN_ONCE = "login_once"

        const val PREF_REGIONS_LAST_UPDATE_TIME = "regions_last_update_time"

        const val PREF_SHOW_DARK_MODE_INFO = "show_dark_mode_info"

        const val PREF_HOME_BANNERS = "home_banners"
        const val PREF_HOME_RECOMMENDATIONS = "home_recommendations"

        const val PREF_PUSH_DISABLED_ALERT_DISMISS_TIME = "push_disabled_alert_dismiss_time"

        const val PREF_ATTR_VALUES_PREFIX = "values_"

        const val PREF_LAST_DEMO_TIME = "last_demo_time"

        const val PREF_ADVERT_LIST_STYLE = "list_style"
        const val PREF_HOME_LIST_STYLE = "home_list_style"

        const val PREF_LAST_VERSION_SHOW_APP_UPDATE = "last_version_show_app_update" //dialog

        @Volatile
        lateinit var instance: AppPreferences
    }

    init {
        instance = this
    }
}
