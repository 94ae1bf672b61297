/*
 * Static accessors over two SharedPreferences files. "user_ad" holds a saved ad's post params and
 * image list, and "profile" holds profile section data and per-kind viewed feedback counts. Values
 * are stored as JSON strings or ints. Getters return null when an entry is missing or fails to
 * parse, rather than throwing. clear() wipes both files.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.net.requests.image.ImageUploadInfo;
import ng.jiji.app.pages.profile.profile.ProfileFeedbackKind;
import ng.jiji.app.pages.profile.profile.ProfileScopesData;
import ng.jiji.bl_entities.ad.image.AdImageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public final class AdPrefsNew {

    private final static String PREF_LAST_POST_PARAMS = "user_post_data";
    private final static String PREF_LAST_POST_IMAGES = "user_post_images";
    public final static String PREF_IMAGE_URI = "advert_image_uri";


    private AdPrefsNew() {}

    /**
     * Each call looks the preferences file up by name through the application context; no instance
     * is cached here.
     */
    private static SharedPreferences userAd(){
        return JijiApp.app().getSharedPreferences("user_ad", Context.MODE_PRIVATE);
    }
    private static SharedPreferences profilePrefs() {
        return JijiApp.app().getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    public static JSONObject getProfileParams() {
        // The empty default makes a missing key fall through to null instead of parsing an empty
        // string.
        String data = profilePrefs().getString("sections_data", "");
        try {
            if(data != null && !data.isEmpty())
                return new JSONObject(data);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ProfileScopesData getProfileScopesData() {
        try {
            // Returns null both when nothing is stored and when parsing throws, so callers cannot
            // tell the two cases apart.
            final JSONObject values = getProfileParams();
            return values == null ? null
                    : new ProfileScopesData.Parser().parse(values);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setProfileParams(JSONObject params) {
        // A null argument is ignored and leaves the previously stored data in place.
        if(params != null)
            profilePrefs().edit().putString("sections_data", params.toString()).apply();
    }

    public static Map<ProfileFeedbackKind, Integer> getProfileFeedbackCounts() {
        final Map<ProfileFeedbackKind, Integer> result = new HashMap<>();
        final SharedPreferences prefs = profilePrefs();
        for(ProfileFeedbackKind pfk : ProfileFeedbackKind.values()) {
            // A -1 default marks a kind that was never saved, so it is left out of the map rather
            // than reported as 0. Example: if only one kind was saved, with 3, the map has one
            // entry of 3.
            final int viewed = prefs.getInt("viewed_feedbacks_"+pfk.getSlug(), -1);
            if(viewed >= 0)
                result.put(pfk, viewed);
        }
        return result;
    }

    public static void setProfileFeedbacksViewed(Map<ProfileFeedbackKind, Integer> result) {
        SharedPreferences.Editor editor = profilePrefs().edit();
        // Writes only the kinds present in the map; stored counts for other kinds stay as they
        // were.
        for(Map.Entry<ProfileFeedbackKind, Integer> rit : result.entrySet())
            editor.putInt("viewed_feedbacks_"+rit.getKey().getSlug(), rit.getValue());
        editor.apply();
    }

    /**
     * An empty entry or invalid JSON returns null, and the exception is swallowed.
     */
    public static JSONObject getAd() {
        try {
            String data = userAd().getString(PREF_LAST_POST_PARAMS, "");
            if(!data.isEmpty())
                return new JSONObject(data);
        } catch (Exception ignored) {}
        return null;
    }

    public static List<AdImageInfo> getAdImages() {
        try {
            String data = userAd().getString(PREF_LAST_POST_IMAGES, "");
            if(!data.isEmpty()) {
                // Any parse failure below drops the whole list and returns null, not a partial
                // list.
                final JSONArray ja = new JSONArray(data);
                final List<AdImageInfo> list = new ArrayList<>();
                for(int i=0; i<ja.length(); ++i) {
                    final JSONObject jobj = ja.optJSONObject(i);
                    AdImageInfo ii = new AdImageInfo(jobj);
                    // Elements with a positive id stay AdImageInfo; the rest are re-parsed as
                    // ImageUploadInfo, which the list type shows is a subtype. Example: ids 5 and
                    // 0 give an AdImageInfo followed by an ImageUploadInfo.
                    if(ii.getId() > 0)
                        list.add(ii);
                    else
                        list.add(new ImageUploadInfo(jobj));

                }
                return list;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Clears both files, so profile data and feedback counts are lost along with the saved ad.
     */
    public static void clear() {
        userAd().edit().clear().apply();
        profilePrefs().edit().clear().apply();
    }

}
