/*
 * Extension on Activity that opens the system screen for this app's notifications. It picks the
 * screen by the running Android version. When no activity handles the intent, the failure is
 * logged and swallowed.
 */
package ng.jiji.utils.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Opens the system page with this app's notification settings (the app details page before
 * Android 8); does nothing if no settings screen can be found.
 */
fun Activity.showNotificationsSettings() {
    // ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26, so older devices get the general
    // app details page.
    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        // The package: uri selects this app on the details page.
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // The caller gets no signal that nothing opened.
        e.printStackTrace()
    }
}
