package ng.jiji.app.views.form;

/**
 * Gets the changes of the values of form (or filter) fields.
 */
public interface OnAttrValueChangedListener {

    /** The user set a new value in the field. */
    void valueChanged(FieldView field);

    /** The field's value was cleared because the value of its parent field changed. */
    void resetValue(FieldView field);
}
