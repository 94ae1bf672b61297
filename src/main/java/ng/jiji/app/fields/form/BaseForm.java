/*
 * Drives every field through the same steps in key order, which the LinkedHashMap keeps as the
 * Builder added them. Save and load copy values between the fields and a map. validate and
 * readRemoteValidationErrors collect the fields that fail and report them to the optional tracker.
 * attachFieldViews pairs each field with a view looked up by its key. The Builder fixes the key
 * type through its factory and asks it for one field per key.
 */
package ng.jiji.app.fields.form;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;

/**
 * A form made of fields by key (in the order they were added): saves and loads their values,
 * validates them, shows the server's field errors and attaches their views. Validation failures
 * go to the error tracker, if the form has one.
 */
public class BaseForm<FieldType> {

    private final String formName;
    private final LinkedHashMap<FieldType, BaseFormField<?>> fields;
    private final IFieldsErrorTracker errorTracker;

    /**
     * Forms are made through the Builders; the map is kept as given, not copied.
     */
    BaseForm(String formName, LinkedHashMap<FieldType, BaseFormField<?>> fields, IFieldsErrorTracker errorTracker) {
        this.formName = formName;
        this.fields = fields;
        this.errorTracker = errorTracker;
    }

    public BaseFormField<?> getField(FieldType id) {
        // Returns null for a key with no field, including a key the factory declined.
        return fields.get(id);
    }

    public void saveValues(IWritableMap map) {
        for (BaseFormField<?> field : fields.values()) field.writeAttrValue(map);
    }

    public void loadValues(IReadableMap map) {
        for (BaseFormField<?> field : fields.values()) field.readAttrValue(map);
    }

    /**
     * Validates every field (each shows its own error) and returns the keys of the invalid ones,
     * none when the form may be sent.
     */
    public List<FieldType> validate() {
        List<FieldType> invalid = new ArrayList<>();
        List<BaseFormField<?>> invalidFields = new ArrayList<>();
        for (Map.Entry<FieldType, BaseFormField<?>> e : fields.entrySet()) {
            // Every field is validated, not only those up to the first failure, so all of them
            // show their errors at once; for example, with fields A, B and C where A and C fail,
            // the result is [A, C].
            if (!e.getValue().validateValue()) {
                invalid.add(e.getKey());
                invalidFields.add(e.getValue());
            }
        }
        if (!invalidFields.isEmpty() && errorTracker != null) {
            // The flag is true here and false for server errors.
            errorTracker.trackValidationErrors(formName, invalidFields, true);
        }
        return invalid;
    }

    /** Shows the server's errors on their fields and returns the fields that got one. */
    public List<BaseFormField<?>> readRemoteValidationErrors(Map<String, ?> errors) {
        List<BaseFormField<?>> named = new ArrayList<>();
        for (BaseFormField<?> field : fields.values()) {
            // Each field picks its own entry from the map, and the result tells whether it took
            // one.
            if (field.readValidationError(errors)) named.add(field);
        }
        if (errorTracker != null) {
            if (!named.isEmpty()) {
                errorTracker.trackValidationErrors(formName, named, false);
            } else if (errors != null && !errors.isEmpty()) {
                errorTracker.trackUnknownValidationErrorFields(formName, errors.keySet());
            }
        }
        return named;
    }

    public void attachFieldViews(IFieldViewBindings<FieldType> bindings) {
        for (Map.Entry<FieldType, BaseFormField<?>> e : fields.entrySet()) {
            IFieldView view = bindings.viewForField(e.getKey());
            // A key with no view leaves its field without one.
            if (view != null) e.getValue().attachView(view);
        }
    }

    public static class Builder<FType> {
        private final String formName;
        private final List<FType> types = new ArrayList<>();
        private IFieldFactory<FType> factory;
        private IFieldsErrorTracker errorTracker;

        public Builder(String formName) {
            this.formName = formName;
        }

        /**
         * The factory fixes the key type, so a builder made with a diamond takes the factory's
         * keys from here on.
         */
        @SuppressWarnings("unchecked")
        public <T> Builder<T> factory(IFieldFactory<T> factory) {
            // The same builder object is returned under the new type, and the key list is not
            // touched, so keys added before this call must already be of the factory's type.
            Builder<T> typed = (Builder<T>) this;
            typed.factory = factory;
            return typed;
        }

        public Builder<FType> field(FType type) {
            types.add(type);
            return this;
        }

        public Builder<FType> errorTracker(IFieldsErrorTracker errorTracker) {
            this.errorTracker = errorTracker;
            return this;
        }

        /** A key the factory makes no field for is left out of the form. */
        public BaseForm<FType> build() {
            LinkedHashMap<FType, BaseFormField<?>> fields = new LinkedHashMap<>();
            for (FType type : types) {
                // Called once per key, in order; a factory must have been given.
                BaseFormField<?> field = factory.createField(type);
                if (field != null) fields.put(type, field);
            }
            return new BaseForm<>(formName, fields, errorTracker);
        }
    }
}
