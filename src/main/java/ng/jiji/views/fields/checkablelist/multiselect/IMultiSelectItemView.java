/*
 * Field view contract for choosing many items: show items with a selected set, build rows through
 * a factory, and report each item's check change.
 */
package ng.jiji.views.fields.checkablelist.multiselect;

import java.util.List;
import java.util.Set;

import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

public interface IMultiSelectItemView<Item> extends IFieldView {
    void setListener(OnItemCheckedListener<Item> listener);
    void showAllItems(List<? extends Item> items, Set<Item> selected);
    void setViewFactory(ICheckableItemViewFactory<Item> viewFactory);
}
