/*
 * Records which opinion ids the signed-in user has marked as satisfied, as a string set in a
 * SharedPreferences file named from a prefix plus the user id. Each call resolves that file again
 * from ProfileManager's current profile, so the results follow whoever is signed in at that
 * moment. Add and remove copy the stored set, change the copy and write it back.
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
public class FeedbackPrefs {

    public static final String PREF_PREFIX = "user_satisfied_opinion_";
    public static final String PREF_SATISFIED_OPINION_IDS = "satisfied_opinion_ids";

    /**
     * Example: user id 42 gives "user_satisfied_opinion_42"; with no profile the null concatenates
     * as "null", giving "user_satisfied_opinion_null", a file that every guest shares.
     */
    private static SharedPreferences userFeedback(Context context) {
        Profile profile = ProfileManager.instance.getProfile();
        return context.getSharedPreferences(PREF_PREFIX +
                (profile != null ? String.valueOf(profile.getUserId()) : null), Context.MODE_PRIVATE);
    }

    public static Set<String> getSatisfiedOpinionIds(Context context) {
        // The set SharedPreferences returns must not be modified, so a caller that wants to change
        // it should copy it first, as the add and remove methods do.
        return userFeedback(context).getStringSet(PREF_SATISFIED_OPINION_IDS, new LinkedHashSet<>());
    }

    public static boolean hasIdInSatisfiedOpinionIds(Context context, String id) {
        Set<String> newSatisfiedOpinions = userFeedback(context).getStringSet(PREF_SATISFIED_OPINION_IDS, new LinkedHashSet<>());
        return newSatisfiedOpinions.contains(id);
    }

    public static void saveSatisfiedOpinionIds(Context context, Set<String> strings) {
        SharedPreferences.Editor editor = userFeedback(context).edit();
        // A null set deletes the key, so later reads return an empty set.
        if(strings != null){
            editor.putStringSet(PREF_SATISFIED_OPINION_IDS, strings);
        } else {
            editor.remove(PREF_SATISFIED_OPINION_IDS);
        }
        editor.apply();
    }

    public static void addIdToSatisfiedOpinionIds(String id) {
        // Uses the application instance where the other methods use the passed context; both
        // resolve the same file for the same profile.
        Set<String> oldSatisfiedOpinions = userFeedback(JijiApp.app()).getStringSet(PREF_SATISFIED_OPINION_IDS, new LinkedHashSet<>());
        // Copied because the instance returned by getStringSet must not be changed in place.
        Set<String> newSatisfiedOpinions = new LinkedHashSet<>(oldSatisfiedOpinions);
        SharedPreferences.Editor editor = userFeedback(JijiApp.app()).edit();
        // A null id leaves the stored set as it is; apply then commits an empty edit.
        if(id != null){
            newSatisfiedOpinions.add(id);
            editor.putStringSet(PREF_SATISFIED_OPINION_IDS, newSatisfiedOpinions);
        }
        editor.apply();
    }

    public static void removeIdFromSatisfiedOpinionIds(Context context, String id) {
        Set<String> oldSatisfiedOpinions = userFeedback(context).getStringSet(PREF_SATISFIED_OPINION_IDS, new LinkedHashSet<>());
        Set<String> newSatisfiedOpinions = new LinkedHashSet<>(oldSatisfiedOpinions);
        SharedPreferences.Editor editor = userFeedback(context).edit();
        if(id != null){
            newSatisfiedOpinions.remove(id);
            editor.putStringSet(PREF_SATISFIED_OPINION_IDS, newSatisfiedOpinions);
        }
        editor.apply();
    }

}
