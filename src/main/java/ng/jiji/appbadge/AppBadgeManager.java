/*
 * Keeps the launcher icon's badge count in step with an integer in shared preferences. After init,
 * each change to the given key reads the value (default 0) and applies it through ShortcutBadger,
 * with negatives clamped to zero.
 */
package ng.jiji.appbadge;

import android.content.Context;
import android.content.SharedPreferences;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AppBadgeManager {

    /**
     * Held in a static field because SharedPreferences keeps only weak references to its
     * listeners, so an unreferenced listener could be collected and stop firing.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener badgeListener;

    private static void setAppBadge(Context context, int badgeCount) {
        if (context == null) {
            return;
        }

        if (badgeCount < 0) {
            badgeCount = 0;
        }

        ShortcutBadger.applyCount(context, badgeCount);
    }

    public static void init(Context context, SharedPreferences sharedPreferences, String badgeCountKey) {
        badgeListener = (prefs, key) -> {
            if (badgeCountKey.equals(key)) {
                setAppBadge(context, prefs.getInt(badgeCountKey, 0));
            }
        };
        sharedPreferences.registerOnSharedPreferenceChangeListener(badgeListener);
    }
}
