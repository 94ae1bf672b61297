/*
 * Implemented by a child field so its parent can push value ids, the choose-parent-first message
 * and reset requests.
 */
package ng.jiji.app.views.form;

public interface OnParentValueChangedListener {
    void onParentValueChanged(FieldView parent, int value);
    void setChooseParentFirstError(String message);

    void resetValue(FieldView view);
}
