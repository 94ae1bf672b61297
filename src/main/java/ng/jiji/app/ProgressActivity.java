/*
 * Base activity that wraps its context in the app's locale and keeps at most one loading dialog in
 * dlg, which progressShow and progressHide share. progressShow reuses a dialog that is already
 * open and only changes its text. onDestroy hides the dialog before the activity goes away.
 * Permission results go on to PermissionManager. isFinishing also reports true once the activity
 * is destroyed, and the activity serves as its own IPageContext.
 */
package ng.jiji.app;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import ng.jiji.app.helper.LocaleHelper;
import ng.jiji.app.views.LoadingDialog;
import ng.jiji.app.views.page.IPageContext;
import ng.jiji.utils.permissions.PermissionManager;

public abstract class ProgressActivity extends AppCompatActivity
        implements IPageContext {

    /**
     * The one loading dialog: it is created on the first progressShow and reused after that. It is
     * null until then and after a dismiss that succeeds; if dismiss throws, the old dialog stays
     * in the field.
     */
    protected Dialog dlg;

    /**
     * Final, so subclasses cannot replace it; it only adds a log line to the platform's handling.
     */
    @CallSuper
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Log.e(getClass().getSimpleName(), "Low memory");
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it does not outlive the
        // activity's window.
        progressHide();
        super.onDestroy();
    }

    public void progressHide() {
        if (dlg != null) {
            try {
                // The field is cleared only after dismiss returns, so a dialog that failed to
                // dismiss can be tried again.
                dlg.dismiss();
                dlg = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here means resources such as getString in progressShow resolve
        // in the app's chosen locale.
        super.attachBaseContext(LocaleHelper.INSTANCE.setLocale(newBase));
    }

    public Dialog progressShow(@StringRes int messageId) {
        // Zero means no message was given, so the generic loading text is used.
        if (messageId == 0) {
            messageId = R.string.loading;
        }
        return progressShow(getString(messageId));
    }

    public Dialog progressShow(String msg) {

        try {

            // Uses the isFinishing override below, so a destroyed activity also gets null back.
            // Callers must allow for a null dialog.
            if (isFinishing()) {
                return null;
            }

            // A second call while a dialog is open only swaps the text. For example,
            // progressShow("A") then progressShow("B") leaves one dialog reading B.
            if (dlg == null) {
                dlg = new LoadingDialog(this, msg);
            } else {
                ((LoadingDialog) dlg).setText(msg);
            }

            // Skips show() when the dialog is already up, so repeated calls do not stack.
            if (!dlg.isShowing()) {
                dlg.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the field even after a caught exception, so the result may be null or a dialog
        // that is not showing.
        return dlg;
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Errors from the permission handler are caught and printed, so a failing callback
            // does not end the activity.
            PermissionManager.INSTANCE.handlePermissionResult(requestCode, permissions, grantResults, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isFinishing() {
        // isDestroyed covers the time after onDestroy when super.isFinishing() can still be false.
        return super.isFinishing() || isDestroyed();
    }

    @NonNull
    @Override
    public Context getActivityContext() {
        return this;
    }
}
