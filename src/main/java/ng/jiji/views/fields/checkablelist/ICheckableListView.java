/*
 * Lets a list view take the factory that builds its checkable rows.
 */
package ng.jiji.views.fields.checkablelist;

public interface ICheckableListView<Item> {
    void setViewFactory(ICheckableItemViewFactory<Item> factory);
}
