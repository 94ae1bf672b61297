/*
 * Callbacks GroupPickerDialog fires when a field group is saved, cancelled or removed.
 */
package ng.jiji.app.pages.pickers.group;

import ng.jiji.app.fields.IFieldsGroup;

public interface IGroupEditorDelegate {
	void onGroupEditingFinished(IFieldsGroup group, boolean saveChanges);
	void onGroupRemoved(IFieldsGroup group);
	IFieldsGroup getActiveGroup();
}
