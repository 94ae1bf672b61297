/*
 * Lists the user's own ads with editable cells, building on the shared advert adapter. The
 * constructor checks a hint flag in preferences and sets it at once, so only the first adapter
 * built against that preference store may show the multi-top hint. Within that adapter, the hint
 * appears on the first bound top ad with exactly one top and is then switched off. setItems copies
 * the given list, and appendItems grows that copy and notifies only the added range when it can.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.adapters.cells.EditAdHolder;
import ng.jiji.app.common.entities.ad.AdEditableItem;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.imageloader.ImageLoader;

public class EditableAdsAdapter extends AdvertAdapter {


    private boolean showMultitopPromoBlockOnce;

    public EditableAdsAdapter(Context context, View.OnClickListener listener, ImageLoader imageLoader) {
        super(context, listener);
        SharedPreferences prefs = HintsPrefs.hints(context);
        // The flag is saved as soon as the adapter is built, before any hint is drawn, so if no
        // matching ad is bound in this adapter the hint is never offered again.
        if (!prefs.getBoolean(AppHint.LIST_MULTI_TOP_HINT.name(), false)) {
            prefs.edit().putBoolean(AppHint.LIST_MULTI_TOP_HINT.name(), true).apply();
            showMultitopPromoBlockOnce = true;
        } else {
            showMultitopPromoBlockOnce = false;
        }

        // Uses the loader passed in by the caller rather than creating its own.
        this.imageLoader = imageLoader;

    }

    @Override
    public void setItems(List<? extends IListItem> items) {
        if (items == null) {
            itemList = null;
        } else {
            // A private copy, so appendItems can add to it without changing the caller's list.
            itemList = new ArrayList<>(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void appendItems(List<? extends IListItem> items) {
        if (itemList == null)
            itemList = new ArrayList<>();
        // Counts before and after the add: with 20 items and 10 appended, notifyItemsAppended(20,
        // 10) is called; if nothing was added (null or empty input), the whole list is refreshed.
        int totalCount = itemsCount();
        if (items != null) {
            itemList.addAll(items);
        }
        int newTotalCount = itemsCount();
        if (newTotalCount > totalCount) {
            notifyItemsAppended(totalCount, newTotalCount - totalCount);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getItemLayout(ng.jiji.app.common.entities.adlist.ListItem item) {
        if (item instanceof AdItem) {
            return R.layout.item_ad_editable;
        }
        return 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof EditAdHolder) {
            AdItem item = (AdItem) itemList.get(position);
            ((EditAdHolder) viewHolder).fillAd(item, this);
            // All three conditions must hold: the one-time flag, a registered shown-listener, and
            // an editable ad.
            if (showMultitopPromoBlockOnce
                    && viewHolderShownListener != null
                    && item instanceof AdEditableItem) {
                AdEditableItem editableItem = (AdEditableItem)item;
                if (editableItem.isTop() && editableItem.getTopsCount() == 1) {
                    ((EditAdHolder) viewHolder).showMultitopHint();
                    // Cleared so that later binds, including a rebind of this same row, never show
                    // the hint again.
                    showMultitopPromoBlockOnce = false;
                }
            }
        } else if (viewHolder instanceof BaseAdViewHolder) {
            ((BaseAdViewHolder) viewHolder).fillAd((AdItem) itemList.get(position));
        } else {
            // Any other holder type is bound by the base adapter.
            super.onBindItemViewHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == R.layout.item_ad_editable) {
            return new EditAdHolder(inflate(viewType, viewGroup), listener);
        }
        return super.onCreateItemViewHolder(viewGroup, viewType);
    }


}
