/*
 * Holds the confirmation page's views and redraws them in batches. updateStart clears the shown
 * flags, the helper methods each mark and show one view, and updateFinish hides every view not
 * marked and applies or clears the SMS code error. Helper calls must therefore sit between
 * updateStart and updateFinish, or views from the previous state stay visible.
 */
package ng.jiji.app.pages.user.confirm_phone.view;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.inputs.TextInputView;
import ng.jiji.views.layouts.FormLayout;

class ConfirmPhoneViewBinder {

    private FormLayout header;
    private TextView actionButton;
    private TextView retryButton;
    private TextView details;
    private TextInputView smsCodeView;
    private View postAdSuccessBlock;

    /**
     * Per-redraw flags set by the helpers and read in updateFinish.
     */
    private boolean showSmsField, showRetry, showButton, showAdPostedBlock;
    /**
     * Cleared in updateStart, so it only shows for the redraw that sets it.
     */
    private String codeError;

    /**
     * The page is the click listener for both buttons.
     */
    ConfirmPhoneViewBinder(View v, View.OnClickListener clickListener) {
        header = v.findViewById(R.id.form_header);
        actionButton = v.findViewById(R.id.action_button);
        actionButton.setOnClickListener(clickListener);
        retryButton = v.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(clickListener);
        details = v.findViewById(R.id.details);
        smsCodeView = v.findViewById(R.id.sms_code);
        postAdSuccessBlock = v.findViewById(R.id.post_ad_success_block);
    }

    void updateStart() {
        showSmsField = false;
        showRetry = false;
        showButton = false;
        showAdPostedBlock = false;
        codeError = null;
    }

    void updateFinish() {
        if (!showAdPostedBlock) {
            postAdSuccessBlock.setVisibility(View.GONE);
        }

        if (!showRetry) {
            retryButton.setVisibility(View.GONE);
        }

        if (!showButton) {
            actionButton.setVisibility(View.GONE);
        }

        if (!showSmsField) {
            // The SMS field is hidden through setHidden, and only when it is visible now.
            if (smsCodeView.getVisibility() == View.VISIBLE) {
                smsCodeView.setHidden(true);
            }
        }

        // A shown field gets the error set in this redraw, or has its state reset to UNKNOWN.
        if (showSmsField) {
            if (codeError != null) {
                smsCodeView.showError(codeError);
            } else {
                smsCodeView.showFieldState(ValueState.UNKNOWN);
            }
        }
    }


    void retry(int textId) {
        retry(true, retryButton.getContext().getString(textId));
    }

    /**
     * A null text keeps the button's current label.
     */
    void retry(boolean enable, CharSequence text) {
        showRetry = true;
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setEnabled(enable);
        if (text != null) {
            retryButton.setText(text);
        }
    }

    void button(boolean enable, int textId) {
        button(enable, actionButton.getContext().getString(textId));
    }

    private void button(boolean enable, CharSequence text) {
        showButton = true;
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setEnabled(enable);
        if (text != null) {
            actionButton.setText(text);
        }
    }

    void button(int textId) {
        button(true, textId);
    }

    void smsField() {
        showSmsField = true;
        // Calls setHidden only when visibility changes; here it always shows the field.
        if ((smsCodeView.getVisibility() == View.VISIBLE) != showSmsField) {
            smsCodeView.setHidden(!showSmsField);
        }
    }

    void smsCodeError(String error) {
        codeError = error;
    }

    void adPostedBlock() {
        showAdPostedBlock = true;
        postAdSuccessBlock.setVisibility(View.VISIBLE);
    }

    void details(int textId, Object... params) {
        details(details.getContext().getString(textId), params);
    }

    /**
     * Both details overloads end here, formatting the text with params as HTML.
     */
    void details(String text, Object... params) {
        details.setText(TextUtils.htmlFormat(text, params));
    }

    IFieldView getSmsCodeView() {
        return smsCodeView;
    }

    /**
     * Only changes the retry label; visibility and enabled state stay as set by showState.
     */
    void showRetryTime(CharSequence text) {
        retryButton.setText(text);
    }

    FormLayout getHeader() {
        return header;
    }
}
