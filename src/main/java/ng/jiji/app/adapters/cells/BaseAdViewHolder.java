/*
 * Binds an AdItem's fields into the views of an ad cell. Each view is looked up once in the
 * constructor and skipped whenever the layout lacks it. fillAd(AdItem) does the work, while the
 * ListItem overload first converts an older item by parsing its JSON and then retags the cell with
 * the original. The tag set while filling is what clicks, isFilledWith and forceRedraw read back
 * later, so subclasses that fill the cell must keep it.
 */
package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.cache.ViewHistory;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.utils.texts.TextUtils;

/**
 * A list cell of an ad without a picture: title, price, place and date, a short description, the
 * viewed marker and the top background. The ad is kept as the tag of the cell, so the list's click
 * listener knows which ad was tapped. Views missing from a layout are skipped.
 */
public class BaseAdViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static final int
            LAYOUT = R.layout.item_ad_no_images;

    protected final TextView title;
    protected final TextView price;
    protected final TextView placeDate;
    protected final TextView description;
    protected final TextView viewed;
    protected final View boosted;
    protected final CardView card;

    /**
     * Any of these lookups may return null for a layout without that id, and every use below
     * checks for it.
     */
    public BaseAdViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.adTitle);
        price = itemView.findViewById(R.id.adPrice);
        placeDate = itemView.findViewById(R.id.adPlaceDate);
        description = itemView.findViewById(R.id.adDescription);
        viewed = itemView.findViewById(R.id.adViewed);
        boosted = itemView.findViewById(R.id.adBoosted);
        card = itemView.findViewById(R.id.card_view);
    }

    public void fillAd(AdItem ad) {
        // Set first, so the tag names this ad whatever views the layout has.
        itemView.setTag(ad);
        if (title != null) {
            title.setText(ad.getTitle());
        }
        if (price != null) {
            price.setText(ad.getPriceText() == null ? "" : ad.getPriceText());
        }
        if (placeDate != null) {
            placeDate.setText(ad.getPlaceDate());
        }
        fillDescription(ad);
        if (viewed != null) {
            // Read from ViewHistory at fill time; forceRedraw later compares this visibility with
            // the current history.
            viewed.setVisibility(ViewHistory.isViewed(ad.getId()) ? View.VISIBLE : View.GONE);
        }
        if (boosted != null) {
            boosted.setVisibility(ad.isBoost() ? View.VISIBLE : View.GONE);
        }
        if (card != null) {
            // Top ads get their own background, and every other ad sets the plain one back, which
            // a recycled card needs.
            card.setCardBackgroundColor(ContextCompat.getColor(card.getContext(),
                    ad.isTop() ? R.color.list_ad_bg_top : R.color.list_ad_bg));
        }
    }

    /**
     * The older lists' form: an ad of the first generation (common.entities.ad.AdItem) is read
     * into today's AdItem and filled as one; the cell (and its heart) then carry the given item as
     * their tag, since the older pages read that item back on a click. Other items fill nothing.
     */
    public void fillAd(ListItem item) {
        if (item instanceof ng.jiji.app.common.entities.ad.AdItem) {
            fillAd(toAdItem((ng.jiji.app.common.entities.ad.AdItem) item));
            // Replaces the tag the inner fillAd set with the converted ad, so clicks and
            // isFilledWith see the older item.
            itemView.setTag(item);
            View fav = itemView.findViewById(R.id.fav);
            if (fav != null) {
                fav.setTag(item);
            }
        }
    }

    /** Today's AdItem read from an older one's JSON. */
    protected static AdItem toAdItem(ng.jiji.app.common.entities.ad.AdItem item) {
        // Makes a full JSON round trip on every fill; the result is whatever the shared AdItem
        // parser builds from that JSON.
        return Parsers.forAdItem().parseItem(item.getAsJSON());
    }

    /** Shows (or hides) the heart of the cell; a tap on it goes to the listener. */
    public void showFav(boolean show, View.OnClickListener listener) {
        View fav = itemView.findViewById(R.id.fav);
        if (fav != null) {
            fav.setVisibility(show ? View.VISIBLE : View.GONE);
            // Hiding the heart also drops its listener, so a hidden heart keeps no handler from an
            // earlier fill.
            fav.setOnClickListener(show ? listener : null);
        }
    }

    /**
     * The attributes (leaving out values that are words of the title shown above) and the
     * description in italics.
     */
    protected void fillDescription(AdItem ad) {
        if (description != null) {
            // The flag says whether a title view exists, so attribute values repeated in the title
            // are left out only when a title is actually shown.
            description.setText(TextUtils.html(ad.getDescriptionOrAttrs(title != null)));
        }
    }

    /**
     * True when the cell already shows this ad as it is now (the same ad with the same content).
     */
    public boolean isFilledWith(AdItem ad) {
        // This relies on AdItem.equals. After a ListItem fill the tag is the older item, so the
        // result then depends on how equals treats that item.
        return ad.equals(itemView.getTag());
    }

    /**
     * True when the ad shown was viewed (or unviewed) since the cell was filled, so the marker is
     * out of date.
     */
    protected boolean forceRedraw() {
        // Cells without the marker, or whose tag is not an AdItem, never ask for a redraw.
        if (viewed == null || !(itemView.getTag() instanceof AdItem)) {
            return false;
        }
        boolean isViewed = ViewHistory.isViewed(((AdItem) itemView.getTag()).getId());
        // Example: the cell was filled while the ad was unviewed, so the marker is GONE; the ad is
        // then opened, isViewed becomes true and the marker is not VISIBLE, so the method returns
        // true.
        return isViewed != (viewed.getVisibility() == View.VISIBLE);
    }
}
