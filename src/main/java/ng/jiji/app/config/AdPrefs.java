/*
 * Reads and writes the "user_ad" SharedPreferences file. It holds the draft advert as a JSON
 * string, the camera photo uri under the key AdPrefsNew also uses, and one JSON form per category
 * under "form_fields_" plus the category id. Writes use apply, so they finish in the background. A
 * stored value that fails to parse is reported by printing its stack trace, and the reader gets
 * null.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import ng.jiji.app.JijiApp;
import ng.jiji.app.pages.postad.model.PostAdFormDataResponse;

import org.json.JSONObject;

/**
 * The draft of the advert being posted, the camera photo uri and the cached post-ad form fields
 * per category. Uses the same "user_ad" file as AdPrefsNew.
 */
@Deprecated
public final class AdPrefs {

    private final static String PREFS_NAME = "user_ad";
    private final static String PREF_LAST_POST_PARAMS = "user_post_data";
    /**
     * Shares the key with AdPrefsNew, so both classes read and write the same uri.
     */
    private final static String PREF_IMAGE_URI = AdPrefsNew.PREF_IMAGE_URI;
    private final static String PREF_FORM_FIELDS_PREFIX = "form_fields_";

    private AdPrefs() {}

    private static SharedPreferences userAd(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved draft, or null when there is none or it is not valid JSON.
     */
    public static JSONObject getAd(Context context) {
        try {
            // An empty default makes a missing key and an empty string both count as no draft.
            String data = userAd(context).getString(PREF_LAST_POST_PARAMS, "");
            if (data != null && !data.isEmpty()) {
                return new JSONObject(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the saved draft; null removes it.
     */
    public static void saveAdToCache(Context context, JSONObject ad) {
        if (ad == null) {
            userAd(context).edit().remove(PREF_LAST_POST_PARAMS).apply();
        } else {
            userAd(context).edit().putString(PREF_LAST_POST_PARAMS, ad.toString()).apply();
        }
    }

    public static String getCameraUri(Context context) {
        return userAd(context).getString(PREF_IMAGE_URI, null);
    }

    public static void setCameraUri(Context context, String uri) {
        // Passing a null uri to putString removes the key, so getCameraUri then returns null.
        userAd(context).edit().putString(PREF_IMAGE_URI, uri).apply();
    }

    public static void setFormFields(Context context, int categoryId, PostAdFormDataResponse data) {
        // A null form leaves the cached entry untouched rather than removing it.
        if (data == null) {
            return;
        }
        // For category 12 the key is "form_fields_12". The form is stored as its JSON text.
        userAd(context).edit().putString(PREF_FORM_FIELDS_PREFIX + categoryId, data.toJSON().toString()).apply();
    }

    /**
     * The cached form of the category, when it was fetched no earlier than localModTime (the last
     * change of the category's form); null without a positive localModTime, a cache entry or
     * when the entry is older.
     */
    public static PostAdFormDataResponse getFormFields(Context context, int categoryId, long localModTime) {
        if (localModTime <= 0) {
            return null;
        }
        String data = userAd(context).getString(PREF_FORM_FIELDS_PREFIX + categoryId, null);
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            PostAdFormDataResponse response = new PostAdFormDataResponse(new JSONObject(data));
            // Expired when its mod time is before localModTime.
            if (!response.isExpired(System.currentTimeMillis() - localModTime)) {
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the draft, the camera uri and the cached forms.
     */
    public static void clear(Context context) {
        // This clears every key in "user_ad", including those AdPrefsNew writes to the same file.
        userAd(context).edit().clear().apply();
    }

    /**
     * Clears the draft and the profile data (see AdPrefsNew.clear()).
     */
    public static void clear() {
        // Uses the application's context.
        clear(JijiApp.app());
        AdPrefsNew.clear();
    }
}
