/*
 * Callbacks for inline group actions, all but openAddNewGroup identifying the group by its item.
 */
package ng.jiji.views.fields.group;

public interface IInlineGroupFieldViewDelegate<Item>
{
	void removeGroup( Item item );

	void openEditGroup( Item item );

	void undoGroupEdit(Item item);

	void saveGroup( Item item );

	void openAddNewGroup();
}
