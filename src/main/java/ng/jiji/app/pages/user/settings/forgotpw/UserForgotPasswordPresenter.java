/*
 * Drives a password recovery form with four fields: an email, an SMS code and a new password typed
 * twice. setInitialData fills the email from the signed-in profile, saved state or request params,
 * then present hands the fields to the view in its initial state. Each action validates its own
 * fields, writes them into a JSONObject, shows progress and calls an API method. The callbacks all
 * check a server "error" status first, then generic error handling, then an "ok" status that moves
 * the view to its next state. After an SMS is sent, a shared timer counts down three minutes on
 * the main thread.
 */
package ng.jiji.app.pages.user.settings.forgotpw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.annimon.stream.Stream;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.views.form.IValidator;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.fields.inputs.IEmailInputView;
import ng.jiji.views.fields.inputs.IInputFieldView;

import org.json.JSONObject;

/**
 * Holds form state between calls, so actions must run in flow order: the email step, requestSMS,
 * sendSMSCode and sendPassword each reuse values entered in earlier steps.
 */
class UserForgotPasswordPresenter extends BasePresenter<IForgotPasswordView> {

    //region static class RemindPasswordType
    private static class RemindPasswordType {
        /**
         * email with instructions to remind password
         */
        static final String EMAIL_LINK = "email_link";
        /**
         * get SMS code to change the password
         */
        static final String SMS_CODE = "sms_code";
        /**
         * restore password using SMS link
         */
        static final String SMS_LINK = "sms_link";
    }
    //endregion

    //region SMS Timer
    private static final long SMS_CODE_EXIRATION_PERIOD = TimeUnit.MINUTES.toMillis(3);
    /**
     * Task currently counting down, or null when no countdown runs; replaced by startTimer and
     * cleared by stopTimer.
     */
    private TimerTask smsTimerTask = null;
    /**
     * Static and daemon, so one background thread serves every presenter instance and does not
     * keep the process alive; also used as the lock for smsTimerTask.
     */
    private static final Timer smsTimer = new Timer(true);
    //endregion

    private final InputStringField<IEmailInputView> email;
    /**
     * Holds the code from the SMS; its value is sent both to verify the code and again with the
     * new password.
     */
    private final InputStringField<IInputFieldView> smsCode;
    /**
     * The two password fields are cross-checked by custom validators added in the constructor.
     */
    private final InputStringField newPassword;
    private final InputStringField newPasswordRetype;

    //region Current profile data
    private boolean hasProfile;
    /**
     * Set in setInitialData and read by present and restorePasswordUsingEmail to choose between
     * the signed-in and anonymous flows.
     */
    private String profileEmail;
    //endregion

    UserForgotPasswordPresenter(IForgotPasswordView view) {
        super(view);

        List<AttrValidation> emailValidations = Lists.newArrayList(
                AttrValidation.required("This field is required"),
                AttrValidation.regex(
                        "^\\S+@\\S+\\.\\S+$",
                        "Please enter the valid e-mail address")
        );
        AdFormAttribute emailFormAttribute = new AdFormAttribute(
                0, 0, "email", "str",
                "E-mail", "input", "E-mail", false, null,
                emailValidations, null, null, null
        );
        // Each field is built from an AdFormAttribute whose key ("email", "code", "pwd", "pwd1")
        // is the name used when writing values into request JSON and when matching server errors.
        this.email = new InputStringField<IEmailInputView>(emailFormAttribute);

        List<AttrValidation> smsCodeValidations = Lists.newArrayList(
                AttrValidation.required("This field is required")
        );
        AdFormAttribute smsCodeFormAttribute = new AdFormAttribute(
                0, 0, "code", "str",
                "SMS code", "input", "SMS code", false, null,
                smsCodeValidations, null, null, null
        );
        this.smsCode = new InputStringField<>(smsCodeFormAttribute);

        // Both password fields need at least 6 characters before the match check matters.
        List<AttrValidation> newPasswordValidations = Lists.newArrayList(
                AttrValidation.required("This field is required"),
                AttrValidation.min(6, "This field should be at least 6 characters long")
        );
        AdFormAttribute newPasswordFormAttribute = new AdFormAttribute(
                0, 0, "pwd", "str",
                "New password", "input", "Enter new password", false, null,
                newPasswordValidations, null, null, null
        );
        // The validator reads newPasswordRetype through the presenter at call time, so it only
        // works once that field is assigned below.
        this.newPassword = new InputStringField<>(newPasswordFormAttribute)
                .withCustomValidator(new IValidator() {
                    @Override
                    public boolean validate(Object value) {
                        // Matching is not enforced until both fields have been touched; after that
                        // "secret1" against "secret2" fails with "Passwords should match", and a
                        // null value always fails.
                        return newPassword.isFirstInteraction()
                                || newPasswordRetype.isFirstInteraction()
                                || (value != null && value.equals(newPasswordRetype.userReadableValue()));
                    }

                    @Override
                    public String getError() {
                        return "Passwords should match";
                    }
                });

        List<AttrValidation> passwordRetypeValidations = Lists.newArrayList(
                AttrValidation.required("This field is required"),
                AttrValidation.min(6, "This field should be at least 6 characters long")
        );
        AdFormAttribute passwordRetypeFormAttribute = new AdFormAttribute(
                0, 0, "pwd1", "str",
                "Retype password", "input", "Retype new password", false, null,
                passwordRetypeValidations, null, null, null
        );
        // Mirrors the check above in the other direction, so whichever field is validated reports
        // the mismatch.
        this.newPasswordRetype = new InputStringField<>(passwordRetypeFormAttribute)
                .withCustomValidator(new IValidator() {
                    @Override
                    public boolean validate(Object value) {
                        return newPassword.isFirstInteraction()
                                || newPasswordRetype.isFirstInteraction()
                                || (value != null && value.equals(newPassword.userReadableValue()));
                    }

                    @Override
                    public String getError() {
                        return "Passwords should match";
                    }
                });

        hasProfile = false;
        profileEmail = null;
    }

