/*
 * Turns a list of field keys into an ordered key-to-field map by calling createField once for each
 * key.
 */
package ng.jiji.app.fields.forms;

import java.util.LinkedHashMap;
import java.util.List;

import ng.jiji.app.fields.BaseFormField;
import ng.jiji.views.fields.IFieldView;

public interface IFieldFactory<FieldType> {

    BaseFormField<? extends IFieldView> createField(FieldType fieldType);

    default LinkedHashMap<FieldType, ? extends BaseFormField<? extends IFieldView>> createFields(List<FieldType> fieldTypes) {
        LinkedHashMap<FieldType, BaseFormField<? extends IFieldView>> fields = new LinkedHashMap<>();
        for (FieldType type : fieldTypes) {
            BaseFormField<? extends IFieldView> field = createField(type);
            // A null field drops its key. A repeated key replaces the earlier field but keeps the
            // first key's position.
            if (field != null) {
                fields.put(type, field);
            }
        }
        return fields;
    }
}
