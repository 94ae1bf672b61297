/*
 * Gives hosting activities a one-call message dialog on top of what ProgressActivity already
 * provides.
 */
package ng.jiji.app;

import androidx.appcompat.app.AlertDialog;

/**
 * Base of the app's activities that host pages: the loading dialog, keyboard and locale of
 * ProgressActivity, and a plain message box.
 */
public abstract class BaseActivity extends ProgressActivity {

    /**
     * Shows the message in a dialog with an OK button; nothing is shown once the activity is
     * finishing.
     */
    public void showAlert(String message) {
        // Showing a dialog for an activity that is going away can fail, so the call is skipped
        // instead.
        if (isFinishing()) {
            return;
        }
        // Any failure while building or showing the dialog is only printed, so a caller never gets
        // an exception from an alert.
        try {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
