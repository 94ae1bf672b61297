/*
 * Hands the work of each item row to the IItemViewBinder given at construction: its layout,
 * creating its holder, and binding it. Headers, footers and the item list stay with
 * BaseItemAdapter.
 */
package ng.jiji.app.views.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows are made and filled by an IItemViewBinder.
 */
public class BindableItemAdapter<Item, ViewHolderT extends RecyclerView.ViewHolder>
        extends BaseItemAdapter<Item, ViewHolderT> {

    private final IItemViewBinder<Item, ViewHolderT> binder;

    public BindableItemAdapter(View.OnClickListener listener, IItemViewBinder<Item, ViewHolderT> binder) {
        super(listener);
        this.binder = binder;
    }

    @Override
    protected int getItemLayout(Item item) {
        // The layout returned here is what the binder later receives as the viewType in
        // onCreateItemViewHolder.
        return binder.layoutForItem(item);
    }

    @Override
    protected ViewHolderT onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The binder receives the view type as its layout argument.
        return binder.createItemView(viewType, parent, getInflater(parent));
    }

    @Override
    protected void onBindItemViewHolder(ViewHolderT holder, int itemIndex) {
        // itemIndex already excludes headers, so the position the binder gets is the item's place
        // in the item list.
        binder.bindItem(holder, getItemAt(itemIndex), itemIndex);
    }
}
