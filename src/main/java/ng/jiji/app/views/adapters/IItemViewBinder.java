/*
 * The item index is the only position passed to bindItem. A binder shared between a
 * BindableItemAdapter and a LoopedPagerAdapter therefore sees the same numbering from both.
 */
package ng.jiji.app.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a BindableItemAdapter (or a LoopedPagerAdapter) how to show its items: the layout of an
 * item, the holder made for a layout (null for a layout the binder does not know) and the filling
 * of a holder with an item.
 */
public interface IItemViewBinder<Item, ViewHolder extends RecyclerView.ViewHolder> {

    @LayoutRes
    int layoutForItem(Item item);

    /**
     * LoopedPagerAdapter passes layoutForItem(item) here directly, and BindableItemAdapter passes
     * the row's view type.
     */
    ViewHolder createItemView(@LayoutRes int layout, ViewGroup parent, LayoutInflater inflater);

    void bindItem(ViewHolder holder, Item item, int position);
}
