/*
 * Drives the sign-in dialog. It offers Facebook and Google sign-in, Truecaller sign-in and an
 * email-or-phone plus password form, and it also opens the sign-up, privacy, terms and
 * forgot-password pages and runs a language picker. The isUserRegistered flag is shared by these
 * paths: it decides whether the dialog shows the password form or hands off to sign-up. The form
 * is built lazily by loginWithEmailOrPhone, so login() does nothing until that has run in
 * registered mode. Each network callback checks isFinishing before it touches the view.
 */
package ng.jiji.app.pages.auth_dialog;

import java.util.ArrayList;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.model.response.LanguagesResponse;
import ng.jiji.app.api.model.response.TruecallerLoginResponse;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.fields.DefaultFieldsErrorTracker;
import ng.jiji.app.fields.form.BaseForm;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.auth.ProfileAuthGateway;
import ng.jiji.app.pages.auth.ProfileFieldType;
import ng.jiji.app.pages.auth.ProfileFieldsFactory;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * Receives the dialog's user actions and answers them through the view, the navigation callbacks
 * and the profile gateway.
 */
public class SignInPresenter implements SignInDialog.IActionsDelegateI {

    private final ISignInView view;
    private final NavigateCallbacks callbacks;
    private final PageRequest request;
    private final String action;
    /**
     * True shows the sign-in fields and false sends the user to sign-up. It is seeded from the
     * stored "login_once" flag and flipped by toggleUserRegistered and by the Truecaller
     * password-required branch.
     */
    private boolean isUserRegistered;
    private final ProfileAuthGateway profileAuthGateway;
    /**
     * Stays null until loginWithEmailOrPhone runs while isUserRegistered is true. After that the
     * same instance, with its fields, is reused.
     */
    private BaseForm<ProfileFieldType> form = null;

    SignInPresenter(ISignInView view, NavigateCallbacks callbacks, PageRequest request, String action) {
        this.action = action;
        this.view = view;
        this.callbacks = callbacks;
        this.request = request;
        // With no stored flag the default is false, so a first-time user starts in sign-up mode.
        isUserRegistered = AppPreferences.instance.restoreBoolean("login_once", false);
        profileAuthGateway = new ProfileAuthGateway();
    }

    @Override
    public void loginFacebook() {
        view.tryDismiss();
        // The redirect callback is built from the dialog's request, so a successful login
        // continues to the page that asked for it.
        callbacks.getSocialNetworks().loginFB(callbacks.getRouter().getPageRedirectApiCallback(request), false);
    }

    @Override
    public void loginGoogle() {
        callbacks.getSocialNetworks().loginGoogle(request);
        view.tryDismiss();
    }

