/*
 * Opens the private "notifications" SharedPreferences file, whose keys are read and written
 * directly by the code that calls prefs.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The file of the notification jobs' own state (last search shown, app version seen).
 */
public final class NotificationPrefs {

    private static final String PREFS_NAME = "notifications";

    private NotificationPrefs() {}

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
