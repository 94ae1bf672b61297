/*
 * Holds the content items for the header/footer adapter as a list, mapping each item index to a
 * layout through getItemLayout. Each bound row is reported to an optional listener. Item changes
 * refresh the whole list through notifyItemListChanged, which subclasses can override.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<Item, ViewHolderT extends RecyclerView.ViewHolder>
        extends BaseHeaderFooterAdapter<ViewHolderT> {

    protected List<Item> itemList;

    protected OnViewHolderShownListener<Item> viewHolderShownListener;

    public BaseItemAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    public void setOnViewHolderShownListener(OnViewHolderShownListener<Item> viewHolderShownListener) {
        this.viewHolderShownListener = viewHolderShownListener;
    }

    @Override
    protected void notifyItemShown(ViewHolderT viewHolder, int adapterPosition) {
        super.notifyItemShown(viewHolder, adapterPosition);
        if (viewHolderShownListener != null) {
            int index = adapterPosition;
            if (index < itemsCount()
                    && viewHolderShownListener.onItemViewHolderShown(viewHolder, getItemAt(index), index)) {
                viewHolderShownListener = null;
            }
        }
    }

    @Override
    @LayoutRes
    protected int layoutForItem(int itemAdapterPosition) {
        return getItemLayout(itemList.get(itemAdapterPosition));
    }

    @LayoutRes
    protected abstract int getItemLayout(Item item);

    @Override
    public int itemsCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void setItems(List<? extends Item> items) {
        // The incoming list is copied, and null yields an empty list rather than no list.
        itemList = new ArrayList<>();
        if (items != null) {
            itemList.addAll(items);
        }

        notifyItemListChanged();
    }

    public void appendItems(List<? extends Item> items) {
        // Before any setItems call, appending behaves exactly like setItems.
        if (itemList == null) {
            setItems(items);
        } else {
            itemList.addAll(items);
            notifyItemListChanged();
        }
    }

    protected void notifyItemListChanged() {
        notifyDataSetChanged();
    }

    protected Item getItemAt(int index){
        return itemList.get(index);
    }

    public int indexOf(Item object) {
        if (itemList == null)
            return -1;
        else
            return itemList.indexOf(object);
    }

    public void removeItem(Item item) {
        if (itemList != null) {
            // Removes only the first equal occurrence, then refreshes everything even when nothing
            // matched.
            itemList.remove(item);
        }
        notifyDataSetChanged();
    }

    public interface OnViewHolderShownListener<ListItem> {
        boolean onItemViewHolderShown(RecyclerView.ViewHolder viewHolder, ListItem item, int adapterPosition);
    }
}
