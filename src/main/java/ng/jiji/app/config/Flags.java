/*
 * Holds server-sent feature flags in the "flags" SharedPreferences file. A flag counts as on only
 * when its key is stored as true, and any missing key reads as off. updateXFlags replaces the
 * whole file from a response that holds a hash followed by a JSON array of the names of flags that
 * are on, and getXFlagsHash reads that hash back. The static helpers reach the file through the
 * application instance, while an instance reads whatever SharedPreferences it was given, so the
 * two agree only when an instance is built on that same file.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;

import org.json.JSONArray;
import org.json.JSONException;

public class Flags {

    public static final String FLAG_INSTALL_DEEPLINK_TO_SIMILARS = "app_9755";
    // Special flag to distribute GA campaigns into similar adverts
    public static final String FLAG_INSTALL_GA_DEEPLINK_TO_SIMILARS = "app_21243";

    public static final String FLAG_PERSONAL_RECOMMENDATIONS = "app_9056";

    // Enables internal filters API
    public static final String FLAG_INTERNAL_FILTERS = "app_10513";

    public static final String FLAG_TRACK_INSTALL_PARAMS_LATER = "app_10960";

    public static final String FLAG_SHARE_WITH_FRIENDS = "app_10119";
    //  in feedback flag to show photo feature
    public static final String FLAG_PHOTO_IN_FEEDBACK = "app_11159";
    //  TrueCaller integration
    public static final String FLAG_APP_TRUECALLER = "app_14470";
    //  Auction enabled
    public static final String FLAG_AUCTION = "app_12198";
    //  Version of top selection
    public static final String FLAG_APP_TOP_SELECTION_V2 = "app_top_selection_v2";
    //  Show fast joining to manager by phone call FAB
    public static final String FLAG_FAB_MANAGER_CALL_ENABLED = "app_22434_fab_manager_call_enabled";

    public static final String FLAG_FILTER_OPEN_CHILD = "app_13876_open_child";
    // Auction verification documents
    public static final String FLAG_AUCTION_DOCS_VERIFICATION = "app_13937";
    //  Check new messages on app start up
    public static final String FLAG_CHECK_NEW_MESSAGES_ON_STARTUP = "app_12189";
    public static final String FLAG_ADVERT_CALL_CLICK = "app_19106";
    public static final String FLAG_PAY_BY_INVOICE = "app_23335";
    //  Jiji's delivery of ordered goods
    public static final String FLAG_DELIVERY = "app_delivery";
    //  Show top banner with Google AdMob ads
    public static final String FLAG_ADVERT_TOP_BANNER_ADMOB = "app_admob_advert_banner";
    public static final String FLAG_FILTER_SHOW_CTA = "app_17834";
    public static final String FLAG_PRICE_RECOMMENDATION = "app_21908";
    public static final String FLAG_ID_VERIFIED_BADGE = "app_21401";
    public static final String FLAG_NEED_ADULT_CONFIRMATION = "app_19549";
    public static final String FLAG_TITLE_HELP_TO_FILL_POST_AD = "app_11213";
    public static final String FLAG_POST_AD_GROUPED_AUTOFILL_ITEMS = "app_20147";
    public static final String FLAG_APPLY_FOR_LOAN = "app_19170";
    public static final String FLAG_SEND_IMAGE_UPLOAD_BANDWIDTH = "app_track_image_upload";
    public static final String FLAG_AVG_SPEED_OF_SALE = "app_21246";
    public static final String CHAT_WEBSOCKETS = "app_messenger_websocket";

    /**
     * Stored in the same file as the flags; updateXFlags clears everything and then writes this
     * key again.
     */
    private static final String PREF_XFLAGS_HASH = "xflags_hash";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("flags", Context.MODE_PRIVATE);
    }

    public static boolean isAuctionEnabled() {
        return isActive(FLAG_AUCTION);
    }

    public static boolean isActive(String flag) {
        return prefs(JijiApp.app()).getBoolean(flag, false);
    }

    public static void logInteraction(String flag) {
        // Only keys with the "app_" prefix are looked up; for any other key the event carries null
        // instead of false, so an unchecked key can be told apart from one that is off.
        Boolean value = flag.startsWith("app_") ? isActive(flag) : null;
        JijiApp.app().getEventsManager().log(new Event.FlagInteraction(flag, value));
    }

    public static boolean isPersonalRecommendationsEnabled() {
        return isActive(FLAG_PERSONAL_RECOMMENDATIONS);
    }

    private final SharedPreferences flags;

    public Flags(SharedPreferences prefs) {
        flags = prefs;
    }

    @Inject
    public Flags(Context context) {
        this(prefs(context));
    }

    public boolean isFlagActive(String key) {
        return flags.getBoolean(key, false);
    }

    /**
     * Example: "abc123 [\"app_9755\",\"app_21908\"]" stores hash "abc123", sets those two keys to
     * true and drops every other flag, so they read as off.
     */
    public void updateXFlags(String response) throws JSONException {
        if (response == null || response.isEmpty())
            return;
        response = response.trim();
        int cutoff = response.indexOf('[');
        // A cutoff of 0 (no hash before the array) or -1 (no array) returns early and leaves the
        // stored flags untouched.
        if (cutoff <= 0)
            return;
        // SharedPreferences applies clear() before the puts in the same edit, so flags left out of
        // the new array turn off.
        SharedPreferences.Editor editor = flags.edit().clear();
        String newHash = response.substring(0, cutoff).trim();
        // A malformed array throws JSONException before apply, so the old flags and hash stay in
        // place.
        JSONArray json = new JSONArray(response.substring(cutoff));
        editor.putString(PREF_XFLAGS_HASH, newHash);
        for (int i = json.length() - 1; i >= 0; i--) {
            editor.putBoolean(json.getString(i), true);
        }
        editor.apply();
    }

    /** The older callers' static form: the hash of the flags stored in the context's "flags" prefs. */
    public static String getXFlagsHash(Context context) {
        return new Flags(prefs(context)).getXFlagsHash();
    }

    public String getXFlagsHash() {
        // Returns an empty string until an update has been stored.
        return flags.getString(PREF_XFLAGS_HASH, "");
    }
}
