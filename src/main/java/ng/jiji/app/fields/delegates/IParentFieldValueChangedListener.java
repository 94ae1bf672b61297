/*
 * DefaultFilterFieldsFactory calls this after the field's own change listener. It passes the
 * field's params and, for single selection fields, the chosen value; other fields pass null.
 */
package ng.jiji.app.fields.delegates;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;

/**
 * Told when the value of a field that other fields depend on (their parent) changes, so the
 * children can drop values that belonged to the old parent value.
 */
public interface IParentFieldValueChangedListener {

    void onParentFieldValueChanged(IFieldParams params, IFieldValue value);

}
