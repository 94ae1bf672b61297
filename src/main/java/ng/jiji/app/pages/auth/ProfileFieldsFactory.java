/*
 * Builds the input fields for the sign-in and profile forms from a ProfileFieldType, taking
 * titles, placeholders and error text from string resources through the stored Context. Each case
 * wraps an attribute from CustomAttributesProvider in an InputStringField and names it with the
 * enum constant's field name, so a form that saves its values keys them by that name. A form
 * builder calls createField once for each type it lists, as ProfileSignInPage does for the login
 * and password fields.
 */
package ng.jiji.app.pages.auth;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.form.IFieldFactory;
import ng.jiji.bl_entities.fields.ValidatorNew;

public class ProfileFieldsFactory implements IFieldFactory<ProfileFieldType> {

    /**
     * Used only to resolve string resources; the sign-in page passes the application context here.
     */
    private final Context appContext;

    public ProfileFieldsFactory(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public BaseFormField<?> createField(ProfileFieldType fieldType) {
        // Switching on a null fieldType throws NullPointerException, so callers must pass a real
        // constant.
        switch (fieldType) {
            case EMAIL:
                return new InputStringField<>(
                        CustomAttributesProvider.createEmailAttribute(
                                fieldType.getFieldName(),
                                appContext.getString(R.string.email_field_title),
                                appContext.getString(R.string.email_field_placeholder),
                                CustomAttributesProvider.createRequiredValidator()));
            case PASSWORD:
                // The password field gets a required validator plus a minimum-length validator
                // built with 6, so for example a five-character entry is checked against that
                // length rule.
                return new InputStringField<>(
                        CustomAttributesProvider.strField(
                                fieldType.getFieldName(),
                                appContext.getString(R.string.password),
                                CustomAttributesProvider.createRequiredValidator(),
                                CustomAttributesProvider.createMinLengthValidator(6)));
            case FIRST_NAME:
                return new InputStringField<>(
                        CustomAttributesProvider.strField(
                                fieldType.getFieldName(),
                                appContext.getString(R.string.first_name),
                                CustomAttributesProvider.createRequiredValidator()));
            case LAST_NAME:
                return new InputStringField<>(
                        CustomAttributesProvider.strField(
                                fieldType.getFieldName(),
                                appContext.getString(R.string.last_name),
                                CustomAttributesProvider.createRequiredValidator()));
            case PHONE:
                // The same resource text serves as both title and placeholder, and the phone
                // attribute takes its validators as a List rather than as separate arguments.
                String hintText = appContext.getString(R.string.phone_number_digits_only);
                return new InputStringField<>(
                        CustomAttributesProvider.createPhoneAttribute(
                                fieldType.getFieldName(),
                                hintText, hintText,
                                Collections.singletonList(
                                        CustomAttributesProvider.createRequiredValidator())));
            case USER_LOGIN:
                // login accepts either an e-mail address or a phone number
                return new InputStringField<>(
                        CustomAttributesProvider.createUserLoginAttribute(
                                fieldType.getFieldName(),
                                appContext.getString(R.string.user_login_title),
                                appContext.getString(R.string.user_login_placeholder),
                                CustomAttributesProvider.createRequiredValidator()
                        )).withCustomValidator(new ValidatorNew.RegExpMulti(
                                appContext.getString(R.string.user_login_error),
                            new ArrayList<String>() {{
                                add("^\\S+@\\S+\\.\\S+$");
                                // The phone pattern is read from the config preferences when the
                                // field is created, so a field built earlier keeps whatever
                                // pattern was current at that time.
                                add(JijiApp.app().getConfigProvider().getPrefs().getPhoneRegex());
                            }}
                        ));
        }

        // Any type without a case above falls through to here, and the caller gets null instead of
        // a field.
        return null;
    }
}
