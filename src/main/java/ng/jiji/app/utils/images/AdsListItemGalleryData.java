/*
 * Holds an ad's JSON, a square pager indicator and a click listener together in package-visible
 * fields, so gallery code in this package can pass them around as one object.
 */
package ng.jiji.app.utils.images;

import android.view.View;

import ng.jiji.app.views.extra.ViewPagerSquareIndicator;

import org.json.JSONObject;

public class AdsListItemGalleryData {
    JSONObject item;
    ViewPagerSquareIndicator indicator;
    View.OnClickListener listener;

    public AdsListItemGalleryData(JSONObject ad, ViewPagerSquareIndicator indicator, View.OnClickListener listener) {
        this.item = ad;
        this.indicator = indicator;
        this.listener = listener;
    }

}
