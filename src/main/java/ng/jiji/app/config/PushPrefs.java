/*
 * Opens the private "push_schedule" SharedPreferences file. The code that calls schedule reads and
 * writes the dates in it.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The file of per-day push and daily-task dates, so each is done at most once a day.
 */
public final class PushPrefs {

    private static final String SCHEDULE_PREFS_NAME = "push_schedule";

    private PushPrefs() {}

    public static SharedPreferences schedule(Context context) {
        return context.getSharedPreferences(SCHEDULE_PREFS_NAME, Context.MODE_PRIVATE);
    }
}
