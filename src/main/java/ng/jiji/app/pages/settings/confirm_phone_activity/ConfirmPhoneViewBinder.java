/*
 * Drives the confirm-phone form through an update pass: updateStart clears every visibility flag
 * and the stored code error, the state-specific calls (retry, button, smsField, adPostedBlock)
 * show their element and set its flag, and updateFinish hides each element whose flag stayed
 * false. Calls must come in that order, since a flag set before updateStart is lost and one set
 * after updateFinish is not applied until the next pass.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.inputs.TextInputView;
import ng.jiji.views.layouts.FormLayout;
import ng.jiji.utils.texts.TextUtils;

public class ConfirmPhoneViewBinder {

    private FormLayout header;
    private TextView actionButton;
    private TextView retryButton;
    private TextView details;
    private TextInputView smsCodeView;

    private View postAdSuccessBlock;

    private CharSequence codeError;

    private boolean showSmsField;
    private boolean showRetry;
    private boolean showButton;
    private boolean showAdPostedBlock;

    /**
     * One click listener serves both the action and retry buttons, so it must tell them apart by
     * the clicked view.
     */
    public ConfirmPhoneViewBinder(View view, View.OnClickListener onClickListener) {

        header = view.findViewById(R.id.form_header);

        actionButton = view.findViewById(R.id.action_button);
        actionButton.setOnClickListener(onClickListener);

        retryButton = view.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(onClickListener);

        details = view.findViewById(R.id.details);

        smsCodeView = view.findViewById(R.id.sms_code);
        // Autofill APIs exist only from Android O onward; the hint marks the field as a one-time
        // SMS code for the autofill service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            smsCodeView.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            smsCodeView.getEditText().setAutofillHints("smsOTPCode");
        }

        postAdSuccessBlock = view.findViewById(R.id.post_ad_success_block);
    }

    public void updateStart() {
        showSmsField = false;
        showRetry = false;
        showButton = false;
        showAdPostedBlock = false;
        codeError = null;
    }
    /**
     * The SMS field is hidden only when it is actually visible, which avoids redundant hide calls.
     * A stored code error is shown only in the pass that sets it; updateStart clears it.
     */
    public void updateFinish() {
        if (!showAdPostedBlock) {
            postAdSuccessBlock.setVisibility(View.GONE);
        }

        if (!showRetry) {
            retryButton.setVisibility(View.GONE);
        }

        if (!showButton) {
            actionButton.setVisibility(View.GONE);
        }

        if (!showSmsField && smsCodeView.getVisibility() == View.VISIBLE) {
            smsCodeView.setHidden(true);
        }
        if (showSmsField) {
            if (codeError != null) {
                smsCodeView.showError(codeError);
            } else {
                smsCodeView.showFieldState(ValueState.UNKNOWN);
            }
        }
    }

    /**
     * The resource-id variant always enables the button.
     */
    public void retry(int textId) {
        retry(true, retryButton.getContext().getString(textId));
    }
    public void retry(boolean enabled, CharSequence text) {
        showRetry = true;
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setEnabled(enabled);
        // A null text keeps the button's current label, such as one written earlier by
        // showRetryTime.
        if (text != null) {
            retryButton.setText(text);
        }
    }

    public void button(boolean enabled, int textId) {
        button(enabled, actionButton.getContext().getString(textId));
    }
    private void button(boolean enabled, CharSequence text) {
        showButton = true;
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setEnabled(enabled);
        if (text != null) {
            actionButton.setText(text);
        }
    }

    public void button(int textId) {
        button(true, textId);
    }

    /**
     * setHidden runs only when the field's visibility actually changes, so repeated calls in one
     * pass do nothing extra.
     */
    public void smsField() {
        showSmsField = true;
        boolean smsCodeIsVisible = smsCodeView.getVisibility() == View.VISIBLE;
        if (smsCodeIsVisible != showSmsField) {
            smsCodeView.setHidden(!showSmsField);
        }
    }
    /**
     * Only stored; updateFinish shows it, and only if smsField was called in the same pass.
     */
    public void smsCodeError(CharSequence error) {
        this.codeError = error;
    }
    /**
     * Shows the error right away and also keeps it until the next updateStart.
     */
    public void showSmsCodeError(CharSequence error) {
        this.codeError = error;
        smsCodeView.showError(error);
    }

    public void adPostedBlock() {
        showAdPostedBlock = true;
        postAdSuccessBlock.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the format string by resource id, then renders it through TextUtils.htmlFormat with
     * the given args.
     */
    public void details(int format, Object... args) {
        details(details.getContext().getString(format), args);
    }
    public void details(String format, Object... args) {
        details.setText(TextUtils.htmlFormat(format, args));
    }

    public IFieldView getSmsCodeView() {
        return smsCodeView;
    }

    /**
     * Changes only the label and sets no flag, so retry must also be called in the pass or
     * updateFinish hides the button.
     */
    public void showRetryTime(CharSequence time) {
        retryButton.setText(time);
    }

    public FormLayout getHeader() {
        return header;
    }

}
