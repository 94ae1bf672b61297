/*
 * Used by BaseForm.Builder.build, which leaves out any key this returns null for.
 */
package ng.jiji.app.fields.form;

import ng.jiji.app.fields.fields.BaseFormField;

/**
 * Makes the field of a form for each field key.
 */
public interface IFieldFactory<FieldType> {

    BaseFormField<?> createField(FieldType fieldType);
}
