/*
 * Shows ads on a landing page, picking a cell per ad: a job-apply cell for jobs, a landing cell
 * for ads with an image, and a base cell otherwise. Each holder built here gets the shared click
 * listener on its whole card. AdItemHolder cells are filled here; other holders and unmatched view
 * types go to the base adapter.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.adapters.cells.JobApplyViewHolder;
import ng.jiji.app.common.entities.ad.AdItem;

public class LandingAdapter extends AdvertAdapter {

    public LandingAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemLayout(ng.jiji.app.common.entities.adlist.ListItem item) {
        // Items that are not ads yield 0 instead of one of these layouts.
        if (!(item instanceof AdItem)) {
            return 0;
        } else {
            AdItem adItem = (AdItem)item;
            // The job check comes before the image check, so a job ad that has an image still gets
            // the job layout.
            if (adItem.isJob()) {
                return JobApplyViewHolder.LAYOUT;
            } else if (adItem.hasImgUrl()) {
                return AdItemHolder.LAYOUT_LANDING;
            } else {
                return BaseAdViewHolder.LAYOUT;
            }
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only AdItemHolder cells are filled here, with this adapter as image helper; any other
        // holder goes to the base class.
        if (viewHolder instanceof AdItemHolder) {
            ((AdItemHolder) viewHolder).fill(itemList.get(position), this);
        } else {
            super.onBindItemViewHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == AdItemHolder.LAYOUT_LANDING) {
            AdItemHolder holder = new AdItemHolder(inflate(viewType, viewGroup), listener);
            // Only the card click is wired here, with no favourite control, unlike the favourites
            // list.
            holder.itemView.setOnClickListener(listener);
            return holder;
        } else if (viewType == JobApplyViewHolder.LAYOUT) {
            JobApplyViewHolder holder = new JobApplyViewHolder(inflate(viewType, viewGroup), listener);
            holder.itemView.setOnClickListener(listener);
            return holder;
        } else if (viewType == BaseAdViewHolder.LAYOUT) {
            BaseAdViewHolder holder = new BaseAdViewHolder(inflate(viewType, viewGroup));
            holder.itemView.setOnClickListener(listener);
            return holder;
        }
        // Any view type not matched above is created by the base adapter.
        return super.onCreateItemViewHolder(viewGroup, viewType);
    }
}
