/*
 * Runs the dialog in which a user asks a seller to call back. The constructor builds a required
 * name field and a phone field, both prefilled from the stored profile when it has values.
 * setInitialData must supply the ad before present or requestSellerCallBack, since both read it.
 * On submit, both fields are validated and written into a JSON body, which is sent with the ad id.
 * Field errors in the response go back to the matching fields, other errors go to the view, and a
 * success closes the dialog with a message.
 */
package ng.jiji.app.pages.advert.presenters;

import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.model.Profile;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.pages.advert.interfaces.IRequestSellerCallbackView;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.fields.IFieldView;

import org.json.JSONObject;

public class RequestSellerCallBackDialogPresenter<IView extends IRequestSellerCallbackView>
        extends BasePresenter<IView> {

    private Ad ad;
    private InputStringField<? extends IFieldView> nameField;
    private InputStringField<? extends IFieldView> phoneField;
    /**
     * Used only to spread server validation errors across both fields.
     */
    private List<InputStringField> fields;

    RequestSellerCallBackDialogPresenter(IView view) {
        super(view);

        nameField = new InputStringField<>(AttributeFactory.strField("name", "Name", "Name", AttrValidation.required()));
        phoneField = new InputStringField<>(AttributeFactory.createPhoneAttribute("phone"));
        fields = Arrays.asList(nameField, phoneField);

        // A null profile or an empty name or phone leaves that field blank.
        Profile profile = JijiApp.app().getProfileManager().getProfile();
        String name = profile == null ? null : profile.getFullUserName();
        String phone = profile == null ? null : profile.getPhone();

        if (name != null && !name.isEmpty()) {
            nameField.setValue(name);
        }
        if (phone != null && !phone.isEmpty()) {
            phoneField.setValue(phone);
        }
    }

    public void setInitialData(Ad ad) {
        this.ad = ad;
    }

    public void present() {
        if (view == null) {
            return;
        }
        view.showRequestToCallBackDialog(ad.getTitle(), this);
    }

    public void requestSellerCallBack() {
        // Both validations run before the check, so each invalid field can show its own error
        // rather than stopping at the first.
        boolean nameValid = nameField.validateValue();
        boolean phoneValid = phoneField.validateValue();
        if (!nameValid || !phoneValid) {
            return;
        }

        try {
            // The progress indicator is hidden in the callback only when the view is still active.
            view.callbacks().progressShow(R.string.loading);
            JSONObject request = new JSONObject();
            IMap json = JSON.wrap(request);
            nameField.writeAttrValue(json);
            phoneField.writeAttrValue(json);
            Api.advertRequestCall(ad.getId(), request, (result, status) -> {
                if (view == null || view.isFinishing()) {
                    // no longer active, doesn't matter which result we get
                    return;
                }

                try {
                    view.callbacks().progressHide();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                // Each key in "errors" becomes a ValidationError. For example,
                // {"errors":{"phone":"..."}} marks only the phone field, and the dialog stays
                // open.
                if (result != null && result.has("errors")) {
                    JSONObject errors = result.optJSONObject("errors");

                    Map<String, ValidationError> map = new HashMap<>();
                    Stream.of(errors.keys())
                            .forEach(k -> map.put(k, new ValidationError(k, errors.opt(k))));
                    showValidationErrors(map);
                    return;
                } else if (view.handleError(status, result)) {
                    return;
                }
                // The dialog closes for any response that passes both error checks, even one whose
                // status is not "ok".
                view.dismissRequestToCallBackDialog();

                if (result != null && "ok".equals(JSON.optString(result, "status"))) {
                    String message = JSON.optString(result, "message");
                    // A missing or empty message falls back to the default text.
                    if (message == null || message.isEmpty()) {
                        message = "Your request has been successfully sent!";
                    }
                    view.showInstantMessage(MessageType.SHORT, message);
                }
            });
        } catch (Exception ex) {
            // Failures while building or sending the request are printed, not rethrown.
            ex.printStackTrace();
        }

    }

    private void showValidationErrors(Map<String, ValidationError> map) {
        // Each field picks out the error under its own key, if any.
        Stream.of(fields).forEach(f -> f.readValidationError(map));
    }

    /**
     * Returns the same field object that requestSellerCallBack validates and writes.
     */
    public BaseFormField<? extends IFieldView> getNameField() {
        return nameField;
    }

    public BaseFormField<? extends IFieldView> getPhoneField() {
        return phoneField;
    }

}
