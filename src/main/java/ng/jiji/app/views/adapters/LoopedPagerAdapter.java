/*
 * Keeps its own copy of the items and maps pager positions to item indexes. When looped, getCount
 * is the item count times LOOPS and a position maps back by modulo. getAdapterPosition gives a
 * position in the middle repeat, so the pager can be swiped both ways. Each page is a new holder
 * created and bound by the binder, and every data change drops all pages.
 */
package ng.jiji.app.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager adapter whose pages are made by an IItemViewBinder. A looped pager repeats its items
 * many times over, so it can be swiped past either end; its pages start in the middle of the
 * repeats.
 */
public class LoopedPagerAdapter<Item, ViewHolderT extends RecyclerView.ViewHolder> extends PagerAdapter {

    /** How many times the items of a looped pager are repeated. */
    static final int LOOPS = 1000;

    private final LayoutInflater inflater;
    private final IItemViewBinder<Item, ViewHolderT> binder;
    private final List<Item> items = new ArrayList<>();
    /**
     * True only when the caller asked for looping and there are at least two items.
     */
    private boolean looped;

    public LoopedPagerAdapter(Context context, IItemViewBinder<Item, ViewHolderT> binder) {
        this.inflater = LayoutInflater.from(context);
        this.binder = binder;
    }

    /** Shows the items; selectedIndex is the one the pager is to be set to (getAdapterPosition). */
    public void setItems(List<? extends Item> newItems, int selectedIndex, boolean looped) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Repeating a single item would only show the same page again, so one item or none never
        // loops; one item gives a count of 1.
        this.looped = looped && items.size() > 1;
        notifyDataSetChanged();
    }

    /** The pager position that shows the item itemIndex (in the middle of the repeats when looped). */
    public int getAdapterPosition(int itemIndex) {
        if (items.isEmpty()) return 0;
        // Clamps to the item range, for example itemIndex 7 with 5 items gives 4, and -1 gives 0.
        int index = Math.max(0, Math.min(itemIndex, items.size() - 1));
        // For example, 5 items and index 2 give 500 * 5 + 2 = 2502, with 2500 pages to its left,
        // and 2502 % 5 is 2.
        return looped ? (LOOPS / 2) * items.size() + index : index;
    }

    /** The item index a pager position shows. */
    public int getItemIndex(int position) {
        // The modulo maps every repeat back to an item. Unlooped positions are below the item
        // count, so they map to themselves.
        return items.isEmpty() ? 0 : position % items.size();
    }

    @Override
    public int getCount() {
        // For example, 5 looped items give 5000 pages.
        return looped ? items.size() * LOOPS : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int index = getItemIndex(position);
        Item item = items.get(index);
        // A new holder for every page; nothing is recycled.
        ViewHolderT holder = binder.createItemView(binder.layoutForItem(item), container, inflater);
        binder.bindItem(holder, item, index);
        container.addView(holder.itemView);
        // The holder is the page's key object, matched back to its view in isViewFromObject and
        // destroyItem.
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem returns only holders.
        container.removeView(((RecyclerView.ViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((RecyclerView.ViewHolder) object).itemView == view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // pages are rebuilt on every data change, so a change of items never shows stale pages
        return POSITION_NONE;
    }
}
