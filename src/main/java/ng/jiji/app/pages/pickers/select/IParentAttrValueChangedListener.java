/*
 * A single callback carrying the parent attribute and its new value id; reloading the dependent
 * field is left to the listener.
 */
package ng.jiji.app.pages.pickers.select;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;

/**
 * Told when the value of a parent attribute changes (a car make for its models), so that the
 * dependent field can reload its values for the new parent value id.
 */
public interface IParentAttrValueChangedListener {

    void onParentAttrValueChanged(BaseAttributeNew parentAttribute, int parentValueId);
}
