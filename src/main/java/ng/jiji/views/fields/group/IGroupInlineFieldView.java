/*
 * Inline group field contract: rows arrive as (strings, error, item) triples, a row can host
 * editor views that the caller builds, and actions are reported to a delegate by item.
 */
package ng.jiji.views.fields.group;

import android.view.View;

import java.util.List;

import ng.jiji.utils.collections.Triple;
import ng.jiji.views.fields.IFieldView;

public interface IGroupInlineFieldView<Item> extends IFieldView
{
	void showValuesWithErrors(List<Triple<String[], String, Item>> values);

	void showGroupEditor(int position, Item item, List<? extends View> editors, boolean scrollIntoView);

	void hideGroupEditor(int position, Item item);

	void showAddLabel(CharSequence label);

	void scrollIntoView();

	void setDelegate(IInlineGroupFieldViewDelegate<Item> delegate);
}
