/*
 * Sign-up screen that builds a five-field registration form, binds it to the layout's input views
 * and sends the entered values to the registration API. Form values are kept in two places:
 * onPause writes them into the page request's params, and onSaveInstanceState writes them into the
 * Bundle. setInitialData reads the Bundle first and falls back to the request params. On submit,
 * local validation gates the request; an "error" body from the server is mapped onto form fields,
 * and any other result refreshes the session and hands off to the router's redirect.
 */
package ng.jiji.app.pages.user.auth;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.forms.BaseForm;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.IInputFieldView;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.views.fields.inputs.PhoneInputView;

import org.json.JSONObject;

public class ProfileSignUpPage extends BaseAuthPage {

    private ScrollView scrollView;
    private EmailInputView emailView;
    private PasswordInputView passwordView;
    private IInputFieldView firstNameView;
    private IInputFieldView lastNameView;
    private PhoneInputView phoneView;
    private BaseForm<ProfileFieldType> form;

    public ProfileSignUpPage() {
        layout_2 = R.layout.fragment_signup_new;
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_back_more;
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onViewCreated(@NonNull View inflatedLayout, @Nullable Bundle state) {
        // This must run first, because present() hands these view fields to the form, and a view
        // still null there would leave its field without a view.
        bindSubviews(inflatedLayout);

        // Every type added here needs a matching case in present()'s view lookup, or its field is
        // attached to null.
        form = new BaseForm.Builder<ProfileFieldType>("register")
                .factory(new ProfileFieldsFactory(getApplicationContext()))
                .field(ProfileFieldType.EMAIL)
                .field(ProfileFieldType.PASSWORD)
                .field(ProfileFieldType.FIRST_NAME)
                .field(ProfileFieldType.LAST_NAME)
                .field(ProfileFieldType.PHONE)
                .build();

        // This runs after build() so loadValues has fields to fill, and before present() attaches
        // the views.
        setInitialData(request, state);
        callbacks.setupHideKeyboardOnTouchOutside(inflatedLayout);
        present();
    }

    private void present() {
        // Maps each field type to the view bound in bindSubviews; a type with no case gets null.
        form.attachFieldViews(type -> {
            switch (type) {
                case EMAIL: return emailView;
                case PASSWORD: return passwordView;
                case FIRST_NAME: return firstNameView;
                case LAST_NAME: return lastNameView;
                case PHONE: return phoneView;
            }
            return null;
        });

        // The email input gets the device's account emails; any exception is only logged, and the
        // page works without them.
        try {
            emailView.setKnownEmails(SystemAccounts.getSystemEmails(getContext()));
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    private void setInitialData(PageRequest request, Bundle state) {
        // A saved Bundle wins over the request params, so a restored page shows what the user
        // typed rather than the request's initial values; with neither, the form keeps its
        // defaults.
        if (state != null) {
            // from saved state
            form.loadValues(JSON.wrap(state));
        }
        else if (request.getParams() != null) {
            // loading initial data
            form.loadValues(JSON.wrap(request.getParams()));
        }
    }

    @Override
    public void onPause() {
        // Turns the keyboard helper back on after onResume disabled it.
        callbacks.getKeyboardHelper().setDisabled(false);

        // Writing the values into the request params means a page rebuilt from the same request
        // without a Bundle still gets the typed values through setInitialData.
        JSONObject data = new JSONObject();
        form.saveValues(JSON.wrap(data));
        request.setParams(data);

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // saving obtained data from fields to the state:
        form.saveValues(JSON.wrap(outState));
        super.onSaveInstanceState(outState);
    }

    private void bindSubviews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        view.findViewById(R.id.register).setOnClickListener(this);
        view.findViewById(R.id.privacy_policy).setOnClickListener(this);

        emailView = view.findViewById(R.id.email);
        passwordView = view.findViewById(R.id.password);
        firstNameView = view.findViewById(R.id.first_name);
        lastNameView = view.findViewById(R.id.last_name);
        phoneView = view.findViewById(R.id.phone);
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive while the page is finishing are ignored.
        if (isFinishing()) return;
        callbacks.hideSoftKeyboard();

        switch (view.getId()) {
            case R.id.privacy_policy:
                open(RequestBuilder.makePrivacyPolicy());
                break;
            case R.id.register:
                register();
                break;
            // Any other clicked view is handled by the base page.
            default: super.onClick(view);
        }
    }

    private void register() {
        List<? extends BaseFormField> errors = form.validate();
        // No request is sent while any field fails local validation.
        if (!errors.isEmpty()) return;

        // login and show profile page:
        JSONObject userData = new JSONObject();
        form.saveValues(JSON.wrap(userData));
        // Only the error branches below hide this dialog; the success path does not hide it here.
        callbacks.progressShow(R.string.registration_dlg);

        Api.profileRegisterByEmailOrPhone(userData, (response, status) -> {
            if (isFinishing()) return;
            // When the shared handler reports that it dealt with this status and response, the
            // only thing left is closing the dialog.
            if (callbacks.handleError(status, response)) {
                try {
                    callbacks.progressHide();
                }
                catch (Exception ex) { ex.printStackTrace(); }
                return;
            }

            // process server's error and show it:
            try {
                // An "error" status in the body is treated as a field-level rejection. An
                // exception while reading the body is only logged, and control then goes on to the
                // session check as if registration succeeded.
                if (response.has("status") && response.getString("status").equalsIgnoreCase("error")) {
                    JSONObject errorsJSON;
                    try {
                        // If "result" is missing or is not an object, an empty object is used, so
                        // showValidationErrors gets an empty map and no field is marked.
                        errorsJSON = response.getJSONObject("result");
                    }
                    catch (Exception ex) { // server does not send any errors / result list
                        errorsJSON = new JSONObject();
                    }

                    if (errorsJSON != null) {
                        Map<String, ValidationError> errorMap = new HashMap<>();

                        Iterator<String> errorNames = errorsJSON.keys();
                        while (errorNames.hasNext()) {
                            String name = errorNames.next();
                            // Each key under "result" becomes a ValidationError under the server's
                            // field name; for example {"email": "..."} gives one entry under
                            // "email" for the form to match against its fields.
                            errorMap.put(name, new ValidationError(name, errorsJSON.get(name)));
                        }

                        showValidationErrors(errorMap);
                    }

                    try { callbacks.progressHide(); } catch (Exception ex) { ex.printStackTrace(); }
                    return;
                }
            }
            catch (Exception ex) { ex.printStackTrace(); }

            // update profile information and redirect to the success page:
            JijiApp.app().getProfileManager().checkSession(
                    callbacks,
                    callbacks.getRouter().getPageRedirectApiCallback(getRedirectRequest())
            );
        });
    }

    private void showValidationErrors(Map<String, ValidationError> map) {
        // Scrolls to the first field that took an error; nothing moves if no server key matched a
        // field.
        List<? extends BaseFormField> errorFields = form.readRemoteValidationErrors(map);
        if (!errorFields.isEmpty()) {
            IFieldView view = errorFields.get(0).getAttachedView();
            if (view instanceof View) {
                scrollIntoView((View) view);
            }
        }
    }

    private void scrollIntoView(View view) {
        try {
            // Aims 20 px above the field. getTop is relative to the parent, so when the parent is
            // not the scroll view's direct child, the parent's top is added: a field at 40 inside
            // a container at 300 scrolls to 320.
            int y = view.getTop() - 20;
            if (view.getParent().getParent() != scrollView)
                y += ((View) view.getParent()).getTop();
            scrollView.smoothScrollTo(0, y);
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    @Override
    protected CharSequence getTitle() {
        return "Sign up";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard helper stays disabled while the page is visible; onPause turns it back on.
        callbacks.getKeyboardHelper().setDisabled(true);
    }

    @Override
    public String getPageName() {
        return "Register";
    }
}
