/*
 * Drives the company-settings page over a UserCompanySettingsModel. It fills fields from saved
 * state or request params, optionally refreshes them from the server, and submits them wrapped
 * under a "settings" object. Acting as the delivery checkbox listener, it hides or shows the fee
 * and estimate fields. Validation, saving and submission include those fields only while delivery
 * is checked. Local and server validation failures are reported to analytics and highlighted on
 * the view.
 */
package ng.jiji.app.pages.user.settings.company;

import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.CheckBoxField;
import ng.jiji.app.fields.ICheckBoxFieldListener;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.pages.user.settings.company.view.IUserCompanySettingsView;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class UserCompanySettingsPresenter extends BasePresenter<IUserCompanySettingsView>
    implements ICheckBoxFieldListener {

    private UserCompanySettingsModel model;

    public UserCompanySettingsPresenter(IUserCompanySettingsView view) {
        super(view);
    }

    public void setInitialData(PageRequest request, Bundle savedInstanceState) {
        // The model must exist before present, saveToState or submitForm run, because they all
        // read it. Passing this makes checkbox changes arrive in onCheckboxCheckedChanged.
        model = new UserCompanySettingsModel(this);

        // Saved state takes precedence. Otherwise the page request's params seed the form, and all
        // fields are read, delivery ones included.
        IReadableMap initialValueMap = (savedInstanceState != null)
            ? JSON.wrap(savedInstanceState)
            : JSON.wrap(request.getParams());
        Stream<? extends BaseFormField> stream = model.getFields(true);
        stream.forEach(f -> f.readAttrValue(initialValueMap));
    }

    public void present() {
        showFields(false);
    }

    private void showFields(boolean animated) {
        view.showFields(model.getFields(true).toList(), animated);

        final boolean deliveryEnabled = isDeliveryEnabled();
        Stream<? extends BaseFormField> stream = model.getDeliveryDependentFields();
        // Shows every field, then hides the delivery-dependent ones when the checkbox is
        // unchecked, so the visible form matches the checkbox.
        stream.forEach(f -> f.setViewHidden(!deliveryEnabled));
    }

    public void saveToState(Bundle outState) {
        final boolean deliveryEnabled = isDeliveryEnabled();
        IWritableMap writableMap = JSON.wrap(outState);
        // With delivery off, fee and estimate are not saved, so after recreation they start from
        // their defaults.
        model.getFields(deliveryEnabled)
            .forEach(field -> field.writeAttrValue(writableMap));
    }

    private boolean isDeliveryEnabled() {
        return model.getDeliveryEnabledField().getValue();
    }

    public void reloadDataFromServer() {
        view.setLoadingState(true);
        Api.userCompanySettings((response, status) -> {
            if (isFinishing()) return;
            view.setLoadingState(false);
            if (view.handleError(status, response)) return;
            if (response != null) {
                IReadableMap map = JSON.wrap(response);
                // Every field, delivery ones included, takes its value from the server response.
                // The form is then redrawn with animation and the checkbox visibility reapplied.
                model.getFields(true).forEach(field -> field.readAttrValue(map));
                showFields(true);
            }
        });
    }

    private boolean isFinishing() {
        return (view == null) || view.isFinishing();
    }

    public void submitForm() {
        if (!validate()) return;

        JSONObject params;
        try {
            JSONObject settings = new JSONObject();
            IWritableMap writableMap = JSON.wrap(settings);
            model.getFields(isDeliveryEnabled())
                .forEach(field -> field.writeAttrValue(writableMap));

            // The server expects the field values nested under "settings". If building the object
            // fails, the submit quietly stops before any loading state is shown.
            params = new JSONObject().put("settings", settings);

        } catch (Exception e) {
            return;
        }

        view.setLoadingState(true);
        Api.userSaveCompanySettings(params, (response, status) -> {
            if (isFinishing()) return;
            view.setLoadingState(false);

            if (view.handleError(status, response)) return;

            // On "ok", the server's "result" text is shown, or the default text if it is absent.
            if ((response != null) && "ok".equals(JSON.optString(response, "status"))) {
                view.showInstantMessage(
                    MessageType.SHORT,
                    JSON.optString(response, "result", "Company settings have been saved successfully!")
                );

            } else {
                // On failure, "result" is read as an object of field-keyed errors. If it is
                // missing or empty, a generic retry message is shown and the raw value, or "_"
                // when there is none, is tracked.
                final JSONObject errors = (response == null) ? null : response.optJSONObject("result");
                if ((errors != null) && (errors.length() > 0)) {
                    Map<String, ValidationError> errList = new HashMap<>();
                    for (Iterator<String> it = errors.keys(); it.hasNext(); ) {
                        String key = it.next();
                        errList.put(key, new ValidationError(key, errors.opt(key)));
                    }
                    showValidationErrors(errList);

                } else {
                    view.showInstantMessage(MessageType.SHORT, R.string.unknown_error_retry_later);
                    UserEvents.trackUnrecognizedValidationErrorFields(
                        "company_settings",
                        Collections.singletonList((errors == null) ? "_" : errors.toString())
                    );
                }
            }
        });
    }

    private boolean validate() {
        final boolean deliveryEnabled = isDeliveryEnabled();
        // Delivery fields are checked only while delivery is enabled. For example, an empty
        // required fee blocks the submit only when the checkbox is ticked.
        Stream<? extends BaseFormField> stream = model.getFields(deliveryEnabled);
        List<? extends BaseFormField> invalidFields = stream.filter(f -> !f.validateValue())
            .toList();

        if (invalidFields.isEmpty()) {
            return true;

        } else {
            // The names of the failing fields are tracked; the true flag marks these as local
            // failures, while showValidationErrors passes false for server ones.
            UserEvents.trackValidationErrorFields(
                "company_settings", true,
                Stream.of(invalidFields)
                    .map(f -> f.getAttribute().getName())
                    .toList()
            );
            view.showInvalidFields(invalidFields);
            return false;
        }
    }

    private void showValidationErrors(Map<String, ValidationError> errList) {
        List<? extends BaseFormField> invalidFields = model.setRemoteValidationErrors(errList);
        // If no field recognizes any server key, nothing can be highlighted. The keys are tracked
        // as unrecognized and a general message suggests updating the app.
        if (invalidFields.isEmpty()) {
            UserEvents.trackUnrecognizedValidationErrorFields(
                "company_settings", errList.keySet()
            );
            view.showMessage(
                "Company settings",
                "Unrecognized validation error. We're already working on it. " +
                    "Probably, you should update Jiji app."
            );

        } else {
            UserEvents.trackValidationErrorFields(
                "company_settings", false, errList.keySet()
            );
            view.showInvalidFields(invalidFields);
        }
    }

    @Override
    public void onCheckboxCheckedChanged(CheckBoxField field, boolean checked) {
        // Toggles the visibility of fee and estimate only; their values are kept while hidden.
        model.getDeliveryDependentFields()
            .forEach(f -> f.setViewHidden(!checked));
    }
}
