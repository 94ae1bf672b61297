/*
 * Keeps one last-refresh timestamp per conversation status in a private SharedPreferences file.
 * Each key is the prefix followed by status.toString(). Writes use apply(), which saves in the
 * background. expireConversationsCache wipes the whole file.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import ng.jiji.app.pages.user.chat.model.ConversationStatus;

public class ChatPrefs {

    private static final String PREF_NAME = "conversations";
    private static final String PREF_LAST_SYNC_TIME_PREFIX = "conversations_sync_time_";

    public static long getChatsRefreshTime(Context activity, ConversationStatus status) {
        // A missing key reads as 0, so a status that was never saved, or was saved before the last
        // expire, reports time 0.
        return chatPrefs(activity).getLong(PREF_LAST_SYNC_TIME_PREFIX + status.toString(), 0);
    }

    public static void setChatsRefreshTime(Context activity, ConversationStatus status, long time) {
        chatPrefs(activity).edit().putLong(PREF_LAST_SYNC_TIME_PREFIX + status.toString(), time).apply();
    }

    public static void expireConversationsCache(Context activity) {
        chatPrefs(activity).edit().clear().apply();
    }

    private static SharedPreferences chatPrefs(Context activity) {
        return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
