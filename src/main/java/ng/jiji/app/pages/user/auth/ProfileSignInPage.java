/*
 * Signs the user in with an e-mail or phone plus a password, then redirects. onViewCreated binds
 * the views, builds a two-field form from ProfileFieldsFactory, restores earlier input and
 * attaches the views; onClick then routes to signIn, forgotPassword or the register page. The form
 * is the shared state: onSaveInstanceState and onPause copy its values out, setInitialData loads
 * them back, and forgotPassword and signIn read them as JSON. signIn chains the login API call
 * with a session check before it hands control to the router's redirect callback.
 */
package ng.jiji.app.pages.user.auth;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.fields.forms.BaseForm;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.inputs.EmailInputView;

import org.json.JSONObject;

public class ProfileSignInPage extends BaseAuthPage {

    private EmailInputView emailView;
    private IFieldView passwordView;

    public ProfileSignInPage() {
        layout_2 = R.layout.fragment_signin_new;
    }

    /**
     * Always hidden on this page, whatever the forced-registration flag says, unlike BaseAuthPage.
     */
    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    private BaseForm<ProfileFieldType> form;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound first, because present() hands emailView and passwordView to the
        // form.
        bindSubviews(view);
        form = new BaseForm.Builder<ProfileFieldType>("login")
                .factory(new ProfileFieldsFactory(getApplicationContext()))
                .field(ProfileFieldType.USER_LOGIN)
                .field(ProfileFieldType.PASSWORD)
                .build();
        // Values are loaded into the form before present() attaches its views.
        setInitialData(request, savedInstanceState);
        callbacks.setupHideKeyboardOnTouchOutside(view);
        present();
    }

    private void present() {
        try {
            // Account e-mail suggestions are optional; a failure reading them is logged, and the
            // form is still attached.
            emailView.setKnownEmails(SystemAccounts.getSystemEmails(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps each form field type to its input view; any other type gets null.
        form.attachFieldViews(profileFieldType -> {
            switch (profileFieldType) {
                case USER_LOGIN:
                    return emailView;
                case PASSWORD:
                    return passwordView;
            }
            return null;
        });
    }

    private void bindSubviews(View view) {
        view.findViewById(R.id.sign_in).setOnClickListener(this);
        view.findViewById(R.id.sign_up).setOnClickListener(this);
        view.findViewById(R.id.forgotBut).setOnClickListener(this);
        emailView = (EmailInputView) view.findViewById(R.id.email);
        passwordView = (IFieldView) view.findViewById(R.id.password);
    }

    private void setInitialData(PageRequest request, Bundle savedInstanceState) {
        // Saved instance state takes priority over request params. The params hold what onPause
        // last stored, or whatever the opener set.
        if (savedInstanceState != null) {
            form.loadValues(JSON.wrap(savedInstanceState));
        } else if (request.getParams() != null) {
            form.loadValues(JSON.wrap(request.getParams()));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        form.saveValues(JSON.wrap(outState));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // The keyboard helper is disabled while this page is resumed, then re-enabled here on
        // pause.
        callbacks.getKeyboardHelper().setDisabled(false);
        // Form values are written into the request's params so setInitialData can reload them the
        // next time the view is created from this request.
        JSONObject state = new JSONObject();
        form.saveValues(JSON.wrap(state));
        request.setParams(state);
        super.onPause();
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_back_more;
    }

    private void forgotPassword() {
        JSONObject preloadedData = new JSONObject();
        // The current login and password values become the forgot-password page's params, under
        // the keys email and password.
        form.saveValues(JSON.wrap(preloadedData));
        PageRequest request = RequestBuilder.makeForgotPassword();
        request.setParams(preloadedData);
        open(request);
    }

    private void signIn() {
        // validate() returns the failed fields; any failure stops here, before a request is sent.
        if (!form.validate().isEmpty()) {
            return;
        }

        JSONObject credentials = new JSONObject();
        // credentials holds the form values keyed by field name, such as email and password; the
        // login goes under email even when a phone number was typed.
        form.saveValues(JSON.wrap(credentials));

        callbacks.progressShow(R.string.auth_dlg);
        Api.profileLoginWithEmailOrPhone(credentials, (response, status) -> {
            // If the page is finishing, the response is dropped without hiding progress.
            if (isFinishing()) {
                return;
            }
            if (callbacks.handleError(status, response)) {
                callbacks.progressHide();
                return;
            }

            //check for JSON status
            try {
                // A missing result gives the empty string, which counts as success. Only a
                // case-insensitive match on error clears the stored profile and shows the
                // wrong-credentials alert.
                String result = JSON.optString(response, "result", "");
                if (result.equalsIgnoreCase("error")) {
                    JijiApp.app().getProfileManager().clearProfile();
                    BaseDialogFragment.alert(
                            getContext(),
                            "Authorization", getString(R.string.wrong_email_pw),
                            R.drawable.jiji);
                    callbacks.progressHide();
                    return;
                }
            } catch (Exception e) {
                // A failure while reading the result is logged, and the flow continues to the
                // session check.
                e.printStackTrace();
            }

            // After the login call, the session is checked; progress stays visible until this
            // second callback runs.
            JijiApp.app().getProfileManager().checkSession(callbacks, (data, st) -> {
                if (isFinishing()) {
                    return;
                }
                callbacks.progressHide();
                if (callbacks.handleError(st, data)) {
                    return;
                }

                // Redirects through the router callback with a null payload and S_OK; the redirect
                // request itself may be null.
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
            // Passes the same redirect as getRedirectRequest, plus this page's forced-registration
            // argument instead of the Prefs value that AuthorizationListPage uses.
            open(RequestBuilder.makeRegister(request.getExtraData() instanceof PageRequest ? (PageRequest) request.getExtraData() : null, isForcedRegistration()));
        } else if (id == R.id.forgotBut) {
            forgotPassword();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        callbacks.getKeyboardHelper().setDisabled(true);
    }

    @Override
    public String getPageName() {
        return "Login";
    }

    @Override
    protected CharSequence getTitle() {
        return "Sign in";
    }
}
