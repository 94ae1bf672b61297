package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.events.uploaders.IUserDefaultsProvider;
import ng.jiji.app.JijiApp;

/**
 * Wraps the app's default SharedPreferences; the static helpers read the same file through the app
 * context.
 */
@Singleton
@Deprecated
public class Prefs extends BasePrefs implements IUserDefaultsProvider{

    public static final String PREF_USER_TRACKED_INSTALL = "user_tracked_install";
    public static final String PREF_USER_LEARNED_FOLLOWING = "user_learned_following";
    public static final String PREF_USER_LEARNED_SUBSCRIPTION = "user_learned_subscription";
    public static final String PREF_USER_LAST_LOGIN_PROFILE = "profile";
    public static final String PREF_USER_REGION = "user_region";
    public static final String PREF_USER_LAST_CATEGORY_IDS = "user_last_category_ids";

    public static final String PREF_REGISTRATION_FORCED = "registration_forced";
    public static final String PREF_NON_LOGIN_ACTIONS_LIMITED = "non_login_actions_limited";

    public static final String PREF_PLAY_SERVICES_CHECKED = "play_services_checked";
    public static final String PREF_REGION_DEFINITION_METHOD = "region_definition_method";

    public static final String KEYBOARD_PORTRAIT_HEIGHT = "kb_portrait";
    public static final String KEYBOARD_LANDSCAPE_HEIGHT = "kb_landscape";

    public static final String PREF_READ_ONLY_CATEGORIES = "cat_read_only";
    public static final String PREF_POST_AD_INVITE_SHOWN = "post_ad_invitation_shown";
    public static final String PREF_CHAT_UNREAD_MESSAGES_COUNT = "unread_messages_count";

    @Inject
    public Prefs(Context appContext) { super(PreferenceManager.getDefaultSharedPreferences(appContext)); }

    /**
     * Returns 0 when no region is stored.
     */
    public static int getRegion() {
        return PreferenceManager
                .getDefaultSharedPreferences(JijiApp.app())
                .getInt(PREF_USER_REGION, 0);
    }

    @Override
    public int getUserRegionId() {
        return getInt(PREF_USER_REGION, 0);
    }

    @Override
    public String getRegionDefinitionMethod() {
        // Defaults to "manual" when no method is stored.
        return getString(PREF_REGION_DEFINITION_METHOD, "manual");
    }
    /**
     * A non-positive id clears both the region and how it was chosen, so later reads give 0 and
     * "manual".
     */
    public static void setUserRegion(int id, boolean geolocation) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(JijiApp.app());
        if (id > 0) {
            prefs.edit()
                    .putInt(PREF_USER_REGION, id)
                    .putString(PREF_REGION_DEFINITION_METHOD, geolocation ? "geolocation" : "manual")
                    .apply();
        } else {
            prefs.edit().remove(PREF_USER_REGION).remove(PREF_REGION_DEFINITION_METHOD).apply();
        }
    }

    public static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(JijiApp.app());
    }

    public static SharedPreferences settings(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Whether a guest must sign up before using the app (the sign-in pages then hide the way around
     * them); off unless the stored setting turns it on.
     */
    public static boolean isRegistrationForced(Context context) {
        return settings(context).getBoolean(PREF_REGISTRATION_FORCED, false);
    }

    /**
     * Whether a guest is sent to sign in before the older pages' contact and favourite actions;
     * off unless the stored setting turns it on.
     */
    public static boolean isNonLoginActionsLimited(Context context) {
        return settings(context).getBoolean(PREF_NON_LOGIN_ACTIONS_LIMITED, false);
    }

    /**
     * Whether Jiji's delivery is offered (the delivery rows of the older settings and ads pages);
     * the server turns it on with its flag.
     */
    public static boolean deliveryFeatureEnabled(Context context) {
        return Flags.prefs(context).getBoolean(Flags.FLAG_DELIVERY, false);
    }

    /**
     * Returns 0 when no region is stored.
     */
    public static int getRegion(Context context) {
        return settings(context).getInt(PREF_USER_REGION, 0);
    }

    /**
     * A region the user chose (not found by location); a non-positive id clears it.
     */
    public static void setUserRegion(Context context, int id) {
        SharedPreferences prefs = settings(context);
        if (id > 0) {
            prefs.edit()
                    .putInt(PREF_USER_REGION, id)
                    .putString(PREF_REGION_DEFINITION_METHOD, "manual")
                    .apply();
        } else {
            prefs.edit().remove(PREF_USER_REGION).remove(PREF_REGION_DEFINITION_METHOD).apply();
        }
    }

    public static void storeTotalUnreadCount(int count) {
        settings().edit().putInt(PREF_CHAT_UNREAD_MESSAGES_COUNT, count).apply();
    }
}
