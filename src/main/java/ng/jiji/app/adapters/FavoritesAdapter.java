/*
 * Shows the user's favourite ads, choosing one of three layouts per ad: sold, with image, or
 * without images. Holders for the handled view types get the shared click listener on the whole
 * card and a favourite control turned on with that same listener. Cells built as AdItemHolder are
 * filled here with the adapter as image helper; all other binds and view types go to the base
 * adapter. The image loader is created from the app context on first request and reused
 * afterwards.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.adapters.cells.SoldAdItemHolder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.imageloader.ImageLoader;

public class FavoritesAdapter extends AdvertAdapter {


    public FavoritesAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(appContext);
        }
        return imageLoader;
    }

    @Override
    protected int getItemLayout(ng.jiji.app.common.entities.adlist.ListItem item) {
        // Items that are not ads yield 0 instead of one of these layouts.
        if (!(item instanceof AdItem)) {
            return 0;
        } else {
            AdItem adItem = (AdItem)item;
            // Sold is checked first, so a sold ad gets the sold layout even when it has an image.
            if (adItem.isSold()) {
                return R.layout.item_ad_sold;
            } else {
                if (((AdItem) item).hasImgUrl()) {
                    return R.layout.item_ad;
                } else {
                    return R.layout.item_ad_no_images;
                }
            }
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // AdItemHolder cells are filled with this adapter as their image helper; other holders are
        // bound by the base class.
        if (viewHolder instanceof AdItemHolder) {
            ((AdItemHolder) viewHolder).fill(itemList.get(position), this);
        } else {
            super.onBindItemViewHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the layout id that getItemLayout chose for the item, compared here against
        // each holder's layout constant.
        if (viewType == SoldAdItemHolder.LAYOUT) {
            SoldAdItemHolder holder = new SoldAdItemHolder(inflate(viewType, viewGroup), listener);
            // Listener and favourite control are set once, when the holder is created, rather than
            // on every bind.
            holder.itemView.setOnClickListener(listener);
            holder.showFav(true, listener);
            return holder;
        } else if (viewType == BaseAdViewHolder.LAYOUT) {
            BaseAdViewHolder holder = new BaseAdViewHolder(inflate(viewType, viewGroup));
            holder.itemView.setOnClickListener(listener);
            holder.showFav(true, listener);
            return holder;
        } else if (viewType == AdItemHolder.LAYOUT_NO_CONTACTS) {
            AdItemHolder holder = new AdItemHolder(inflate(viewType, viewGroup), listener);
            holder.itemView.setOnClickListener(listener);
            holder.showFav(true, listener);
            return holder;
        }
        // View types not matched above are created by the base adapter.
        return super.onCreateItemViewHolder(viewGroup, viewType);
    }
}
