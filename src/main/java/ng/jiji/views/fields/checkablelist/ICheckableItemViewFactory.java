/*
 * Contract for building one checkable row view per item and naming the Checkable class those rows
 * expose.
 */
package ng.jiji.views.fields.checkablelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

public interface ICheckableItemViewFactory<Item> {
    View createCheckableItemView(ViewGroup parent, Item item, int tag, boolean checked);
    Class<? extends Checkable> getRadioItemClass();
}
