/*
 * Holds preference keys plus boolean feature flags fetched from the server and kept in a separate
 * private preferences file named "flags". loadFlags replaces that file's contents from the API
 * response and stamps an expiry one day ahead; flagsExpired reads that stamp so callers can decide
 * when to fetch again, and flagsJSON reports the stored values of the known flags. The region
 * helpers read the user's chosen region from the default preferences.
 */
package ng.jiji.app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class Prefs {

    public static final String PREF_USER_FIRST_REGION_CHOSEN = "user_made_region_choose";
    public static final String PREF_USER_DONE_4ACTIONS = "user_done_4actions";
    public static final String PREF_USER_TRACKED_INSTALL = "user_tracked_install";

    public static final String FLAG_CATEGORY_PROPERTY = "app_category_real_estate_test2";
    public static final String FLAG_ADVERT_IMAGE_CONTACT_BUTTONS = "app_advert_image_contact_buttons";
    public static final String FLAG_ADVERT_TOP_BANNER_320xRand = "app_advert_banner_top_rand";
    static final String FLAG_CATEGORY_CARS_AS_GALLERY = "app_cars_as_gallery";
    public static final String FLAG_ADVERT_SELLER_BANNER_300x250 = "app_advert_banner_seller_300x250";
    public static final String FLAG_ADVERT_SIMILAR_BANNER_300x250 = "app_advert_banner_sim300x250";
    public static final String FLAG_ADVERT_TOP_BANNER_320x50 = "app_advert_banner_top50";
    public static final String FLAG_ADVERT_TOP_BANNER_320x100 = "app_advert_banner_top100";
    public static final String FLAG_ADVERT_SHOW_PHONE_BLUE = "app_advert_show_phone_blue";
    public static final String FLAG_POST_AD_SORTED_CATEGORIES = "app_post_ad_sorted_cat";
    public static final String FLAG_PUSH_AS_GALLERY = "app_push_as_gallery";
    public static final String FLAG_SEND_MESSAGE_RENAME_TO_CHAT = "app_send_message_text_chat";
    public static final String FLAG_JOBS_CHAT_CONTACT_BUTTONS = "app_jobs_chat_contact_buttons";

    public static final String PREF_FLAG_EXPIRE_TIME = "pref_flags_expire_time";
    /**
     * One day; loadFlags adds it to the current time to get the expiry that flagsExpired compares
     * against.
     */
    private static final long FLAG_EXPIRE_TIME = TimeUnit.DAYS.toMillis(1);

    /**
     * Only these keys appear in flagsJSON; loadFlags stores every app_ key the server sends,
     * whether listed here or not.
     */
    private static final String[] knownFlags = new String[] {
            FLAG_CATEGORY_CARS_AS_GALLERY,
            FLAG_ADVERT_IMAGE_CONTACT_BUTTONS,
            FLAG_ADVERT_TOP_BANNER_320x50,
            FLAG_ADVERT_TOP_BANNER_320x100,
            FLAG_ADVERT_TOP_BANNER_320xRand,
            FLAG_PUSH_AS_GALLERY,
            FLAG_ADVERT_SELLER_BANNER_300x250,
            FLAG_ADVERT_SIMILAR_BANNER_300x250,
            FLAG_POST_AD_SORTED_CATEGORIES,
            FLAG_JOBS_CHAT_CONTACT_BUTTONS,
            FLAG_SEND_MESSAGE_RENAME_TO_CHAT,
            FLAG_CATEGORY_PROPERTY,
            FLAG_ADVERT_SHOW_PHONE_BLUE,
    };

    public static SharedPreferences flags(Context context) {
        return context.getSharedPreferences("flags", Context.MODE_PRIVATE);
    }

    /**
     * A flag that was never stored is left out rather than reported false, so an empty object
     * means none of the known flags are stored.
     */
    public static JSONObject flagsJSON(Context context) {
        SharedPreferences sp = flags(context);
        JSONObject res = new JSONObject();
        try {
            for (String k : knownFlags) {
                if (sp.contains(k))
                    res.put(k, sp.getBoolean(k, false));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    public static void loadFlags(final JijiActivity activity) {
        JijiApp.app().getApi().flagsNew(new OnFinish() {

            @Override
            public void onFinish(JSONObject result, Status status) {
                // Only an OK response with a non-null flags field changes anything; otherwise the
                // stored flags and their expiry stay as they were.
                if (status == Status.S_OK && result != null) {
                    try {
                        if (!result.isNull("flags")) {
                            JSONObject object = result.optJSONObject("flags");
                            Iterator<String> keys = object.keys();
                            SharedPreferences.Editor editor = Prefs.flags(activity).edit();
                            // Clearing first drops flags the server no longer sends, and also the
                            // old expiry, which is written again below.
                            editor.clear();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Keys without the app_ prefix are ignored; values that are not
                                // booleans become false through optBoolean.
                                if (key.startsWith("app_")) {
                                    if (key.equals(Prefs.FLAG_ADVERT_IMAGE_CONTACT_BUTTONS)) {
                                        // Below API 17 the image contact buttons flag is forced on
                                        // whatever the server sends.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                            editor.putBoolean(key, true);
                                            continue;
                                        }
                                    }
                                    editor.putBoolean(key, object.optBoolean(key));
                                }
                            }
                            editor.putLong(PREF_FLAG_EXPIRE_TIME, System.currentTimeMillis() + FLAG_EXPIRE_TIME);
                            // commit writes synchronously on the callback's thread, so the cleared
                            // file, the new flags and the expiry are stored together.
                            editor.commit();

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    public static String getRegionTitle(Context context) {
        // Passes the stored region id to RegionsCache.regionTitleDef with "Nigeria" as the
        // fallback title.
        return RegionsCache.regionTitleDef(Prefs.getRegion(context), "Nigeria");
    }

    public static int getRegion(Context context) {
        // Returns 0 when no region has been stored under "user_region".
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("user_region", 0);
    }

    public static boolean flagsExpired(Context context) {
        long expire = flags(context).getLong(PREF_FLAG_EXPIRE_TIME, 0);
        // True when no expiry was ever stored (0) or it has passed; e.g. flags loaded 25 hours ago
        // are expired.
        return expire == 0 || System.currentTimeMillis() > expire;
    }
}
