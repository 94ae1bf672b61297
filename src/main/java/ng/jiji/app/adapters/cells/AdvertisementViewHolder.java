/*
 * Binds one ad from a BaseAdPool into a frame row on every fill, replacing whatever the frame held
 * before. Each fill takes one ad from the pool and asks the pool to prepare another. The row is
 * hidden when the ad is missing or of an unknown type.
 */
package ng.jiji.app.adapters.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.monetize.BaseAdPool;

/**
 * A list row that shows a sponsored ad from an ad pool in an empty frame (item_empty_frame); the
 * row collapses while the pool has no ad for it. A banner ad comes as its own view; a Facebook
 * native ad is shown as its headline and text, the row taking its clicks.
 */
public class AdvertisementViewHolder extends RecyclerView.ViewHolder {

    private final ViewGroup frame;

    public AdvertisementViewHolder(View itemView) {
        super(itemView);
        this.frame = (ViewGroup) itemView;
    }

    /** Shows the pool's next ad and asks the pool to load the one after it. */
    public void fill(BaseAdPool pool, LayoutInflater inflater) {
        // The ad is taken before the pool is asked to prepare another, so each fill uses up one ad
        // and keeps the pool loading.
        Object ad = pool.nextAd();
        pool.prepareNextAd(false);
        frame.removeAllViews();
        View adView = null;
        if (ad instanceof View) {
            adView = (View) ad;
            // A view can have only one parent, and addView throws for a child that still has one,
            // so the banner is detached from any earlier row first.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        } else if (ad instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) ad;
            TextView text = new TextView(frame.getContext());
            StringBuilder sb = new StringBuilder();
            // Headline and body are joined by a newline and null or empty parts are skipped; if
            // both are empty the row still shows, but blank.
            for (String s : new String[]{nativeAd.getAdHeadline(), nativeAd.getAdBodyText()}) {
                if (s != null && !s.isEmpty()) {
                    sb.append(sb.length() > 0 ? "\n" : "").append(s);
                }
            }
            text.setText(sb);
            nativeAd.registerViewForInteraction(frame);
            adView = text;
        }
        if (adView != null) {
            frame.addView(adView);
        }
        // An ad of any other type, or no ad at all, leaves adView null, so the row is hidden
        // rather than showing an empty frame.
        frame.setVisibility(adView == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Empties and hides the row without touching the pool.
     */
    public void clearAds() {
        frame.removeAllViews();
        frame.setVisibility(View.GONE);
    }
}
