/*
 * Decides whether to show the user a newer app release, comparing the latest versionCode from
 * config prefs with the one last notified, stored in settings.
 */
package ng.jiji.app.managers;

import android.content.Context;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.Prefs;
import ng.jiji.utils.texts.TextUtils;

public class UpdateAppManager {

    public interface UpdateAppRequiredCallback {
        void showNewVersionAvailable(CharSequence text, CharSequence changes);
    }

    public static void checkIfNewVersionAvailable(Context c, UpdateAppRequiredCallback restartLauncher) {
        try {
            int serverVersion = JijiApp.app().getConfigProvider().getPrefs().getLatestAvailableAppVersion() ;// versionCode of the latest available release
            int lastNotified = Prefs.settings(c).getInt("last_notified_version", 0);
            // notify only once per newer version
            if (426 < serverVersion && serverVersion > lastNotified) {
                String current = JijiApp.app().getConfigProvider().getPrefs().getLatestAvailableVersionName();
                String changes = JijiApp.app().getConfigProvider().getPrefs().getLatestVersionUpdateFeatures();
                if (current != null && changes != null && !current.isEmpty() && !changes.isEmpty()) {
                    restartLauncher.showNewVersionAvailable(
                            TextUtils.html(current),
                            TextUtils.html(changes.replace("<br", "\n<br"))
                    );
                }
                // Stored even when name or notes were empty, so that version is never shown.
                Prefs.settings(c).edit().putInt("last_notified_version", serverVersion).apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
