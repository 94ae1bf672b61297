/*
 * Sign-in screen that builds a two-field form for login and password, binds it to the layout's
 * input views and restores what the user typed. The sign-in button validates the form and sends
 * its values to ProfileAuthGateway. The server result either opens the OTP page, shows a
 * wrong-credentials alert or, after a session check, follows the redirect request. Typed values
 * are written into the Bundle on save and into the page request's params on pause, so they survive
 * recreation and navigation away and back.
 */
package ng.jiji.app.pages.auth;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.fields.DefaultFieldsErrorTracker;
import ng.jiji.app.fields.form.BaseForm;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class ProfileSignInPage extends BaseAuthPage {

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    private EmailInputView emailView;
    private IFieldView passwordView;

    /**
     * Null until onViewCreated runs; onSaveInstanceState and onPause dereference it, so they rely
     * on the view having been created.
     */
    private BaseForm<ProfileFieldType> form;

    public ProfileSignInPage() {
        setLayoutRes(R.layout.fragment_signin_new);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the views must be bound before present() hands them to the form, and the
        // form must exist before setInitialData loads values into it.
        bindSubviews(view);
        createForm();
        setInitialData(request, savedInstanceState);
        callbacks.setupHideKeyboardOnTouchOutside(view);
        present();
    }

    private void createForm() {
        form =  new BaseForm.Builder<ProfileFieldType>("login")
                .factory(new ProfileFieldsFactory(getApplicationContext()))
                .field(ProfileFieldType.USER_LOGIN)
                .field(ProfileFieldType.PASSWORD)
                .errorTracker(new DefaultFieldsErrorTracker())
                .build();
    }

    private void present() {
        form.attachFieldViews(fieldType -> {
            switch (fieldType) {
                case USER_LOGIN:
                    return emailView;
                case PASSWORD:
                    return passwordView;
                default:
                    return null;
            }
        });
    }

    private void bindSubviews(View view) {
        view.findViewById(R.id.sign_in).setOnClickListener(this);
        view.findViewById(R.id.sign_up).setOnClickListener(this);
        view.findViewById(R.id.forgotBut).setOnClickListener(this);

        emailView = view.findViewById(R.id.email);
        passwordView = view.findViewById(R.id.password);
    }

    private void setInitialData(PageRequest r, Bundle savedInstanceState) {
        // Saved instance state takes priority over request params, and the params hold the values
        // stored by onPause when the user comes back to this page.
        if (savedInstanceState != null) {
            form.loadValues(JSON.wrap(savedInstanceState));
        } else if (r.getParams() != null) {
            form.loadValues(JSON.wrap(r.getParams()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        form.saveValues(JSON.wrap(outState));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // Undoes the setDisabled(true) from onResume so other pages get normal keyboard handling.
        callbacks.getKeyboardHelper().setDisabled(false);
        JSONObject data = new JSONObject();
        form.saveValues(JSON.wrap(data));
        // Replaces the request's params with the current typed values, so setInitialData restores
        // them if this request is opened again without saved state.
        request.setParams(data);
        super.onPause();
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_back_more;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.sign_in);
    }

    private void forgotPassword() {
        // The typed login is passed on so the forgot-password page can prefill it: its login
        // field reads "email_or_phone".
        JSONObject data = new JSONObject();
        form.saveValues(JSON.wrap(data));
        // The object now holds the form's own keys plus "email_or_phone"; an empty or absent login
        // gives an empty string, because optString falls back to "".
        JSON.wrap(data).put("email_or_phone", data.optString(ProfileFieldType.USER_LOGIN.getFieldName()));
        PageRequest request = RequestBuilder.makeForgotPassword();
        request.setParams(data);
        open(request);
    }

    private void signIn() {
        // Any invalid field stops the sign-in here, before the progress dialog or any network
        // call.
        List<ProfileFieldType> errors = form.validate();
        if (!errors.isEmpty()) {
            return;
        }

        JSONObject attributesMap = new JSONObject();
        form.saveValues(JSON.wrap(attributesMap));
        callbacks.progressShow(R.string.auth_dlg);

        new ProfileAuthGateway().profileLoginWithEmailOrPhone(attributesMap, (map, s) -> {
            // The reply can arrive after the page is closing; returning early keeps it from
            // touching dialogs or routing from a page that is going away.
            if (this.isFinishing()) {
                return;
            }

            // handleError returning true means the error has already been dealt with, so only the
            // progress dialog is left to close.
            if (callbacks.handleError(s, map)) {
                callbacks.progressHide();
                return;
            }

            try {
                // A missing "result" becomes "", which matches neither case below and goes on to
                // the session check; an exception here is only logged and goes the same way.
                String result = JSON.optString(map, "result", "");
                switch (result) {
                    case "otp_request":
                        callbacks.progressHide();
                        callbacks.getRouter().open(RequestBuilder.makeSignInOtp(getRedirectRequest()));
                        return;
                    case "error":
                        // The stored profile is cleared before the alert, so a failed login does
                        // not leave a previous session's profile in place.
                        ProfileManager.instance.clearProfile();
                        SmallDialogs.alert(getContext(), "Authorization", getString(R.string.wrong_email_pw), R.drawable.ic_logo);
                        callbacks.progressHide();
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any other result counts as success: the session is confirmed first, and the redirect
            // runs only if that check reports no error.
            ProfileManager.instance.checkSession(callbacks, (map1, s1) -> {
                if (this.isFinishing()) {
                    return;
                }

                callbacks.progressHide();

                if (callbacks.handleError(s1, map1)) {
                    return;
                }

                // The redirect callback is driven with a null map and S_OK, so it needs no data
                // from the login reply.
                callbacks.getRouter().getPageRedirectApiCallback(getRedirectRequest()).onFinish(null, Status.S_OK);
            });
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sign_in) {
            signIn();
        } else if (id == R.id.sign_up) {
            // Sign-up gets a parent request only when this page's extra data is a PageRequest;
            // otherwise null is passed on.
            PageRequest parent = null;
            if (request.getExtraData() instanceof PageRequest) {
                parent = (PageRequest)request.getExtraData();
            }
            open(SignUpFragment.Companion.makePageRequest(parent));
        } else if (id == R.id.forgotBut) {
            forgotPassword();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keyboard-helper handling is turned off while this page is visible and restored in
        // onPause.
        callbacks.getKeyboardHelper().setDisabled(true);
    }

    @Override
    public String getPageName() {
        return "Login";
    }

    @Override
    protected String getPreferredAuthType() {
        return "login";
    }
}
