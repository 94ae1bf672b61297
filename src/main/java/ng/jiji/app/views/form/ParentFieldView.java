/*
 * Implemented by a parent field, which registers dependent fields and announces new value ids to
 * them.
 */
package ng.jiji.app.views.form;

public interface ParentFieldView {
    void addListener(OnParentValueChangedListener listener);
    void valueChanged(int value);
}
