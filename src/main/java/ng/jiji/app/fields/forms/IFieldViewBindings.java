/*
 * Supplies the view to attach to a form field, or null if there is none.
 */
package ng.jiji.app.fields.forms;

import ng.jiji.views.fields.IFieldView;

public interface IFieldViewBindings<FieldType> {

    IFieldView viewForField(FieldType field);
}
