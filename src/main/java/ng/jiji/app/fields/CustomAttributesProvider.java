/*
 * Builds field-parameter objects and validators for common form inputs as static factories, taking
 * localized labels and error texts from the application singleton, so every call needs the app to
 * be set up already. The phone and email builders always put their pattern validator first in a
 * new list and then append any validators the caller passes. The string, text area, checkbox and
 * login builders use only the validators the caller gives. The validator factories are meant to be
 * combined with the field builders, e.g. strField("name", "Name", createRequiredValidator(),
 * createMaxLengthValidator(50)).
 */
package ng.jiji.app.fields;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.FieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;

public class CustomAttributesProvider {

    public static final String EMAIL_REGEX = "^\\S+@\\S+\\.\\S+$";

    @NonNull
    public static FieldParams createImages() {

        // Builds a fixed field named "image" with no validators; the two localized photo error
        // strings are passed in as a list of messages.
        return new AttributeFieldParams(
                -1, -1,
                "image", "image",
                JijiApp.app().getString(R.string.photos),
                "images",
                null,
                null,
                null,
                null,
                Arrays.asList(
                        JijiApp.app().getString(R.string.photos_error_1),
                        JijiApp.app().getString(R.string.photos_error_2)), null);
    }

    @NonNull
    public static ValidatorNew phonePatternValidator() {
        // The regex is read from the config prefs on every call, so a validator created after the
        // config changes uses the new pattern.
        String regexp = JijiApp.app().getConfigProvider().getPrefs().getPhoneRegex();
        return new ValidatorNew.RegExp(JijiApp.app().getString(R.string.wrong_number_format), regexp);
    }

    @NonNull
    public static FieldParams createPhoneAttribute(String name, List<ValidatorNew> validators) {
        // The same localized "digits only" string is used as both the title and the hint.
        return createPhoneAttribute(
                name, JijiApp.app().getString(R.string.phone_number_digits_only),
                JijiApp.app().getString(R.string.phone_number_digits_only),
                validators);
    }

    @NonNull
    public static FieldParams createPhoneAttribute(String name, String title, String hint, List<ValidatorNew> validators) {
        // The list is sized for the pattern validator plus the extras; a null or empty list adds
        // nothing, so the result always holds at least the phone pattern validator.
        List<ValidatorNew> vals = new ArrayList<>(1 + (validators != null ? validators.size() : 0));
        vals.add(phonePatternValidator());
        if (validators != null && validators.size() > 0)
            vals.addAll(validators);
        return new AttributeFieldParams(name, title, hint, "input", "str_phone", vals);
    }

    public static ValidatorNew emailPatternValidator() {
        return new ValidatorNew.RegExp(JijiApp.app().getString(R.string.wrong_email_format), EMAIL_REGEX);
    }

    @NonNull
    public static FieldParams createEmailAttribute(
            String name,
            ValidatorNew... validators) {
        // The English title and the sample hint are fixed here, unlike the localized phone labels.
        return createEmailAttribute(name, "Email", "email@example.com", validators);
    }

    @NonNull
    public static FieldParams createEmailAttribute(
            String name, String title, String hint,
            ValidatorNew... validators) {
        // Same layout as the phone list: two extra validators give a list of three, with the email
        // pattern first.
        List<ValidatorNew> vals = new ArrayList<>(1 + (validators != null ? validators.length : 0));
        vals.add(emailPatternValidator());
        if (validators != null && validators.length > 0)
            vals.addAll(Arrays.asList(validators));
        return new AttributeFieldParams(name, title, hint, "input", "str_email", vals);
    }

    @NonNull
    public static FieldParams createUserLoginAttribute(
            String name, String title, String hint,
            ValidatorNew... validators) {
        // Unlike the email builder, this adds no pattern validator, so only the caller's
        // validators apply.
        return new AttributeFieldParams(name, title, hint, "input", "str", Arrays.asList(validators));
    }

    @NonNull
    public static FieldParams strField(
            String name, String title,
            ValidatorNew... validators) {
        // The title is also used as the hint.
        return strField(name, title, title, validators);
    }

    @NonNull
    public static FieldParams strField(
            String name, String title, String hint,
            ValidatorNew... validators) {
        // Passes the varargs array straight through; the text area and checkbox builders differ
        // only in input type "textarea" and data type "bool".
        return new AttributeFieldParams(name, title, hint, null, "input", "str", validators);
    }

    @NonNull
    public static FieldParams textAreaField(
            String name, String title, String hint,
            ValidatorNew... validators) {
        return new AttributeFieldParams(name, title, hint, null, "textarea", "str", validators);
    }

    @NonNull
    public static FieldParams attachedFile(
            String name,
            String title,
            String hint,
            boolean isSVG,
            List<ValidatorNew> validators,
            List<String> extensions) {
        // Marks the field with input type "file" and carries the SVG flag and the allowed
        // extensions; the caller's validator list is passed in as given.
        return new AttributeFieldParams(
                -1, -1, name, "str", title,
                "file", hint, null, isSVG,
                validators, null,
                extensions, null);
    }

    public static FieldParams checkbox(
            String name, String title, String hint,
            ValidatorNew... validationVars) {

        return new AttributeFieldParams(
                name, title, hint,
                null,
                "input",
                "bool",
                validationVars
        );
    }

    @NonNull
    public static ValidatorNew createMinLengthValidator(int minimalSymbolsCount) {
        // The count both fills the localized message and sets the bound: 3 gives a Min validator
        // with limit 3 and a message formatted with 3.
        return new ValidatorNew.Min(JijiApp.app().getString(R.string.field_min_length_error, minimalSymbolsCount), minimalSymbolsCount);
    }

    @NonNull
    public static ValidatorNew createMaxLengthValidator(int maxSymbolsCount) {
        return new ValidatorNew.Max(JijiApp.app().getString(R.string.field_max_length_error, maxSymbolsCount), maxSymbolsCount);
    }

    @NonNull
    public static ValidatorNew createRequiredValidator() {
        // Uses the shared localized message; the overload below takes the caller's text instead.
        return new ValidatorNew.Required(JijiApp.app().getString(R.string.field_required));
    }

    @NonNull
    public static ValidatorNew createRequiredValidator(String errorMessage) {
        return new ValidatorNew.Required(errorMessage);
    }
}
