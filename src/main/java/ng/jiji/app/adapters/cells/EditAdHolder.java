/*
 * Binds one of the user's own ads into a list cell and routes every click to a single listener.
 * The constructor finds the views and attaches the listener to the cell and to each action view.
 * fillAd then fills the common ad fields, tags each action view with the ad, and shows only the
 * actions an AdEditableItem allows. It also loads the picture. showMultitopHint must come after
 * fillAd, because every fill hides the hint again.
 */
package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.ad.AdEditableItem;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;

/**
 * A cell of the user's own ad in the older my-ads list: the ad (picture, title, price, place and
 * date), its page views and the actions the ad allows (edit, delete, close, renew, TOP). Every
 * action carries the ad as its tag and goes to the list's listener, which tells them apart by id.
 */
public class EditAdHolder extends BaseAdViewHolder {

    @LayoutRes
    public static final int LAYOUT = R.layout.item_ad_editable;

    /**
     * Public so the adapter can reach the action buttons directly; any of them may be null when
     * the layout lacks that id, and every use checks for this.
     */
    public final View edit, delete, close, renew, topad;
    private final TextView adViews;
    private final ImageView image;
    private final View multitopHint;

    /**
     * The listener goes on the whole cell and on each action view, including the views counter, so
     * one handler serves every tap and tells them apart by view id.
     */
    public EditAdHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        image = itemView.findViewById(R.id.adImage);
        adViews = itemView.findViewById(R.id.ad_views);
        edit = itemView.findViewById(R.id.edit);
        delete = itemView.findViewById(R.id.delete);
        close = itemView.findViewById(R.id.close);
        renew = itemView.findViewById(R.id.renew);
        topad = itemView.findViewById(R.id.topad);
        multitopHint = itemView.findViewById(R.id.multitop_hint);
        itemView.setOnClickListener(listener);
        for (View v : new View[]{adViews, edit, delete, close, renew, topad}) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * The tags are reset on every fill because holders are recycled, and a stale tag would point
     * an action at a different ad.
     */
    public void fillAd(AdItem ad, IImageLoaderHelper imgl) {
        fillAd(ad);
        for (View v : new View[]{adViews, edit, delete, close, renew, topad}) {
            if (v != null) {
                v.setTag(ad);
            }
        }
        // A plain AdItem that is not editable hides close, renew and TOP and leaves the views
        // counter empty; edit and delete are not toggled here.
        AdEditableItem editable = ad instanceof AdEditableItem ? (AdEditableItem) ad : null;
        show(close, editable != null && editable.canClose);
        show(renew, editable != null && editable.canRenew);
        show(topad, editable != null && editable.canTop);
        if (adViews != null) {
            adViews.setText(editable == null ? "" : String.valueOf(editable.pageViewsTotal));
        }
        // The hint is hidden on every fill, so a recycled cell never keeps the hint of a previous
        // ad.
        show(multitopHint, false);
        // The picture loads only when both the helper and its loader exist. default_no is the
        // placeholder, drawn CENTER_INSIDE, while the real image is cropped to fill.
        ImageLoader loader = imgl == null ? null : imgl.getImageLoader();
        if (image != null && loader != null) {
            loader.loadImageUrl(ad.getImgUrl(), image, ImageView.ScaleType.CENTER_CROP,
                    R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE, imgl.getImageBestSize());
        }
    }

    /** The block that tells of several TOPs in a row, under the ad. */
    public void showMultitopHint() {
        show(multitopHint, true);
    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons take no room in the row.
     */
    private static void show(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
