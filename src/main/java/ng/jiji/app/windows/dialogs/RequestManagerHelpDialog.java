/*
 * Shows a dialog in which the user asks for help by entering a description, a phone number and a
 * reason. The constructor pre-fills the phone from the stored profile. withReason and
 * withDescription can preset fields before the dialog is shown. The request button validates the
 * input, packs it into a JSON object with the keys message, reason and phone, and hands it to the
 * ResultCallback before dismissing.
 */
package ng.jiji.app.windows.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.networking.base.ResultCallback;

import org.json.JSONObject;

public class RequestManagerHelpDialog extends BaseDialog implements View.OnClickListener {
    public enum RequestHelpReason {
        PREMIUM_SERVICES, PROFILE_SETTINGS, ADS_MODERATION
    }

    private EditText description;
    private TextView error;
    private EditText phone;
    private RadioGroup reason;

    /**
     * May be null; the request is then dropped silently, but the dialog still closes.
     */
    private ResultCallback<JSONObject> listener;

    public RequestManagerHelpDialog(Context context, ResultCallback<JSONObject> listener) {
        super(context, R.layout.request_help_dialog);

        this.listener = listener;

        description = (EditText) findViewById(R.id.adDescription);
        phone = (EditText) findViewById(R.id.phone_number);
        reason = (RadioGroup) findViewById(R.id.reason);
        error = (TextView) findViewById(R.id.adDescriptionError);
        // Any failure while reading the profile leaves the phone field empty instead of aborting
        // construction.
        String _phone = null;
        try {
            _phone = JijiApp.app().getProfileManager().getProfile().getPhone();
        }
        catch ( Exception ignored ) {}
        phone.setText(_phone);
        findViewById(R.id.but_cancel).setOnClickListener(this);
        findViewById(R.id.butRequest).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_cancel) {
            dismiss();
        }
        else if (id == R.id.butRequest) {
            sendRequest();
        }
    }

    /**
     * Returns this so calls can be chained after construction. radio1, radio2 and radio3
     * correspond in order to the reason codes 1, 2 and 3 that sendRequest sends.
     */
    public RequestManagerHelpDialog withReason(RequestHelpReason requestHelpReason) {
        switch (requestHelpReason) {
            case PREMIUM_SERVICES:
                reason.check(R.id.radio1);
                break;

            case PROFILE_SETTINGS:
                reason.check(R.id.radio2);
                break;

            case ADS_MODERATION:
                reason.check(R.id.radio3);
                break;
        }

        return this;
    }

    public RequestManagerHelpDialog withDescription(CharSequence text) {
        description.setText(text);
        return this;
    }

    /**
     * Hides any earlier error first. It then checks the fields in order and stops at the first
     * failure, showing its message in the one shared error view. Nothing is sent unless both
     * checks pass.
     */
    private void sendRequest() {
        error.setVisibility(View.GONE);

        String _description = "";
        try {
               _description = description.getText().toString().trim();
        }
        catch ( Exception ignored ) {}

        // Bounds are inclusive on trimmed text. For example, 9 characters fail with the minimum
        // message, 10 and 500 pass, and 501 fails with the maximum message. Text of only spaces
        // trims to 0 and fails.
        if ( _description.length() < 10 || _description.length() > 500 ) {
            error.setText(_description.length() < 10
                    ? "Description should be at least 10 characters long"
                    : "Description must not be more then 500 characters long"
            );
            error.setVisibility(View.VISIBLE);
            return;
        }

        String _phone = "";
        try {
            _phone = phone.getText().toString().trim();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Only the length is checked, not the characters. A trimmed value of 8 to 15 characters
        // passes; for example, 11 digits pass and 7 fail.
        if ( _phone.length() < 8 || _phone.length() > 15 ) {
            error.setText(R.string.enter_valid_phone);
            error.setVisibility(View.VISIBLE);
            return;
        }

        // Defaults to 1 for the first button and also when nothing is checked. In that case
        // getCheckedRadioButtonId returns -1, which matches neither of the other ids.
        String _reason = "1";
        int r = reason.getCheckedRadioButtonId();
        if (r == R.id.radio2)
            _reason = "2";
        else if (r == R.id.radio3)
            _reason = "3";

        // A JSON failure is only printed, and the dialog is dismissed either way, so the callback
        // may never see the input.
        try {
            if ( listener != null )
                listener.onResult(new JSONObject()
                        .put("message", _description)
                        .put("reason", _reason)
                        .put("phone", _phone)
                );
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        dismiss();
    }
}
