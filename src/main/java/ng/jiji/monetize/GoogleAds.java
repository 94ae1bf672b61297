/*
 * Builds a Google Mobile Ads PublisherAdView for a given unit id, makes it the only child of a
 * container and starts a load, showing the container once an ad arrives.
 */
package ng.jiji.monetize;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class GoogleAds {

    public static final String NOTIFICATIONS_ADMOB_UNIT = "ca-app-pub-0000000000000000/0000000000";

    public static void loadBannerAd(Context context, final ViewGroup parent, final String adUnitId) {
        // Always uses the standard banner size.
        loadAd(context, parent, adUnitId, AdSize.BANNER);
    }
    private static void loadAd(Context context, final ViewGroup parent, final String adUnitId, AdSize adSize) {
        final PublisherAdView mAdView = new PublisherAdView(context);
        mAdView.setBackgroundResource(0);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdSizes(adSize);

        // Centers the ad in RelativeLayout and FrameLayout parents; any other parent keeps the
        // default params that addView gives it.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mAdView.setLayoutParams(lp);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mAdView.setLayoutParams(lp);
        }

        // Drops whatever the container held, including an earlier ad view, so repeated calls do
        // not stack ads.
        parent.removeAllViews();
        parent.addView(mAdView);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // The container is made visible only here; a failed load leaves its visibility
                    // as the caller set it.
                    parent.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        PublisherAdRequest mAdRq = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(mAdRq);
    }
}
