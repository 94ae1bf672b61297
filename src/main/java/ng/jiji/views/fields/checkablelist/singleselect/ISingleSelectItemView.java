/*
 * Field view contract for choosing one item: show items with the current selection, build rows
 * through a factory, and report the newly chosen item.
 */
package ng.jiji.views.fields.checkablelist.singleselect;

import java.util.List;

import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

public interface ISingleSelectItemView<Item> extends IFieldView {
    void setListener(OnValueChangedListener<Item> listener);
    void showAllItems(List<? extends Item> items, Item selected);
    void setViewFactory(ICheckableItemViewFactory<Item> viewFactory);
}
