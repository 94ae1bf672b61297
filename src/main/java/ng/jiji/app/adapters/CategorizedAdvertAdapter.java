/*
 * Adapter for ad lists that picks a cell for each ad. Jobs get the apply cell; CVs and ads with an
 * image get the image card; other ads get the plain card. Older ListItem rows take whatever layout
 * the subclass gives them. itemsCount stores the count it returns, and onBindItemViewHolder uses
 * that stored count to call the lazy-load listener as the user nears the end of the list.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.adapters.cells.JobApplyViewHolder;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener.ILazyLoadListener;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.datasets.CategoriesCache;

public class CategorizedAdvertAdapter extends AdvertAdapter {

    /**
     * The last value itemsCount returned; it is stale if the list changed after that call.
     */
    private int itemCount = 0;

    private ILazyLoadListener rowsDisplayedListener;
    /**
     * Along with the fixed second-to-last row, sets which row triggers the listener; by default
     * both are the second-to-last row.
     */
    private int rowsFromEnd = 1;

    public CategorizedAdvertAdapter(View.OnClickListener listener) {
        super(listener);
    }

    /** The older lists' form (items of common.entities.adlist.ListItem, laid out by the subclass). */
    public CategorizedAdvertAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    public void setDisplayedListener(int rowsFromEnd, ILazyLoadListener listener) {
        this.rowsFromEnd = rowsFromEnd;
        rowsDisplayedListener = listener;
    }

    @Override
    protected void setupPromoSlots() {
        super.setupPromoSlots();
    }

    @Override
    protected int getItemLayout(IListItem i) {
        if (i instanceof ListItem) {
            // an item of the older lists: the subclass picks its layout
            return getItemLayout((ListItem) i);
        }
        if (i instanceof AdItem) {
            AdItem item = (AdItem) i;
            // The checks run in order. A job ad always gets the apply cell, and a CV gets the
            // image card even without an image, so only other ads fall through to the image test.
            if (CategoriesCache.isJob(item.getParentCategoryId())) {
                return JobApplyViewHolder.LAYOUT;
            } else if (CategoriesCache.isCV(item.getParentCategoryId())) {
                return AdItemHolder.LAYOUT;
            } else if (item.hasImgUrl()) {
                return AdItemHolder.LAYOUT;
            } else {
                return BaseAdViewHolder.LAYOUT;
            }
        }

        // Any other item gets 0, which layoutForItem turns into the splitter layout.
        return 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (rowsDisplayedListener != null) {
            // The listener fires at two positions. With 30 rows and rowsFromEnd 5 it fires at 28
            // and 24; with rowsFromEnd 1 both are 28, so it fires once.
            if (position == itemCount - 2 || position == itemCount - 1 - rowsFromEnd) {
                // Posted to the view's queue so that the listener runs after this bind pass,
                // because loading more may change the adapter.
                holder.itemView.post(() -> rowsDisplayedListener.onScrolledToEnd());
            }
        }

        // Older ListItem rows are handed to the same cells, which read them in their own way.
        if (itemList.get(position) instanceof ListItem) {
            // an item of the older lists: the cells read it into today's ad
            if (holder instanceof AdItemHolder) {
                ((AdItemHolder) holder).fill(itemList.get(position), null);
            } else if (holder instanceof BaseAdViewHolder) {
                ((BaseAdViewHolder) holder).fillAd((ListItem) itemList.get(position));
            } else {
                // Older rows with no matching cell fall through to the base binding, such as the
                // splitter.
                super.onBindItemViewHolder(holder, position);
            }
        } else if (holder instanceof AdItemHolder) {
            AdItem item = (AdItem) itemList.get(position);
            ((AdItemHolder) holder).fill(item);
        } else if (holder instanceof BaseAdViewHolder) {
            AdItem item = (AdItem) itemList.get(position);
            ((BaseAdViewHolder) holder).fillAd(item);
        } else
            super.onBindItemViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == JobApplyViewHolder.LAYOUT) {
            vh = new JobApplyViewHolder(inflate(viewType, parent), listener);
        } else if (viewType == BaseAdViewHolder.LAYOUT) {
            BaseAdViewHolder h = new BaseAdViewHolder(inflate(viewType, parent));
            // The plain card has no click wiring of its own, so the whole row takes the shared
            // listener.
            h.itemView.setOnClickListener(listener);
            vh = h;
        } else if (viewType == AdItemHolder.LAYOUT || viewType == AdItemHolder.LAYOUT_NO_CONTACTS) {
            vh = new AdItemHolder(inflate(viewType, parent), listener);
        } else
            vh = super.onCreateItemViewHolder(parent, viewType);

        return vh;
    }

    @Override
    public int itemsCount() {
        // Stores the count for onBindItemViewHolder's end-of-list check.
        itemCount = super.itemsCount();
        return itemCount;
    }
}
