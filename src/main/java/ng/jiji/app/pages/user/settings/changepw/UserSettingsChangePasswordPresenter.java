/*
 * Holds the three change-password inputs, validates them, and submits them to the profile API.
 * Each input is an InputStringField built from an attribute carrying required and minimum-length
 * rules. The two new-password fields also cross-check each other through flags that they share.
 * The page calls setInitialData, then present, then changePassword on each submit, and saveToState
 * when it is saved. Server replies either mark fields with returned errors, go through the view's
 * generic error handling, or show a success message.
 */
package ng.jiji.app.pages.user.settings.changepw;

import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.views.form.IValidator;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class UserSettingsChangePasswordPresenter extends BasePresenter<IChangePasswordView> {

    private final InputStringField oldPassword;
    private final InputStringField newPassword;
    private final InputStringField newPasswordRetype;
    /**
     * Fixed order: current, new, retype. Restore, save, submission and the invalid list all follow
     * it, so the first invalid field scrolled to is the earliest one in this order.
     */
    private final InputStringField[] fields;

    /**
     * Set the first time each new-password validator runs. The match check only applies once both
     * fields have been validated at least once.
     */
    private boolean newPasswordEdited;
    private boolean newPasswordRetypeEdited;

    UserSettingsChangePasswordPresenter(IChangePasswordView view) {
        super(view);

        newPasswordRetypeEdited = newPasswordEdited = false;
        List<AttrValidation> oldPasswordVals = Lists.newArrayList(
            AttrValidation.required("This field is required"),
            AttrValidation.min(6, "This field should be at least 6 characters long")
        );
        AdFormAttribute oldPasswordAttr = new AdFormAttribute(
            0, 0, "curr_pwd", "str", "Current password",
            "input", "Enter your current password", false,
            null, oldPasswordVals, null, null, null
        );
        oldPassword = new InputStringField<>(oldPasswordAttr);

        List<AttrValidation> newPasswordVals = Lists.newArrayList(
            AttrValidation.required("This field is required"),
            AttrValidation.min(6, "This field should be at least 6 characters long")
        );
        AdFormAttribute newPasswordAttr = new AdFormAttribute(
            0, 0, "pwd", "str", "New password",
            "input", "Enter new password", false,
            null, newPasswordVals, null, null, null
        );
        newPassword = new InputStringField<>(newPasswordAttr)
            .withCustomValidator(new IValidator() {
                @Override
                public boolean validate(Object value) {
                    // The retype field's validator reads this flag, and this validator reads the
                    // retype flag.
                    UserSettingsChangePasswordPresenter.this.newPasswordEdited = true;
                    // Until the retype field has been validated, a mismatch is not reported here.
                    // On the first submit, validateFields checks this field before the retype
                    // field, so this returns true. The mismatch then appears on the retype field,
                    // whose validator sees newPasswordEdited already set.
                    if (!UserSettingsChangePasswordPresenter.this.newPasswordRetypeEdited) return true;

                    // Both of new passwords should match
                    return value != null && value.equals(newPasswordRetype.userReadableValue());
                }

                @Override
                public String getError() {
                    return "Passwords should match";
                }
            });

        List<AttrValidation> newPasswordRetypeVals = Lists.newArrayList(
            AttrValidation.required("This field is required"),
            AttrValidation.min(6, "This field should be at least 6 characters long")
        );
        AdFormAttribute newPasswordRetypeAttr = new AdFormAttribute(
            0, 0, "pwd1", "str", "Retype password",
            "input", "Retype new password", false,
            null, newPasswordRetypeVals, null, null, null
        );

        newPasswordRetype = new InputStringField<>(newPasswordRetypeAttr)
            .withCustomValidator(new IValidator() {
                @Override
                public boolean validate(Object value) {
                    UserSettingsChangePasswordPresenter.this.newPasswordRetypeEdited = true;
                    if (!UserSettingsChangePasswordPresenter.this.newPasswordEdited) return true;

                    // Both of new passwords should match
                    return (value != null) && (value.equals(newPassword.userReadableValue()));
                }

                @Override
                public String getError() {
                    return "Passwords should match";
                }
            })
        ;

        fields = new InputStringField[]{
            oldPassword, newPassword, newPasswordRetype
        };
    }

    public void setInitialData(PageRequest request, Bundle savedInstanceState) {
        // Values are restored only from saved state; a fresh page starts with empty fields.
        if (savedInstanceState != null) {
            IReadableMap savedValues = JSON.wrap(savedInstanceState);
            Stream.of(fields).forEach(f -> f.readAttrValue(savedValues));
        }
    }

    void present() {
        view.showFields(oldPassword, newPassword, newPasswordRetype);
    }

    void saveToState(Bundle outState) {
        IWritableMap map = JSON.wrap(outState);
        Stream.of(fields).forEach(f -> f.writeAttrValue(map));
    }

    void changePassword() {
        // Every field is validated before anything is sent; any failure stops the submit.
        if (!validateFields()) return;

        JSONObject params = new JSONObject();
        IWritableMap map = JSON.wrap(params);
        // Each field writes its own value into params through the map wrapper, keyed by its
        // attribute.
        Stream.of(fields).forEach(f -> f.writeAttrValue(map));

        view.showProgress(R.string.loading);
        JijiApp.app().getApi().profileChangeCurrentPassword(params, (response, status) -> {
            // The page may have closed while the request ran; in that case the response is dropped
            // without touching the view.
            if (isFinishing()) return;
            view.hideProgress();

            // A response carrying "errors" is handled before the generic status check. Each key
            // becomes a ValidationError for the field with that name.
            if ((response != null) && response.has("errors")) {
                JSONObject errors = response.optJSONObject("errors");
                Map<String, ValidationError> errorMap = new HashMap<>();
                Stream.of(errors.keys()).forEach(key -> {
                    ValidationError err = errorMap.put(key, new ValidationError(key, errors.opt(key)));
                });
                showValidationErrors(errorMap);
                return;
            }
            if (handleError(status, response)) return;

            // Success requires status "ok". The server's message is shown when present, otherwise
            // the default text. Any other reply that handleError did not consume leaves the form
            // as is.
            if ((response != null) && "ok".equals(JSON.optString(response, "status"))) {
                view.showPasswordChanged(JSON.optString(
                    response, "message", "Your password has been changed successfully!"
                ));
            }
        });
    }

    private void showValidationErrors(Map<String, ValidationError> errors) {
        // Each field picks out its own entry from the map, if any. Only fields that found one are
        // reported, so keys matching no field produce an empty list.
        List<InputStringField> invalidFields = Stream.of(fields)
            .filter(f -> f.readValidationError(errors))
            .toList();
        view.showInvalidFields(invalidFields);
    }

    private boolean validateFields() {
        List<InputStringField> invalidFields = Stream.of(fields)
            .filter(f -> !f.validateValue())
            .toList();
        if (!invalidFields.isEmpty()) {
            view.showInvalidFields(invalidFields);
            return false;
        }
        return true;
    }

    private boolean handleError(Status status, JSONObject response) {
        // With no view attached, the error counts as handled so the callback stops.
        return (view == null) || view.handleError(status, response);
    }

    private boolean isFinishing() {
        return (view == null) || view.isFinishing();
    }

}
