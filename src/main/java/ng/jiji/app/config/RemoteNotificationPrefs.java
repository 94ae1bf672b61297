/*
 * Stores one flag in the private "remote_notifications" file. A single stored value holds whether
 * the local copy of the notifications matches the server.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import ng.jiji.app.JijiApp;

/**
 * Whether the local copy of the server's notifications is in step with the server; false makes
 * the notifications page download them again.
 */
public final class RemoteNotificationPrefs {

    private static final String PREFS_NAME = "remote_notifications";
    private static final String PREF_CACHE_SYNCHRONIZED = "cache_synchronized";

    private RemoteNotificationPrefs() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getCacheState(Context context) {
        // False when never set, so a fresh install counts as out of step and the notifications are
        // downloaded.
        return prefs(context).getBoolean(PREF_CACHE_SYNCHRONIZED, false);
    }

    public static void setCacheState(Context context, boolean synchronizedWithServer) {
        prefs(context).edit().putBoolean(PREF_CACHE_SYNCHRONIZED, synchronizedWithServer).apply();
    }

    /**
     * Uses the application's context, for callers that have no Context of their own.
     */
    public static void setCacheState(boolean synchronizedWithServer) {
        setCacheState(JijiApp.app(), synchronizedWithServer);
    }
}
