/*
 * Shows premium items as selectable rows and tracks which one is currently chosen. A tap on an
 * item row changes the current item, notifies the item-changed listener and redraws every row, so
 * each holder shows whether it is chosen. Other taps pass through to the click listener. The
 * chosen item is compared by reference, not with equals.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.premium.BasePremiumViewHolder;
import ng.jiji.app.common.entities.premium.PremiumItem;

public abstract class BasePremiumAdapter<Item extends PremiumItem>
        extends BaseHeaderFooterAdapter<BasePremiumViewHolder<Item>>
        implements View.OnClickListener {

    /**
     * Stored as passed in, not copied.
     */
    private List<Item> items;

    private Item currentItem = null;

    public interface OnCurrentItemChangedListener<Item> {
        void onCurrentItemChanged(@Nullable Item item);
    }

    private OnCurrentItemChangedListener<Item> itemChangedListener;

    protected BasePremiumAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @LayoutRes
    @Override
    protected abstract int layoutForItem(int itemAdapterPosition);

    public void setItemChangedListener(OnCurrentItemChangedListener<Item> itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public abstract BasePremiumViewHolder<Item> onCreateItemViewHolder(ViewGroup parent, @LayoutRes int viewType);

    @Override
    protected void onBindItemViewHolder(BasePremiumViewHolder<Item> holder, int itemAdapterPosition) {
        Item item = items.get(itemAdapterPosition);
        // A holder skips refilling when it already shows this item, but its chosen state is set on
        // every bind.
        if (!holder.isFilledWithItem(item)) {
            holder.fill(item, itemAdapterPosition);
        }
        holder.setChosen((item == currentItem)
                ? BasePremiumViewHolder.ChosenState.CHOSEN
                : BasePremiumViewHolder.ChosenState.NOT_CHOSEN, true);
    }

    @Override
    public int itemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * @param items items shown as premium item in the adapter
     * @param initiallyChosen index of selected item in items;
     *                        if out of range, no item is selected
     */
    public void setItems(List<Item> items, int initiallyChosen) {
        int oldSize = this.items == null ? 0 : this.items.size();
        this.items = items;

        // For example, with 3 items, an initiallyChosen of 3 or -1 selects nothing. Clearing the
        // choice this way does not call the listener; only choosing an item does.
        if (items != null && initiallyChosen >= 0 && initiallyChosen < items.size()) {
            currentItem = items.get(initiallyChosen);
            notifyCurrentItemChanged();
        } else {
            currentItem = null;
        }

        // oldSize was read before the list was replaced, so the changed, inserted and removed
        // ranges are computed against what the view last showed.
        notifyAllItemsChanged(oldSize, items != null ? items.size() : 0);
    }

    private void notifyCurrentItemChanged() {
        if (itemChangedListener != null) {
            itemChangedListener.onCurrentItemChanged(currentItem);
        }
    }

    public Item getCurrentItem() {
        return currentItem;
    }

    private void setCurrentItem(Item item) {
        currentItem = item;
        notifyCurrentItemChanged();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A tap on a row whose tag maps to a different item, or to null, becomes the new selection
        // and is not forwarded. A tap on the current item, or on any other view, goes to listener.
        if (v.getId() == R.id.premium_item) {
            Item item = castToItemOrNull(v.getTag());
            // item can be null
            if (getCurrentItem() != item) {
                setCurrentItem(item);
                return;
            }
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Nullable
    protected abstract Item castToItemOrNull(Object tag);
}
