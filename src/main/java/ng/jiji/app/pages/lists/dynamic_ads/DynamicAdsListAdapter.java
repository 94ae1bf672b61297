/*
 * Extends the base advert adapter with three cells for ads. The layout id of the chosen cell
 * doubles as the view type. getItemLayout picks it for each item, and the create and bind
 * overrides map it back to a holder. Anything these overrides do not recognise falls through to
 * the base adapter.
 */
package ng.jiji.app.pages.lists.dynamic_ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.adapters.cells.JobApplyViewHolder;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.datasets.CategoriesCache;

/**
 * The cells of a dynamic ads list: job ads with the apply button, ads with a picture as picture
 * cells, the others as plain ad cells.
 */
public class DynamicAdsListAdapter extends AdvertAdapter {

    public DynamicAdsListAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    protected int getItemLayout(IListItem item) {
        if (!(item instanceof AdItem)) {
            // 0 leaves the item to the base adapter.
            return 0;
        }
        AdItem ad = (AdItem) item;
        // The job check comes first, so a job ad with a picture still gets the apply cell.
        if (CategoriesCache.isJob(ad.getParentCategoryId())) {
            return JobApplyViewHolder.LAYOUT;
        }
        // The picture cell is chosen only when the ad reports an image URL; every other non-job ad
        // gets the plain cell.
        return ad.hasImgUrl() ? AdItemHolder.LAYOUT : BaseAdViewHolder.LAYOUT;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding goes by holder class rather than by layout, so the casts rely on these holders
        // being created only for AdItem rows, as getItemLayout ensures.
        if (holder instanceof AdItemHolder) {
            ((AdItemHolder) holder).fill((AdItem) itemList.get(position));
        } else if (holder instanceof BaseAdViewHolder) {
            ((BaseAdViewHolder) holder).fillAd((AdItem) itemList.get(position));
        } else {
            // Every other holder, including the job cell unless it is one of these two classes, is
            // bound by the base adapter.
            super.onBindItemViewHolder(holder, position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == JobApplyViewHolder.LAYOUT) {
            // The job and picture cells receive the listener through their constructors; the plain
            // cell sets it only on its root view, so only whole-row clicks reach it.
            return new JobApplyViewHolder(inflate(viewType, parent), listener);
        } else if (viewType == AdItemHolder.LAYOUT) {
            return new AdItemHolder(inflate(viewType, parent), listener);
        } else if (viewType == BaseAdViewHolder.LAYOUT) {
            BaseAdViewHolder holder = new BaseAdViewHolder(inflate(viewType, parent));
            holder.itemView.setOnClickListener(listener);
            return holder;
        }
        // Other view types, including those of rows that are not ads, are created by the base
        // adapter.
        return super.onCreateItemViewHolder(parent, viewType);
    }
}
