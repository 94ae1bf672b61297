/*
 * Lists the user's ads for moving a booster, building on AdvertAdapter. AdEditableItem rows get
 * the booster card layout and a BoosterAdHolder, and the base adapter creates and binds any other
 * item. setBoosterSourceAdvertId stores the source ad and redraws the list. Each bind then
 * compares an ad's id with the source id to hide that card's button. All apply buttons share the
 * click listener given to the constructor.
 */
package ng.jiji.app.pages.profile.move_booster;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.imageloader.ImageLoader;

/**
 * The user's ads a booster can be moved to. Every ad card has an apply button tagged with its ad,
 * except the booster's source ad (pinned first by the presenter), whose button is hidden.
 */
public class MyAdsBoostersAdapter extends AdvertAdapter {

    /**
     * onCreateItemViewHolder tells booster rows apart by a view type equal to this layout.
     */
    static final int LAYOUT = R.layout.item_my_ads_booster;

    private long boosterSourceAdvertId;
    private ImageLoader imageLoader;

    public MyAdsBoostersAdapter(View.OnClickListener listener) {
        super(listener);
    }

    public void setBoosterSourceAdvertId(long advertId) {
        boosterSourceAdvertId = advertId;
        // Redraws every row, since the old and the new source ad may be anywhere in the list.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayout(IListItem item) {
        return item instanceof AdEditableItem ? LAYOUT : 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT) {
            return new BoosterAdHolder(inflate(viewType, parent), listener);
        }
        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int realPos) {
        if (viewHolder instanceof BoosterAdHolder) {
            // Made once, on the first bind, from the application context, which outlives the page.
            if (imageLoader == null) {
                imageLoader = new ImageLoader(viewHolder.itemView.getContext().getApplicationContext());
            }
            // The cast holds: a BoosterAdHolder is only made for LAYOUT, and only AdEditableItem
            // rows get that layout.
            AdEditableItem ad = (AdEditableItem) getItemAt(realPos);
            ((BoosterAdHolder) viewHolder).fill(ad, ad.getId() == boosterSourceAdvertId, imageLoader);
        } else {
            super.onBindItemViewHolder(viewHolder, realPos);
        }
    }

    static class BoosterAdHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView title, price;
        final View applyBooster;

        BoosterAdHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            image = itemView.findViewById(R.id.advert_image);
            title = itemView.findViewById(R.id.advert_title);
            price = itemView.findViewById(R.id.advert_price);
            applyBooster = itemView.findViewById(R.id.apply_booster);
            // The listener is set once per holder; fill only changes the tag as the holder is
            // reused.
            applyBooster.setOnClickListener(listener);
        }

        void fill(AdEditableItem ad, boolean isBoosterSource, ImageLoader imageLoader) {
            title.setText(ad.getTitle());
            price.setText(ad.getPriceText());
            imageLoader.loadImageUrl(ad.getImgUrl(), image,
                    ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                    ImageView.ScaleType.CENTER_INSIDE,
                    image.getResources().getDimensionPixelSize(R.dimen.delivery_image_width));
            // The page moves the booster to the ad in the button's tag; the source ad can't take it.
            applyBooster.setTag(ad);
            // Set both ways on every bind, since a recycled holder keeps the visibility of the ad
            // it last showed.
            applyBooster.setVisibility(isBoosterSource ? View.GONE : View.VISIBLE);
        }
    }
}