    /**
     * Reads the optional profile first, then lets saved state, or else the request params, supply
     * the email, so those values are applied after the profile address.
     */
    public void setInitialData(PageRequest request,
                               Bundle savedInstanceState) {
        // let's check if there is a user account
        try {
            // Any exception here is printed and skipped; if getProfile throws after hasProfile
            // became true, hasProfile stays true while profileEmail stays null.
            hasProfile = JijiApp.app().getProfileManager().hasProfile();
            if (hasProfile) {
                profileEmail = JijiApp.app().getProfileManager().getProfile().getEmail();
                if (profileEmail != null) {
                    email.setValue(profileEmail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // set the email address from the saved state or the request params
        if (savedInstanceState != null) {
            // Saved state takes priority over request params, and only the email is restored
            // because saveToMap writes only the email.
            IMap map = JSON.wrap(savedInstanceState);
            email.readAttrValue(map);
        } else if (request.getParams() != null) {
            IMap map = JSON.wrap(request.getParams());
            email.readAttrValue(map);
        }
    }

    /**
     * Must run after setInitialData, because the subtitle and the readOnly call depend on
     * hasProfile and profileEmail.
     */
    void present() {
        String subtitle;
        if (hasProfile && profileEmail != null) {
            // With a known profile email, the subtitle template includes that address and
            // readOnly() is called on the email attribute; otherwise a plain prompt to enter an
            // email is shown.
            subtitle = view.getContext().getString(R.string.recover_user_email_tmpl, profileEmail);
            email.getAttribute().readOnly();
        } else {
            subtitle = view.getContext().getString(R.string.recover_enter_email);
        }

        view.showFields(email, smsCode, newPassword, newPasswordRetype);
        view.showViewAtState(IForgotPasswordView.ViewState.INITIAL, subtitle);
    }


    //region SAVE STATE
    void saveToMap(IWritableMap map) {
        // Only the email is persisted; the SMS code and passwords are not written here.
        email.writeAttrValue(map);
    }
    //endregion

    //region VALIDATION

    private void showValidationErrors(JSONObject object) {
        // A null errors object is ignored, so responses without field errors only show the general
        // message.
        if (object == null) {
            return;
        }

        Map<String, ValidationError> map = new HashMap<>();

        // Every key in the server's errors object becomes a ValidationError with its raw value,
        // keyed by field name, such as "email" or "pwd".
        Stream.of(object.keys()).forEach(fieldName -> {
            Object value = object.opt(fieldName);
            map.put(fieldName, new ValidationError(fieldName, value));
        });

        showValidationErrors(map);
    }

    private void showValidationErrors(Map<String, ValidationError> errors) {
        // Each of the four fields is asked via readValidationError whether the map holds an error
        // for it; only fields that return true are passed to the view, and the view is not called
        // when none do.
        List<InputStringField> invalidFields = Stream.of(email, smsCode, newPassword, newPasswordRetype)
                .filter(field -> field.readValidationError(errors)).toList();
        if (!invalidFields.isEmpty()) {
            view.showInvalidFields(invalidFields);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean validateFields(InputStringField... fields) {
        // filter runs validateValue on every field before count, so all invalid fields get
        // checked, not just the first; with no fields the count is 0 and the result is true.
        return Stream.of(fields)
                .filter(field -> !field.validateValue())
                .count() == 0;
    }

    //endregion


    //region ERROR HANDLING
    private boolean handleError(Status status, JSONObject response) {
        // A missing view counts as handled, so callbacks stop without touching it.
        return (view == null) || view.handleError(status, response);
    }

    /**
     * Also true when the view is gone; every callback checks this first, since responses can
     * arrive after the screen closes.
     */
    private boolean isFinishing() {
        return (view == null) || (view.isFinishing());
    }
    //endregion


    //region ACTIONS
    void restorePasswordUsingEmail() {
        // Signed-in users skip email validation because the signed-in call below sends no email.
        if (!hasProfile && !validateFields(email)) {
            return;
        }
        view.showProgress(R.string.loading);
        OnFinish onFinish = (result, status) -> {
            if (isFinishing()) return;
            view.hideProgress();
            // Unlike the other callbacks, this check passes "error" as the fallback for status.
            if (result != null && ("error".equals(JSON.optString(result, "status", "error")))) {
                showValidationErrors(result.optJSONObject("errors"));

                // The message is taken from "error" when present, otherwise from "result".
                String error = !result.has("error")
                        ? JSON.optString(result, "result")
                        : JSON.optString(result, "error");

                if (error != null) {
                    view.showError(error);
                }
                return;
            }

            // Runs only after the server-error branch, so field errors from the body are shown
            // before generic status handling.
            if (handleError(status, result)) {
                return;
            }

            if (result != null && ("ok".equals(JSON.optString(result, "status")))) {
                // The "type" value picks the next screen; any other type leaves the view unchanged
                // with progress already hidden.
                switch (JSON.optString(result, "type", "")) {
                    case RemindPasswordType.EMAIL_LINK:
                        view.showViewAtState(
                                IForgotPasswordView.ViewState.FINAL_MESSAGE,
                                JSON.optString(result, "message",
                                        "Please, check your email. We have sent you instructions on how to change password on Jiji")
                        );
                        break;
                    case RemindPasswordType.SMS_LINK:
                        view.showViewAtState(
                                IForgotPasswordView.ViewState.FINAL_MESSAGE,
                                JSON.optString(result, "message",
                                        "We have sent you SMS with instructions on how to change your password on Jiji")
                        );
                        break;
                    // The SMS_CODE type does not finish the flow: it moves to the SMS verification
                    // state, where requestSMS continues.
                    case RemindPasswordType.SMS_CODE:
                        view.showViewAtState(
                                IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED,
                                JSON.optString(result, "message",
                                        "Please, click <b>Send me SMS</b> to get the SMS-code for confirmation the password change.")
                        );
                        break;
                }
            }
        };

        // Anonymous users send the email in the body; signed-in users call a separate endpoint
        // with no body.
        if (!hasProfile) {
            JSONObject jsonObject = new JSONObject();
            IMap map = JSON.wrap(jsonObject);
            email.writeAttrValue(map);
            JijiApp.app().getApi().profileForgotPasswordUnauth(jsonObject, onFinish);
        } else {
            JijiApp.app().getApi().profileForgotPassword(onFinish);
        }
    }

    void requestSMS() {
        // Validates the email again even for signed-in users, because the request body carries it.
        if (!validateFields(email)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        IMap map = JSON.wrap(jsonObject);
        email.writeAttrValue(map);
        view.showProgress(R.string.loading);
        JijiApp.app().getApi().restorePasswordRequestSMS(jsonObject, (result, status) -> {
            if (isFinishing()) return;
            view.hideProgress();
            if (result != null &&
                    ("error".equals(JSON.optString(result, "status")))) {
                showValidationErrors(result.optJSONObject("errors"));

                String error = null;
                // Prefers "error" over "message"; if neither key exists, only field errors are
                // shown.
                if (result.has("error")) {
                    error = JSON.optString(result, "error");
                } else if (result.has("message")) {
                    error = JSON.optString(result, "message");
                }
                if (error != null) {
                    view.showError(error);
                }

                // On failure the view returns to the verification state so the user can request
                // another SMS.
                view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED, null);
                return;
            }

            if (handleError(status, result)) {
                return;
            }

            if (result != null &&
                    ("ok".equals(JSON.optString(result, "status")))) {
                view.showViewAtState(
                        IForgotPasswordView.ViewState.SMS_SENT,
                        result.has("message")
                                ? JSON.optString(result, "message")
                                : "Check your phone, we've sent you sms code for confirmation to change password."
                );
                // The countdown starts only after the server confirms the SMS was sent.
                startTimer();
            }
        });
    }


    private void startTimer() {
        // Cancels any earlier countdown so repeated requests never leave two tasks updating the
        // view.
        stopTimer();
        synchronized (smsTimer) {
            smsTimerTask = new TimerTask() {

                // TimerTask.run executes on the timer thread, so view updates are posted to the
                // main looper.
                private final Handler handler = new Handler(Looper.getMainLooper());

                // Captured when the task is created, so the three minutes count from the
                // successful SMS response.
                private long startTime = GregorianCalendar.getInstance().getTimeInMillis();

                @Override
                public void run() {
                    // Integer division truncates: 1500 ms after start gives (180000 - 1500) / 1000
                    // = 178, shown below as "02:58".
                    final long secondsLeft =
                            (startTime + SMS_CODE_EXIRATION_PERIOD - GregorianCalendar.getInstance().getTimeInMillis())
                                    / 1000L;
                    handler.post(() -> {
                        if (isFinishing()) {
                            // This cancel() is the TimerTask's own, stopping further ticks once
                            // the screen is closing.
                            cancel();
                            return;
                        }
                        if (secondsLeft <= 0L) {
                            // At zero the view goes back to the verification state so a new SMS
                            // can be requested, and the task clears and cancels itself.
                            view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED, null);
                            stopTimer();
                            cancel();
                        } else {
                            view.showSMSTimer(String.format(
                                    Locale.US,
                                    "%02d:%02d",
                                    (secondsLeft / 60L),
                                    (secondsLeft % 60L)
                            ));
                        }
                    });
                }
            };
        }

        // Zero delay shows the first value at once, then one tick per second until cancelled.
        smsTimer.schedule(smsTimerTask, 0L, 1000L);
    }

    private void stopTimer() {
        if (smsTimerTask != null) {
            synchronized (smsTimer) {
                // Rechecked under the lock because the field can be cleared between the first
                // check and entering the block.
                if (smsTimerTask != null) {
                    try {
                        smsTimerTask.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    smsTimerTask = null;
                }
            }
        }
    }

    void sendSMSCode() {
        // Both the code and the email are checked, since the verify request needs both.
        if (!validateFields(smsCode, email)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        IMap map = JSON.wrap(jsonObject);
        smsCode.writeAttrValue(map);
        email.writeAttrValue(map);
        view.showProgress(R.string.loading);
        JijiApp.app().getApi().restorePasswordVerifySMSCode(jsonObject, (result, status) -> {
            if (isFinishing()) return;
            view.hideProgress();
            if (result != null &&
                    ("error".equals(JSON.optString(result, "status")))) {
                showValidationErrors(result.optJSONObject("errors"));

                String error = null;
                if (result.has("error")) {
                    error = JSON.optString(result, "error");
                } else if (result.has("message")) {
                    error = JSON.optString(result, "message");
                }
                if (error != null) {
                    view.showError(error);
                }
                return;
            }

            if (handleError(status, result)) {
                return;
            }

            if (result != null &&
                    ("ok".equals(JSON.optString(result, "status")))) {
                // On success the view moves to the password entry state; the message falls back to
                // "New password".
                view.showViewAtState(
                        IForgotPasswordView.ViewState.SMS_VERIFIED_ENTER_PASSWORD,
                        result.has("message")
                                ? JSON.optString(result, "message")
                                : "New password"

                );
            }
        });
    }

    void sendPassword() {
        // Only the password pair is validated here; the code and email from earlier steps are sent
        // again without being rechecked.
        if (!validateFields(newPassword, newPasswordRetype)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        IMap map = JSON.wrap(jsonObject);
        // All four values go in one body, keyed by their attribute names: "code", "email", "pwd"
        // and "pwd1".
        smsCode.writeAttrValue(map);
        email.writeAttrValue(map);
        newPassword.writeAttrValue(map);
        newPasswordRetype.writeAttrValue(map);
        view.showProgress(R.string.loading);
        JijiApp.app().getApi().profileChangePasswordBySMSCode(jsonObject, (result, status) -> {
            if (isFinishing()) return;
            view.hideProgress();
            if (result != null &&
                    ("error".equals(JSON.optString(result, "status")))) {
                showValidationErrors(result.optJSONObject("errors"));

                String error = null;
                if (result.has("error")) {
                    error = JSON.optString(result, "error");
                } else if (result.has("message")) {
                    error = JSON.optString(result, "message");
                }
                if (error != null) {
                    view.showError(error);
                }
                return;
            }

            if (handleError(status, result)) {
                return;
            }

            if (result != null &&
                    ("ok".equals(JSON.optString(result, "status")))) {
                // Success ends the flow in the final message state, the same end state as the
                // email link path.
                view.showViewAtState(
                        IForgotPasswordView.ViewState.FINAL_MESSAGE,
                        result.has("message")
                                ? JSON.optString(result, "message")
                                : "You have successfully changed your password"

                );
            }
        });
    }


    //endregion
}
