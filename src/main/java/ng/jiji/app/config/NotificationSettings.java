/*
 * Stores push notification switches, on by default, and email settings as JSON text in the
 * "user_notification_settings" preferences. The constructor runs a one-time migration, marked by
 * the "migrated" key, that moves the listed notify keys out of the default settings that
 * Prefs.settings returns.
 */
package ng.jiji.app.config;

import android.content.SharedPreferences;

import org.json.JSONArray;

public class NotificationSettings extends BasePrefs {

    public NotificationSettings() {
        super("user_notification_settings");
        if (!getBoolean("migrated", false)) {
            SharedPreferences.Editor ue = edit();
            ue.putBoolean("migrated", true);
            SharedPreferences old = Prefs.settings();
            SharedPreferences.Editor oe = null;
            String[] keys = new String[] {
                    "notify_hot_deals",
                    "notify_chat",
                    "notify_my_ads",
                    "notify_premium",
                    "notify_jobs",
                    "notify_discounts"
            };
            for (String key : keys) {
                if (!old.contains(key))
                    continue;
                // Only an old false is copied, because a missing key already reads as enabled;
                // each key found is removed from the old store either way.
                if (!old.getBoolean(key, true)) {
                    ue.putBoolean(key, false);
                }
                // The old store's editor is opened only when a key is found, so nothing is written
                // there when none exists.
                if (oe == null)
                    oe = old.edit();
                oe.remove(key);
            }
            // "migrated" is written in the same edit as the copied values, so a later construction
            // skips the migration.
            ue.apply();
            if (oe != null)
                oe.apply();
        }
    }

    public boolean getPushNotificationEnabled(String settingName) {
        return getBoolean(settingName, true);
    }

    public void setPushNotificationSetting(String name, boolean enabled) {
        edit().putBoolean(name, enabled).apply();
    }

    public JSONArray getEmailNotificationSettings() {
        return getJSONArray("email_settings");
    }

    public void setEmailNotificationSettings(JSONArray settings) {
        edit().putString("email_settings", settings.toString()).apply();
    }
}
