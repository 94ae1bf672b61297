/*
 * Loads Facebook Audience Network native ads one at a time and binds the latest one into list
 * cells. The constructor starts a first load. download creates a NativeAd whose listener stores it
 * in mAd, sets a 30-minute expiry and pushes nextDownloadTime forward. cellWithAd shows a
 * placeholder and asks for a load when mAd is missing or expired; otherwise it fills a freshly
 * inflated view and forces the next load. Throttling rests on nextDownloadTime and isFinishing,
 * checked in isTooOften and download.
 */
package ng.jiji.monetize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FBAdPool<Item extends IBaseListItem> extends BaseAdPool<Item> {

    private volatile NativeAd mAd;
    private String mUnitId;
    /**
     * Epoch millis after which mAd is stale; 0 means no expiry has been set.
     */
    private long adCacheExpireTime = 0;

    public FBAdPool(Context context, JSONObject options,
                    JSONObject limits, IBannerItemFactory<Item> factory) {
        super(options, factory);
        this.context = new WeakReference<>(context);
        try {
            mUnitId = options.getString("id");
        } catch (Exception ignored) {
            mUnitId = "YOUR_FB_PLACEMENT_ID"; // FB unit id
        }
        // With no ad yet, this starts a load at once unless the pool is already finishing.
        prepareNextAd(false);
    }

    @Override
    protected JSONObject newSlot(int index) throws JSONException {
        JSONObject o = super.newSlot(index);
        o.put("banner_type", 0);
        return o;
    }

    @Override
    public View cellWithAd(View v, ViewGroup parent, LayoutInflater inflater) {
        // Reads the volatile field once, so a load that finishes mid-bind cannot swap the ad
        // between checks.
        NativeAd ad = mAd;

        if (ad == null || cacheExpired()) {
            mAd = null;
            prepareNextAd(false);
            // Without an ad, an existing view is reused as it is, and only a missing one is
            // inflated from the same layout.
            return (v == null) ? inflater.inflate(R.layout.item_ad_fb_contact_white, parent, false) : v;
        }

        // Releases the ad's earlier view registration, because the same ad is bound into each cell
        // until a new load replaces mAd.
        ad.unregisterView();
        // Always inflates a fresh view, so the ad-choices container below starts empty.
        v = inflater.inflate(R.layout.item_ad_fb_contact_white, parent, false);

        try { v.findViewById(R.id.banner_body).setVisibility(View.VISIBLE); } catch (Exception e) { e.printStackTrace(); }
        if (v.findViewById(R.id.adImage) != null) {
            try { v.findViewById(R.id.adImageCnt).setVisibility(View.VISIBLE);}
            catch (Exception e) { e.printStackTrace(); }
        } else {
            try { v.findViewById(R.id.adImageCnt).setVisibility(View.GONE);}
            catch (Exception e) { e.printStackTrace(); }
        }
        try { ((TextView) v.findViewById(R.id.adTitle)).setText(ad.getAdHeadline()); } catch (Exception e) { e.printStackTrace(); }
        try {
            final String desc = ad.getAdLinkDescription();
            // The literal text "null" is treated like a missing description.
            if (desc == null || desc.equalsIgnoreCase("null") || desc.isEmpty()) {
                v.findViewById(R.id.adSubtitle).setVisibility(View.GONE);
            } else {
                ((TextView) v.findViewById(R.id.adSubtitle)).setText(ad.getAdLinkDescription());
                v.findViewById(R.id.adSubtitle).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) { e.printStackTrace(); }
        try { ((TextView) v.findViewById(R.id.adDescription)).setText(ad.getAdBodyText()); } catch (Exception e) { e.printStackTrace(); }
        try {
            final String action = ad.getAdCallToAction();
            final TextView view = (TextView) v.findViewById(R.id.adAction);
            if (view != null) {
                if (action == null || action.isEmpty()) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setText(ad.getAdCallToAction());
                    view.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        // ratings
        final TextView adRating = (TextView) v.findViewById(R.id.adRating);
        if (adRating != null) {
            try {
                final NativeAdBase.Rating rating = ad.getAdStarRating();
                if (rating != null) {
                    // Shows text such as "4.5 (5.0)", built from the rating's value and scale.
                    adRating.setText(rating.getValue() + " (" + rating.getScale() + ")");
                    adRating.setVisibility(View.VISIBLE);
                } else {
                    adRating.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                adRating.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        // ad choices
        try {
            ((ViewGroup) v.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(context.get(), ad, true));
            ((ViewGroup) v.findViewById(R.id.ad_choices_container)).setVisibility(View.VISIBLE);
        } catch (Exception e) { e.printStackTrace(); }
        // make view aware we need to register events
        ad.registerViewForInteraction(v, (MediaView)v.findViewById(R.id.media_view));
        // start loading new one
        prepareNextAd(true);
        return v;
    }

    private boolean cacheExpired() {
        // Zero never expires. onAdClicked sets a past time, so a clicked ad counts as expired on
        // the next check.
        return adCacheExpireTime > 0 && System.currentTimeMillis() > adCacheExpireTime;
    }

    private boolean isTooOften() {
        return isFinishing || System.currentTimeMillis() < nextDownloadTime;
    }

    @Override
    public void prepareNextAd(boolean strict) {
        // Unlike the base rule, a set nextDownloadTime only blocks a download until that time has
        // passed, and an expired ad also triggers one.
        if (strict || !isAdReady() || cacheExpired()) {
            if (!isTooOften()) download();
        }
    }

    @Override
    protected synchronized void download() {
        // A call inside the window returns. A first call opens a one-second window, and a later
        // call after its window proceeds without moving it, leaving that to the listener.
        if (nextDownloadTime > 0) {
            if (System.currentTimeMillis() < nextDownloadTime) return;
        } else nextDownloadTime = System.currentTimeMillis() + 1000;

        try {
            final NativeAdListener mAdListener = new NativeAdListener() {
                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    try {
                        // One second in the past, so cacheExpired reports true and the next cell
                        // drops the clicked ad.
                        adCacheExpireTime = System.currentTimeMillis() - 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        nextDownloadTime = System.currentTimeMillis() + 1000;
                        // Example: an ad loaded at time T is dropped by the first cell bound after
                        // T plus 30 minutes, which shows a placeholder and requests another.
                        adCacheExpireTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30);
                        if (ad != null && ad instanceof NativeAd) {
                            mAd = (NativeAd) ad;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        // Codes other than these two leave nextDownloadTime unchanged. In both
                        // cases the window moves forward before prepareNextAd runs, so isTooOften
                        // holds and this call starts nothing; a later prepareNextAd, once the
                        // window has passed, does the retry.
                        switch (adError.getErrorCode()) {
                            case AdError.NO_FILL_ERROR_CODE:
                                nextDownloadTime = System.currentTimeMillis() + 1000;
                                prepareNextAd(false);
                                break;
                            case 1002:
                                nextDownloadTime = System.currentTimeMillis() + 30000;
                                prepareNextAd(false);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    try {
                        nextDownloadTime = System.currentTimeMillis() + 1000;
                        // Does the same bookkeeping as onAdLoaded, so either callback makes the ad
                        // available.
                        adCacheExpireTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30);
                        if (ad != null && ad instanceof NativeAd) {
                            mAd = (NativeAd) ad;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Creates a new NativeAd for each download; only the listener publishes it to mAd once
            // it loads.
            NativeAd ad = new NativeAd(context.get(), mUnitId);
            ad.setAdListener(mAdListener);
            ad.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isAdReady() {
        return mAd != null;
    }
}
