/*
 * Group field contract whose rows are (info, error) string pairs, with actions reported to a
 * delegate by position.
 */
package ng.jiji.views.fields.group;

import android.util.Pair;

import java.util.List;

import ng.jiji.views.fields.IFieldView;

public interface IGroupFieldView extends IFieldView
{
	void showValuesWithErrors(List<Pair<String, String>> values);

	void showAddLabel(CharSequence label);

	void setDelegate(IGroupFieldViewDelegate delegate);
}