    @Override
    public void onProfile(String signatureAlgorithm, String signature, String truecallerPayload) {
        // Each early return in the callback below hides this progress indicator again.
        callbacks.progressShow(R.string.auth_dlg);

        profileAuthGateway.profileLoginWithTruecaller(signatureAlgorithm, signature, truecallerPayload, (NetworkResponse<TruecallerLoginResponse> response) -> {
            // The response can arrive after the screen has closed, and returning here keeps the
            // code from touching a dead view.
            if (isFinishing()) {
                return;
            }
            // Re-enables the Truecaller button before any outcome is handled, so it is usable
            // again after success, error or an empty result.
            view.setTruecallerLoginEnabled(true);
            if (callbacks.handleError(response.getStatus(), response.getErrorBody())) {
                callbacks.progressHide();
                return;
            }

            if (response.getResult() == null) {
                callbacks.progressHide();
                return;
            }

            TruecallerLoginResponse result = response.getResult();

            // An OTP requirement wins over the status switch. Either a true otpRequired flag or
            // the status "otp_required" leads to the OTP page, and a null flag counts as false.
            if ((result.getOtpRequired() != null && result.getOtpRequired()) || "otp_required".equals(result.getStatus())) {
                callbacks.progressHide();
                view.tryDismiss();
                callbacks.getRouter().open(RequestBuilder.makeSignInOtp(request));
                return;
            }

            // Status values other than "ok" and "error" fall through the switch with no action.
            switch (result.getStatus()) {
                case "ok":
                    // The account exists but needs a password. isUserRegistered must be set true
                    // before loginWithEmailOrPhone, or that call would route to sign-up instead of
                    // building the password form. The login is prefilled with the phone, falling
                    // back to the email.
                    if (result.getPasswordRequired() != null && result.getPasswordRequired()) {
                        JijiApp.app().getEventsManager().log(
                                new Event.SimpleTagEvent("login_dialog_success_truecaller_password_required", action, isUserRegistered ? "login" : "reg")
                        );
                        String emailOrPhone = result.getPhone();
                        if (emailOrPhone == null) {
                            emailOrPhone = result.getEmail();
                        }
                        callbacks.progressHide();
                        isUserRegistered = true;
                        view.switchUserRegisteredUI(isUserRegistered);
                        loginWithEmailOrPhone(emailOrPhone);
                        view.setupForTruecallerLogin();
                    } else {
                        JijiApp.app().getEventsManager().log(
                                new Event.SimpleTagEvent("login_dialog_success_truecaller", action, isUserRegistered ? "login" : "reg")
                        );
                        // Confirms the session before redirecting. The redirect then receives S_OK
                        // with a null body.
                        ProfileManager.instance.checkSession(callbacks, (checkBody, checkStatus) -> {
                            if (isFinishing()) {
                                return;
                            }
                            // The dismissal depends on the outer Truecaller response status, not
                            // on checkStatus.
                            if (response.getStatus() == Status.S_OK && view != null) {
                                view.tryDismiss();
                            }
                            callbacks.progressHide();
                            if (callbacks.handleError(checkStatus, checkBody)) {
                                return;
                            }
                            callbacks.getRouter().getPageRedirectApiCallback(request).onFinish(null, Status.S_OK);
                        });
                    }

                    break;
                case "error":
                    JijiApp.app().getEventsManager().log(
                            new Event.SimpleTagEvent("login_dialog_failed_truecaller", action, isUserRegistered ? "login" : "reg")
                    );
                    try {
                        // Drops any stored profile, then shows the server's result text as the
                        // error.
                        ProfileManager.instance.clearProfile();
                        view.showError(-1, result.getResult());
                        callbacks.progressHide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        });
    }

    @Override
    public void login() {
        // validate() returns the collected errors, so a non-empty result means invalid input and
        // the call returns without any request.
        if (form == null || !form.validate().isEmpty()) {
            return;
        }
        JSONObject body = new JSONObject();
        // Copies the field values into the request body through the JSON wrapper.
        form.saveValues(JSON.wrap(body));

        callbacks.progressShow(R.string.auth_dlg);
        profileAuthGateway.profileLoginWithEmailOrPhone(body, (jo, status) -> {
            if (isFinishing()) {
                return;
            }
            if (callbacks.handleError(status, jo)) {
                callbacks.progressHide();
                return;
            }
            if (jo == null) {
                callbacks.progressHide();
                return;
            }

            // A missing "result" becomes "", which reaches the default branch and is treated as
            // success. For example, {"result":"ok"} and {} both go on to syncProfile.
            String login = JSON.optString(jo, "result", "");
            switch (login) {
                case "otp_request":
                    callbacks.progressHide();
                    view.tryDismiss();
                    callbacks.getRouter().open(RequestBuilder.makeSignInOtp(request));
                    break;
                case "error":
                    try {
                        ProfileManager.instance.clearProfile();
                        // Shows the failure under the login field instead of as a dialog-level
                        // error.
                        form.getField(ProfileFieldType.USER_LOGIN)
                                .showFieldError(callbacks.getApplicationContext().getString(R.string.login_failed));
                        callbacks.progressHide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // This path syncs the profile, while the Truecaller path only checks the
                    // session.
                    ProfileManager.instance.syncProfile(callbacks, (checkBody, checkStatus) -> {
                        if (isFinishing()) {
                            return;
                        }
                        if (status == Status.S_OK && view != null) {
                            view.tryDismiss();
                        }
                        callbacks.progressHide();
                        if (callbacks.handleError(checkStatus, checkBody)) {
                            return;
                        }
                        callbacks.getRouter().getPageRedirectApiCallback(request).onFinish(null, Status.S_OK);
                    });
            }
        });
    }

    public boolean isFinishing() {
        // A null callbacks object counts as finishing, which keeps every guarded callback from
        // dereferencing it.
        return callbacks == null || callbacks.isFinishing();
    }

    @Override
    public void loginWithEmailOrPhone(String emailOrPhone) {
        if (this.isUserRegistered) {
            if (form == null) {
                // Built once with a login field and a password field, so repeated calls keep the
                // same field instances.
                form = new BaseForm.Builder<>("login")
                        .factory(new ProfileFieldsFactory(callbacks.getApplicationContext()))
                        .field(ProfileFieldType.USER_LOGIN)
                        .field(ProfileFieldType.PASSWORD)
                        .errorTracker(new DefaultFieldsErrorTracker())
                        .build();
            }

            view.displaySignInFields(
                    form.getField(ProfileFieldType.USER_LOGIN),
                    form.getField(ProfileFieldType.PASSWORD),
                    emailOrPhone
            );
        } else {
            // Unregistered users are sent to sign-up with the original request, so they still
            // reach the intended page afterwards.
            callbacks.getRouter().open(SignUpFragment.
                    Companion.
                    makePageRequest(request));
            view.tryDismiss();
        }
    }

    @Override
    public void openPrivacyPolicy(String openedFrom) {
        // The address comes from configuration prefs. The dialog closes once the web page is
        // opened.
        String link = JijiApp.app().getConfigProvider().getPrefs().getPrivacyPolicyWebLink();
        callbacks.getRouter().open(WebFragment.Companion.makePageRequest(
                openedFrom,
                null,
                link,
                false
        ));
        view.tryDismiss();
    }

    @Override
    public void openTerms(String openedFrom) {
        String link = JijiApp.app().getConfigProvider().getPrefs().getTermsAndConditionsWebLink();
        callbacks.getRouter().open(WebFragment.Companion.makePageRequest(
                openedFrom,
                null,
                link,
                false
        ));
        view.tryDismiss();
    }

    @Override
    public void toggleUserRegistered() {
        // Only the mode and its UI change; the existing form is left as it is.
        this.isUserRegistered = !this.isUserRegistered;
        view.switchUserRegisteredUI(isUserRegistered);
    }

    @Override
    public void onViewActivated() {
        // Restores the mode UI first, then starts loading languages, which can finish
        // asynchronously.
        view.switchUserRegisteredUI(isUserRegistered);
        languages();
    }

    private void languages() {
        final ArrayList<String> languagesList = new ArrayList<>();

        // When the profile does not support languages, the empty list hides the picker.
        if (ProfileManager.instance.isSupportLanguages()) {
            JijiApp.app().getApi().languages(languagesResponse -> {
                // A failed response still reaches showLanguages with an empty list, so the picker
                // is hidden rather than left stale.
                if (languagesResponse.isSuccess()) {
                    //Got JSON, possible languages was parsed, check do they are supported by profile
                    for (LanguagesResponse.Language l : languagesResponse.getResult().getLanguages()) {
                        if (ProfileManager.instance.isSupportLanguage(l.getId())) {
                            languagesList.add(l.getId());
                        }
                    }
                }
                showLanguages(languagesList);
            });
        } else {
            showLanguages(languagesList);
        }
    }

    private void showLanguages(ArrayList<String> languagesList) {
        String currLang = ProfileManager.instance.getLanguage();

        // The picker shows only with two or more languages. For example, ["en","sw"] makes it
        // visible with the English and Swahili options on; ["en"] alone hides it.
        boolean visible = languagesList.size() > 1;
        boolean english_language_visible = languagesList.contains("en");
        boolean swahili_language_visible = languagesList.contains("sw");
        boolean hausa_language_visible = languagesList.contains("ha");
        boolean french_language_visible = languagesList.contains("fr");

        // This can run from the languages callback after the screen has closed.
        if (!isFinishing()) {
            view.showLanguages(
                    currLang,
                    visible,
                    english_language_visible,
                    swahili_language_visible,
                    hausa_language_visible,
                    french_language_visible
            );
        }
    }

    @Override
    public void onLanguageClick(String languageClick) {
        final String oldLangId = ProfileManager.instance.getLanguage();
        // The comparison ignores case, so clicking "EN" while "en" is current does nothing.
        if (oldLangId.equalsIgnoreCase(languageClick)) {
            return;
        }
        JijiApp.app().getEventsManager().log(new Event.SelectLanguage(languageClick));

        ProfileManager.instance.setLanguage(languageClick);
        // The choice is saved before the activity is recreated, so the rebuilt screen reads the
        // new language.
        ProfileManager.instance.saveProfile();
        callbacks.recreateActivity();
    }

    @Override
    public void openForgotPassword() {
        callbacks.getRouter().open(RequestBuilder.makeForgotPassword());
        view.tryDismiss();
    }

    @Override
    public void onError(int type, int messageId) {
        if (isFinishing()) {
            return;
        }
        view.setTruecallerLoginEnabled(true);
        // A messageId of 0 means there is no message: the button is re-enabled but no error is
        // shown.
        if (messageId != 0) {
            view.showError(-1, messageId);
        }
    }
}
