/*
 * Builds a step's fields from its JSON schema through the shared factory and keeps them in schema
 * order. validate, writeValues, readValues and readValidationErrors each pass over all the fields
 * in that order, so the presenter handles a step as one unit.
 */
package ng.jiji.app.pages.profile.delivery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.bl_entities.fields.DynamicFormAttribute;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.fields.IFieldView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One step of the delivery order form, as the server describes it: a title, the label of the
 * button that completes the step, and its fields ("fields", each a form field schema). The
 * description is kept, so the step can be rebuilt when the page is restored.
 */
public class FieldGroup {

    /**
     * The step's JSON exactly as received. It holds only the description, since the values are
     * saved separately by the presenter.
     */
    private final JSONObject data;
    private final String title;
    private final String button;
    private final List<BaseFormField<? extends IFieldView>> fields = new ArrayList<>();

    FieldGroup(JSONObject data, DefaultFormFieldFactory factory) {
        this.data = data;
        // A missing title or button label reads as an empty string, never null.
        title = JSON.optString(data, "title", "");
        button = JSON.optString(data, "button", "");
        JSONArray schema = data.optJSONArray("fields");
        if (schema != null) {
            // Entries that are not objects, and fields the factory returns null for, are skipped.
            // A step can end up with fewer fields than entries, or with none, and an empty step
            // always passes validation.
            for (int i = 0; i < schema.length(); i++) {
                JSONObject fieldData = schema.optJSONObject(i);
                if (fieldData == null) {
                    continue;
                }
                BaseFormField<?> field = factory.createFormField(new DynamicFormAttribute(fieldData));
                if (field != null) {
                    fields.add(field);
                }
            }
        }
    }

    /**
     * The same object that was passed in, not a copy, so the saved form holds the description the
     * step was built from.
     */
    JSONObject toJSON() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
    }

    public List<BaseFormField<? extends IFieldView>> getFields() {
        return fields;
    }

    /**
     * Checks every field (each shows its own error) and returns those that failed.
     */
    List<BaseFormField<? extends IFieldView>> validate() {
        // Every field is checked, even after one fails, so all of the step's errors show at once.
        List<BaseFormField<? extends IFieldView>> failed = new ArrayList<>();
        for (BaseFormField<? extends IFieldView> field : fields) {
            if (!field.validateValue()) {
                failed.add(field);
            }
        }
        return failed;
    }

    /**
     * Each field adds its own attribute to the shared map.
     */
    void writeValues(IWritableMap values) {
        for (BaseFormField<? extends IFieldView> field : fields) {
            field.writeAttrValue(values);
        }
    }

    /**
     * Each field takes its own value from the map. A map from another form is read the same way.
     */
    void readValues(IReadableMap values) {
        for (BaseFormField<? extends IFieldView> field : fields) {
            field.readAttrValue(values);
        }
    }

    /**
     * Shows the server's errors on this step's fields; returns the fields that got one.
     */
    List<BaseFormField<? extends IFieldView>> readValidationErrors(Map<String, ValidationError> errors) {
        // Every field is asked, so a step with several wrong fields reports them all.
        List<BaseFormField<? extends IFieldView>> failed = new ArrayList<>();
        for (BaseFormField<? extends IFieldView> field : fields) {
            if (field.readValidationError(errors)) {
                failed.add(field);
            }
        }
        return failed;
    }
}
