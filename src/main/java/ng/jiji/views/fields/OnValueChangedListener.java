/*
 * Callback that receives a field's new value of the given type.
 */
package ng.jiji.views.fields;

public interface OnValueChangedListener<Type> {
    void onValueChanged(Type value);
}
