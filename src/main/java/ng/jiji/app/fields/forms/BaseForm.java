/*
 * Holds an ordered map from field keys to form fields and runs bulk operations over it: writing
 * and reading values through JSON-like maps, local and server-side validation, and binding views
 * to fields. The Builder gathers keys, lets an IFieldFactory turn them into fields, and passes the
 * resulting map to the constructor. Validation failures and unmatched server error keys are logged
 * as analytics events through the app's events manager, tagged with the form name.
 */
package ng.jiji.app.fields.forms;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;

public class BaseForm<FieldType> {
    private final String formName;
    protected final LinkedHashMap<FieldType, ? extends BaseFormField<? extends IFieldView>> fields;

    BaseForm(String formName, LinkedHashMap<FieldType, ? extends BaseFormField<? extends IFieldView>> fields) {
        this.formName = formName;
        this.fields = fields;
    }

    public BaseFormField<? extends IFieldView> getField(FieldType id) {
        return fields.get(id);
    }

    public void saveValues(IWritableMap json) {
        Stream.of(fields.values()).forEach(value -> value.writeAttrValue(json));
    }

    public void loadValues(IReadableMap json) {
        Stream.of(fields.values()).forEach(value -> value.readAttrValue(json));
    }

    /**
     * Collects, in form order, the fields whose validateValue returns false and logs them with the
     * warning flag set. A form with no invalid fields logs nothing and returns an empty list.
     */
    public List<? extends BaseFormField<? extends IFieldView>> validate() {
        List<? extends BaseFormField<? extends IFieldView>> invalidFields = Stream.of(fields.values()).filterNot(BaseFormField::validateValue).toList();
        if (!invalidFields.isEmpty()) {
            trackValidationErrors(invalidFields, true);
        }
        return invalidFields;
    }

    /**
     * Each field checks the server error map itself and returns true if it took an error. The
     * unknown keys are logged only when no field matched and the map is not empty; once one field
     * matches, any remaining unmatched keys go unreported.
     */
    public List<? extends BaseFormField> readRemoteValidationErrors(Map<String, ValidationError> errors) {
        List<?extends BaseFormField> field = Stream.of(fields.values())
                .filter(f -> f.readValidationError(errors))
                .toList();
        if (!field.isEmpty()) {
            trackValidationErrors(field, false);
        } else if (!errors.isEmpty()) {
            trackUnknownValidationErrorFields(errors.keySet());
        }
        return field;
    }

    public void attachFieldViews(IFieldViewBindings<FieldType> bindings) {
        for (Map.Entry<FieldType, ? extends BaseFormField<? extends IFieldView>> e : fields.entrySet()) {
            IFieldView view = bindings.viewForField(e.getKey());
            // A field whose key has no view in the bindings keeps its current view. The raw cast
            // lets attachView accept a plain IFieldView despite the wildcard field type.
            if (view != null) {
                ((BaseFormField) e.getValue()).attachView(view);
            }
        }
    }

    private void trackUnknownValidationErrorFields(Set<String> keySet) {
        Event failure = new Event.UnrecognizedValidationFieldsError(formName, keySet);
        JijiApp.app().getEventsManager().log(failure);
    }

    /**
     * Logs the attribute names of the failing fields. The flag is true for local validation and
     * false for server errors.
     */
    private void trackValidationErrors(List<? extends BaseFormField> invalidFields, boolean warning) {
        List<String> attributes = Stream.of(invalidFields)
                .map(f -> f.getAttribute().getName())
                .toList();
        Event failure = new Event.ValidationFieldsError(formName, warning, attributes);
        JijiApp.app().getEventsManager().log(failure);
    }

    public static class Builder<FType> {
        private final String formName;
        private List<FType> types;
        private IFieldFactory<FType> factory;

        public Builder(String formName) {
            this.formName = formName;
        }

        public Builder<FType> factory(IFieldFactory<FType> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * An ArrayList passed as the first batch is kept by reference, so later field or fields
         * calls also add to the caller's list. Other list types are copied, and later batches are
         * appended.
         */
        public Builder<FType> fields(List<FType> types) {
            if (this.types == null) {
                if (types instanceof ArrayList) {
                    this.types = types;
                } else {
                    this.types = new ArrayList<>(types);
                }
            } else {
                this.types.addAll(types);
            }
            return this;
        }

        public Builder<FType> field(FType type) {
            if (types == null) {
                types = new ArrayList<>();
            }
            types.add(type);
            return this;
        }

        /**
         * The factory must be set first. Keys for which it returns null are left out of the form.
         */
        public BaseForm<FType> build() {
            return new BaseForm<>(formName, factory.createFields(types));
        }
    }
}
