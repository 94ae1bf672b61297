/*
 * Builds the attribute descriptions from which form fields are created. Fixed ad-form attributes
 * carry their texts and validations. Phone and e-mail attributes always start with a pattern
 * validator. The generic builders differ only in the two kind strings they pass. Each call returns
 * a new attribute object, and all user-facing texts, length limits and error messages are literals
 * here.
 */
package ng.jiji.app.fields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.utils.collections.Lists;

public class AttributeFactory {
    //--------------------------------------------------------------------------
    // region Constants
    //--------------------------------------------------------------------------

    public static final String EMAIL_REGEX = "^\\S+@\\S+\\.\\S+$";

    // endregion

    //--------------------------------------------------------------------------
    // region Factory methods
    //--------------------------------------------------------------------------

    public static BaseAttributeNew createCategory() {
        // Category and region are int attributes guarded only by a required check with the same
        // message; no other validation applies.
        return new AdFormAttribute(-1, -1, "category_id", "int", "Category", "category", "Choose category",
                false, null, Collections.singletonList(
                AttrValidation.required("This field is required")
        ), null, null, null);
    }

    public static BaseAttributeNew createRegion() {
        return new AdFormAttribute(-1, -1, "region_id", "int", "Region", "region", "Choose region",
                false, null, Collections.singletonList(
                AttrValidation.required("This field is required")
        ), null, null, null);
    }

    public static BaseAttributeNew createImages() {
        // No validation list is given, which BaseFormField turns into null validators and no
        // required mark. The two HTML hint strings fill a slot that the other ad attributes here
        // leave null.
        return new AdFormAttribute(-1, -1, "image", "image", "Photos", "images", null,
                false, null, null, null, Arrays.asList(
                "Supported formats are <b>.jpg</b>, <b>.gif</b> and <b>.png</b>",
                "Each picture must not exceed <b>5 Mb</b>"
        ), null);
    }

    public static BaseAttributeNew createReadOnlyTitle() {
        // The title is required and has a minimum of 10 and a maximum of 70 characters. readOnly()
        // is applied to the built attribute, and its result is returned.
        return new AdFormAttribute(-1, -1, "title", "str", "Title", "title",
                "Please write a clear title for your item",
                false, null, Arrays.asList(
                AttrValidation.min(10, "Title should be at least 10 characters long"),
                AttrValidation.max(70, "Field must be at most 70 characters long"),
                AttrValidation.required("This field is required")
        ), null, null, null)
                .readOnly();
    }

    public static BaseAttributeNew createReadOnlyDescription() {
        // Same construction as the title, with limits of 50 and 1000 characters.
        return new AdFormAttribute(-1, -1, "description", "str", "Description", "description",
                "Please provide a detailed description. You can mention as many details as possible. " +
                        "It will make your ad more attractive for buyers.",
                false, null, Arrays.asList(
                AttrValidation.min(50, "Description should be at least 50 characters long"),
                AttrValidation.max(1000, "Field must be at most 1000 characters long"),
                AttrValidation.required("This field is required")
        ), null, null, null)
                .readOnly();
    }

    public static BaseAttributeNew createIsPublicCV() {
        // Boolean consent attribute with no validations, so it never shows a required mark.
        return new AdFormAttribute(-1, -1, "is_public_cv", "bool", "I agree to post my CV on Bazaario", "input",
                "I agree to post my CV on bazaario.example",
                false, null, null, null, null, null);
    }

    public static BaseAttributeNew createReadOnlyFirstName() {
        // First and last name are plain read-only strings with no validations.
        return new AdFormAttribute(-1, -1, "first_name", "str", "First name", "input",
                "First name", false, null, null, null, null, null)
                .readOnly();
    }

    public static BaseAttributeNew createReadOnlyLastName() {
        return new AdFormAttribute(-1, -1, "last_name", "str", "Last name", "input",
                "Last name", false, null, null, null, null, null)
                .readOnly();
    }

    public static BaseAttributeNew createPhoneNumber(boolean readOnly) {
        // Read-only phones get a neutral title; editable ones tell the user to enter digits only.
        final BaseAttributeNew attr = createPhoneAttribute("phone",
                readOnly ? "Phone number"
                        : "Phone number (digits only)",
                "Phone number");
        if (readOnly) {
            // Clearing removes every validator, including the phone pattern added by
            // createPhoneAttribute, so a read-only phone has neither a pattern nor a required
            // check.
            attr.getValidationList().clear();
            return attr.readOnly();

        } else {
            // Editable phones keep the pattern validator first and add the required check after
            // it.
            attr.getValidationList().add(
                    AttrValidation.required("This field is required")
            );
        }
        return attr;
    }

    private static AttrValidation phonePatternValidator() {
        // The regex is read from config preferences on every call, so each new phone attribute
        // uses the pattern current at that moment.
        return AttrValidation.regex(JijiApp.app().getConfigProvider().getPrefs().getPhoneRegex(),
                "Wrong number format. Please enter only digits: 0XXXXXXXXXX");
    }

    public static BaseAttributeNew createPhoneAttribute(String name, AttrValidation... validations) {
        return createPhoneAttribute(name, "Phone number (digits only)", "Phone number (digits only)", validations);
    }

