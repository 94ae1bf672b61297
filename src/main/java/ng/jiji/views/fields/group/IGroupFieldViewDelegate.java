/*
 * Callbacks for group actions, addressed by row position.
 */
package ng.jiji.views.fields.group;

public interface IGroupFieldViewDelegate
{
	void removeGroupAt(int position);

	void openEditGroupAt(int position);

	void saveGroupAt(int position);

	void openAddNewGroup();
}
