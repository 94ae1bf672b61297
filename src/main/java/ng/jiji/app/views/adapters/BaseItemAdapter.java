/*
 * Keeps the adapter's items in its own list and turns item changes into the notify calls of
 * BaseHeaderFooterAdapter. setItems refreshes everything, while appendItems and removeItem report
 * only the changed range. layoutForItem looks up an item by its index after the headers and passes
 * it to the subclass's getItemLayout.
 */
package ng.jiji.app.views.adapters;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A header/footer adapter backed by one list of items; item indexes here exclude the headers. The
 * layout of an item (its view type) comes from getItemLayout.
 */
public abstract class BaseItemAdapter<Item, ViewHolderT extends RecyclerView.ViewHolder>
        extends BaseHeaderFooterAdapter<ViewHolderT> {

    /**
     * Null until setItems or appendItems first runs. The null checks below treat that as an empty
     * list.
     */
    protected List<Item> itemList;

    public BaseItemAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    @LayoutRes
    protected int layoutForItem(int itemIndex) {
        // itemIndex counts items only, with headers excluded, so it indexes itemList directly.
        return getItemLayout(itemList.get(itemIndex));
    }

    @LayoutRes
    protected abstract int getItemLayout(Item item);

    @Override
    public int itemsCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /** The items shown, in order (empty before any are set). */
    public List<Item> getItems() {
        // Before any items are set this is a new empty list, so adding to it changes nothing.
        // After that it is the adapter's own list.
        return itemList == null ? new ArrayList<>() : itemList;
    }

    /** Shows a copy of the items (none for null). */
    public void setItems(List<? extends Item> items) {
        // A copy, so later changes to the caller's list do not reach the adapter.
        itemList = new ArrayList<>();
        if (items != null) {
            itemList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<? extends Item> items) {
        if (itemList == null) {
            // The first append goes through setItems and a full refresh. With null it leaves an
            // empty list.
            setItems(items);
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        // For example, 10 items plus 3 more: from is 10 and the count is 3.
        int from = itemList.size();
        itemList.addAll(items);
        notifyItemsAppended(from, items.size());
    }

    protected Item getItemAt(int index) {
        return itemList.get(index);
    }

    public int indexOf(Item item) {
        // Matches with equals and returns the first match, or -1 when nothing matches.
        return itemList == null ? -1 : itemList.indexOf(item);
    }

    public void removeItem(Item item) {
        int index = indexOf(item);
        if (index >= 0) {
            // Removal by index, so only the first equal item goes, and the range reported is
            // exactly that one row.
            itemList.remove(index);
            notifyItemsRemoved(index, 1);
        }
    }
}
