/*
 * Contract for showing a field group's views in an inline editor and exposing the active group.
 */
package ng.jiji.app.pages.pickers.group;

import android.view.View;

import java.util.List;

import ng.jiji.app.fields.IFieldsGroup;

public interface IGroupInlineEditorDelegate {
	void showInlineEditor(IFieldsGroup group, List<? extends View> views);
	IFieldsGroup getActiveGroup();
}
