package ng.jiji.app.adapters.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.monetize.BaseAdPool;

/**
 * A list row that shows a sponsored ad from an ad pool in an empty frame (item_empty_frame); the
 * row collapses while the pool has no ad for it.
 */
public class AdvertisementViewHolder extends RecyclerView.ViewHolder {

    private final ViewGroup frame;

    public AdvertisementViewHolder(View itemView) {
        super(itemView);
        this.frame = (ViewGroup) itemView;
    }

    /** Shows the pool's next ad, reusing the ad view the row already holds when the pool takes it back. */
    public void fill(BaseAdPool<?> pool, LayoutInflater inflater) {
        View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View ad = pool.cellWithAd(old, frame, inflater);
        if (ad != old) {
            frame.removeAllViews();
            if (ad != null) {
                if (ad.getParent() instanceof ViewGroup) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                frame.addView(ad);
            }
        }
        frame.setVisibility(ad == null ? View.GONE : View.VISIBLE);
    }

    public void clearAds() {
        frame.removeAllViews();
        frame.setVisibility(View.GONE);
    }
}