    public static BaseAttributeNew createPhoneAttribute(String name, String title, String placeholder,
                                                        AttrValidation... validations) {
        // The capacity covers the pattern validator plus any extras. A null varargs array gives a
        // list holding only the pattern.
        final List<AttrValidation> list = new ArrayList<>(validations != null ? 1 + validations.length : 1);
        // The pattern validator always comes first, followed by the caller's validations in their
        // given order.
        list.add(phonePatternValidator());
        if (validations != null && validations.length > 0)
            list.addAll(Arrays.asList(validations));
        return new AdFormAttribute(name, title, placeholder, "input", "str_phone", list);
    }

    private static AttrValidation emailPatternValidator() {
        return AttrValidation.regex(EMAIL_REGEX, "Hm, it doesn't look like e-mail. E-mail must contain @");
    }

    public static BaseAttributeNew createEmailAttribute(String name, AttrValidation... validations) {
        return createEmailAttribute(name, "E-mail", "email@example.com", validations);
    }

    public static BaseAttributeNew createEmailAttribute(String name, String title, String placeholder,
                                                        AttrValidation... validations) {
        final List<AttrValidation> list = new ArrayList<>(validations != null ? 1 + validations.length : 1);
        // Same layout as the phone list: the e-mail pattern first, then the extras in the order
        // given.
        list.add(emailPatternValidator());
        if (validations != null && validations.length > 0)
            list.addAll(Arrays.asList(validations));
        return new AdFormAttribute(name, title, placeholder, "input", "str_email", list);
    }

    public static BaseAttributeNew createUserLoginAttribute(String name, String title, String placeholder,
                                                            AttrValidation... validations) {
        // Unlike phone and e-mail, no pattern is added; the given validations are used exactly as
        // passed.
        return new AdFormAttribute(name, title, placeholder, "input", "str", Arrays.asList(validations));
    }

    //endregion

    //--------------------------------------------------------------------------
    // region Generic factory methods
    //--------------------------------------------------------------------------

    public static BaseAttributeNew strField(String name, String title, AttrValidation... validations) {
        // Reuses the title as the placeholder.
        return strField(name, title, title, validations);
    }

    public static BaseAttributeNew strField(String name, String title, String placeholder,
                                            AttrValidation... validations) {
        // The generic builders below share this shape: name, title, placeholder and an optional
        // unit, then an input kind ("input", "textarea", "file", "price" and so on) and a value
        // kind ("str", "int", "bool").
        return new AdFormAttribute(name, title, placeholder, null, "input", "str",
                validations);
    }

    public static BaseAttributeNew strFieldWithStatus(String name, String title, String placeholder,
                                            String statusName,
                                            AttrValidation... validations) {

        // The status companion attribute carries only its name. It goes, as a one-element list,
        // into the last slot of the full constructor.
        final AdFormAttribute statusField = new AdFormAttribute(statusName, null, null,
                null, null, null);

        // The varargs validations are copied into a new list for the full constructor's validation
        // slot, and the input kind is "input_status".
        return new AdFormAttribute(-1, -1, name, "str", title, "input_status", placeholder,
                false, null, Lists.newArrayList(validations), null, null, Collections.singletonList(statusField));
    }

    public static BaseAttributeNew textAreaField(String name, String title, String placeholder,
                                                 AttrValidation... validations) {
        return new AdFormAttribute(name, title, placeholder, null, "textarea", "str",
                validations);
    }

    public static BaseAttributeNew attachedFile(String name, String title, String placeholder,
                                                 AttrValidation... validations) {
        return new AdFormAttribute(name, title, placeholder, null, "file", "str",
                validations);
    }

    public static BaseAttributeNew checkbox(String name, String title, String placeholder,
                                            AttrValidation... validations) {
        return new AdFormAttribute(name, title, placeholder, null, "input", "bool",
                validations);
    }

    public static BaseAttributeNew intField(String name, String title, String placeholder, String unit,
                                            AttrValidation... validations) {
        // The unit is appended to the title by BaseFormField.getLabel; for example, title "Area"
        // with unit "sqm" is labelled "Area (sqm)".
        return new AdFormAttribute(name, title, placeholder, unit, "input", "int",
                validations);
    }

    public static BaseAttributeNew priceAmountField(String name, String title, String placeholder,
                                                    String unit, AttrValidation... validations) {
        // Same as intField but with the "price" input kind.
        return new AdFormAttribute(name, title, placeholder, unit, "price", "int",
                validations);
    }

    public static BaseAttributeNew hoursRange(String name, String title, String placeholder,
                                              AttrValidation... validations) {
        // Hours ranges are held as strings, while days of the week below use the int value kind.
        return new AdFormAttribute(name, title, placeholder, null, "hours_range", "str",
                validations);
    }

    public static BaseAttributeNew daysOfWeek(String name, String title, String placeholder,
                                              AttrValidation... validations) {
        return new AdFormAttribute(name, title, placeholder, null, "days_of_week", "int",
                validations);
    }

    public static BaseAttributeNew label(String title) {
        // The label text goes in the slot where the other builders put the name, with no title,
        // placeholder, unit or validations.
        return new AdFormAttribute(title, null, null, null, "label", "str");
    }

    //endregion
}
