package ng.jiji.app.fields.delegates;

import ng.jiji.bl_entities.fields.IFieldValue;

/**
 * Receives the value picked in the single value picker for the attribute of that id; null when the
 * picker gave no value back.
 */
public interface ISelectPickerListener {

    void onSelectValuePicked(int attrId, IFieldValue chosenValue);
}
