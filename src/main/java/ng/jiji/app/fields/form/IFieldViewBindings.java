/*
 * BaseForm.attachFieldViews asks this once per key and attaches only the views that are not null.
 */
package ng.jiji.app.fields.form;

import ng.jiji.views.fields.IFieldView;

/**
 * The view that shows the field of the given key, or null when the screen has none for it.
 */
public interface IFieldViewBindings<FieldType> {

    IFieldView viewForField(FieldType fieldType);
}
