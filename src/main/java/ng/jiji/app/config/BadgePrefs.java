/*
 * Keeps a per-user set of saved favourite ad ids in a SharedPreferences file named from
 * PREF_PREFIX plus the current profile's user id. Reads return the stored set, or an empty
 * LinkedHashSet when none exists. Add and remove copy the set, change the copy and write it back.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;

@Deprecated
public class BadgePrefs {

    public final static String PREF_PREFIX = "user_fav_saved_badge_";

    public final static String PREF_SAVED_FAV_AD_IDS = "saved_fav_ad_ids";


    private static SharedPreferences userAd() {
        Profile profile = ProfileManager.instance.getProfile();
        // With no profile, string concatenation turns the null id into "null", so all signed-out
        // use shares a single file.
        String userId = profile != null ? String.valueOf(profile.getUserId()) : null;
        return JijiApp.app().getSharedPreferences(PREF_PREFIX + userId, Context.MODE_PRIVATE);
    }

    public static Set<String> getSavedFavAdIds() {
        // The returned set may be the instance held by SharedPreferences; callers should not
        // modify it, which is why add and remove copy first.
        return userAd().getStringSet(PREF_SAVED_FAV_AD_IDS, new LinkedHashSet<String>());
    }

    public static boolean hasIdInSavedFavAdIds(String id) {
        return userAd().getStringSet(PREF_SAVED_FAV_AD_IDS, new LinkedHashSet<String>()).contains(id);
    }

    public static void saveSavedFavAdIds(Set<String> data) {
        SharedPreferences prefs = userAd();
        SharedPreferences.Editor ed = prefs.edit();
        // A null argument removes the key rather than storing an empty set.
        if (data != null) {
            ed.putStringSet(PREF_SAVED_FAV_AD_IDS , data);
        } else {
            ed.remove(PREF_SAVED_FAV_AD_IDS);
        }
        ed.apply();
    }

    public static void addIdToSavedFavAdIds (String id) {
        Set<String> idsSet = userAd().getStringSet(PREF_SAVED_FAV_AD_IDS, new LinkedHashSet<String>());
        // A copy is needed because the set from getStringSet must not be modified, and writing the
        // same instance back may not be stored as a change.
        idsSet = new LinkedHashSet<String>(idsSet);
        SharedPreferences.Editor editor = userAd().edit();
        // With a null id the editor is applied with no changes.
        if(id != null) {
            idsSet.add(id);
            editor.putStringSet(PREF_SAVED_FAV_AD_IDS , idsSet);
        }
        editor.apply();
    }

    public static void removeIdFromSavedFavAdIds(String id) {
        Set<String> set = userAd().getStringSet(PREF_SAVED_FAV_AD_IDS, new LinkedHashSet<String>());
        set = new LinkedHashSet<String>(set);
        SharedPreferences.Editor editor = userAd().edit();
        if(id != null) {
            set.remove(id);
            editor.putStringSet(PREF_SAVED_FAV_AD_IDS, set);
        }
        editor.apply();

    }
}
