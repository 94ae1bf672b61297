/*
 * Handles a password-restore form. The email field is prefilled from the first element of
 * request.mData. A click on a view tagged 1 sends the email through Api.profileRestorePassword
 * while a progress dialog is shown. On success, the server's message, or a formatted default
 * naming the email, is shown as a long toast and the page goes back. Errors are left to
 * handleError.
 */
package ng.jiji.app.fragments.user;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.fragments.Base;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class UserForgot extends Base implements View.OnClickListener {

    EditText mEmail;
    Dialog progressDialog;

    public UserForgot() {
        layout = R.layout.user_forgot_fragment;
    }

    @Override
    public String getPageName() {
        return "RestorePW";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        trackUserPageView();

        mEmail = (EditText) view.findViewById(R.id.email);
        mEmail.setText(getS("email"));

        Button tmp = (Button) view.findViewById(R.id.restore);
        if (tmp != null)
            tmp.setOnClickListener(this);
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] { R.id.title };
    }

    @Override
    protected String getTitle() {
        return getString(R.string.restore_pw);
    }

    /**
     * Returns an empty string when there is no data, or when the key is missing or cannot be read
     * as a string.
     */
    private String getS(String prop_name) {
        if (request.mData == null || request.mData.size() == 0)
            return "";
        try {
            return request.mData.get(0).getString(prop_name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    private String getS(JSONObject obj, String prop_name) {
        try {
            return obj.getString(prop_name);
        }
        catch (Exception ex) {
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        mCallbacks.hideSoftKeyboard();
        // Dispatches on the view's tag, so every clickable view needs a tag that parses as an
        // integer. Only the restore button is wired to this listener here.
        switch (Integer.parseInt(v.getTag().toString())) {
            case 1:
                restorePassword();
                break;
            case 2:
                mCallbacks.getRouter().refreshPage(true);
                break;
            case 3:
            case 4:
                back();
                break;
        }
    }

    private void restorePassword() {
        String email = mEmail.getText().toString();

        // Input made only of whitespace is rejected, but the untrimmed text is what gets sent.
        if (email.trim().isEmpty()) {
            toast(R.string.enter_email, MessageType.WARNING);
            return;
        }

        final JSONObject params = new JSONObject();
        try {
            params.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //show progress
        progressDialog = mCallbacks.progressDlg(R.string.restore_dialog);

        Api.profileRestorePassword(mCallbacks, params, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                // The dialog is dismissed before any checks, so it also closes on error or after
                // the page loses its callbacks.
                try { progressDialog.dismiss(); } catch (Exception ignored) {}
                if (mCallbacks == null || mCallbacks.handleError(status))
                    return;

                try {
                    // The default text formats the email read back from params rather than from
                    // the field.
                    toast(result.has("message")
                            ? result.getString("message")
                            : String.format(getString(R.string.pw_restored_email), getS(params, "email")),
                            MessageType.INFO_LONG);
                }
                catch (Exception ignored) { }
                back();
            }
        });

    }
}
