/*
 * Picks a row layout for each ad in a list, then builds and binds the matching view holder. The
 * layout id that getItemLayout returns becomes the row's view type, so onCreateItemViewHolder
 * branches on that same id. Each holder created here has its root view wired to the shared click
 * listener. Items or view types not handled here fall back to the parent adapter.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.JijiApp;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.adapters.cells.JobApplyViewHolder;
import ng.jiji.app.adapters.cells.TopPromoAdvertItemHolder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.ListItem;

public class AdvertSimilarsAdapter extends AdvertAdapter {

    public AdvertSimilarsAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemLayout(ListItem item) {
        // Non-ad rows get 0, which matches none of the layouts below, so holder creation falls
        // through to the parent adapter.
        if (!(item instanceof AdItem))
            return 0;

        AdItem lItem = (AdItem) item;
        // Jobs are checked first. A CV gets the contact-less layout only when the profile cannot
        // view CV contacts; otherwise it goes on to the image check like any other ad.
        if (lItem.isJob()) {
            return JobApplyViewHolder.LAYOUT;
        } else if (lItem.isCV()
                && !JijiApp.app().getProfileManager().canViewContactsOnCVs()) {
            return AdItemHolder.LAYOUT_NO_CONTACTS;
        }
        if (lItem.hasImgUrl()) {
            // With an image, a user's own ad that is not already top gets the promotion row, but
            // only while premium services are enabled. For example, a top user ad with an image
            // gets the plain AdItemHolder layout.
            if (!lItem.isTop() && lItem.isUserAd()
                    && JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled()) {
                return TopPromoAdvertItemHolder.LAYOUT;
            } else {
                return AdItemHolder.LAYOUT;
            }
        } else {
            return BaseAdViewHolder.LAYOUT;
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // AdItemHolder is tested before BaseAdViewHolder, so a holder matching it is filled with
        // this adapter passed in, rather than through fillAd.
        if (holder instanceof AdItemHolder) {
            AdItemHolder adHolder = (AdItemHolder) holder;
            ListItem li = (ListItem) itemList.get(position);
            adHolder.fill(li, this);
        } else if (holder instanceof BaseAdViewHolder) {
            BaseAdViewHolder adHolder = (BaseAdViewHolder) holder;
            ListItem li = (ListItem) itemList.get(position);
            adHolder.fillAd(li);
        } else {
            super.onBindItemViewHolder(holder, position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        if (viewType == TopPromoAdvertItemHolder.LAYOUT) {
            TopPromoAdvertItemHolder holder;
            holder = new TopPromoAdvertItemHolder(inflate(viewType, parent), listener);
            holder.itemView.setOnClickListener(listener);
            return holder;
        } else if (viewType == JobApplyViewHolder.LAYOUT) {
            JobApplyViewHolder holder;
            holder = new JobApplyViewHolder(inflate(viewType, parent), listener);
            holder.itemView.setOnClickListener(listener);
            return holder;
        } else if (viewType == BaseAdViewHolder.LAYOUT) {
            BaseAdViewHolder itemHolder = new BaseAdViewHolder(inflate(viewType, parent));
            itemHolder.itemView.setOnClickListener(listener);
            return itemHolder;
        } else if (viewType == AdItemHolder.LAYOUT_NO_CONTACTS || viewType == AdItemHolder.LAYOUT) {
            AdItemHolder holder;
            holder = new AdItemHolder(inflate(viewType, parent), listener);
            holder.itemView.setOnClickListener(listener);
            return holder;
        } else
            return super.onCreateItemViewHolder(parent, viewType);
    }
}
