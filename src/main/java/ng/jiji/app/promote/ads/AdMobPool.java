/*
 * Supplies one AdMob NativeExpressAdView at a time to list cells. download and isAdReady do
 * nothing here; prepareNextAd itself creates a view, requests an ad, and keeps the view in a weak
 * cache once it has loaded. cellWithAd moves the cached view into the cell's ad container, clears
 * the cache, and immediately requests the next view. isDownloading prevents overlapping requests,
 * and mRetried allows one immediate retry after a failure.
 */
package ng.jiji.app.promote.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.lang.ref.WeakReference;

import ng.jiji.app.R;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMobPool extends BaseAdPool{
	
	/**
	 * Weak reference, so a loaded view that no cell holds can be collected, after which
	 * prepareNextAd builds a new one.
	 */
	private WeakReference<NativeExpressAdView> cache;
	
	private String mUnitId;
	
	private boolean mRetried;
	
	public AdMobPool(Context context, JSONObject params, JSONObject ui) {
		super(params);
		
		this.context = new WeakReference<>(context);
		try {
			mUnitId = params.getString("id");
		} catch (Exception e) {
			mUnitId = "YOUR_ADMOB_AD_UNIT_ID"; //default
		}
	}
	
	@Override
	protected JSONObject newSlot(int pos) throws JSONException {
		JSONObject slot = super.newSlot(pos);
		slot.put("source", "admob");
		slot.put("banner_type", 1);
		return slot;
	}
	
	
	@Override
	protected void download() {
		// ads are loaded in prepareNextAd
	}

	@Override
	protected boolean isAdReady() {
		// ads are loaded in prepareNextAd
		return true;
	}

	@Override
	public void prepareNextAd(boolean abort) {
		// Returns early while a request is in flight or a loaded view is still cached. This
		// overrides the base check, so force has no effect.
		if (isDownloading || (cache != null && cache.get() != null))
			return;
		
		isDownloading = true;
		final NativeExpressAdView adView =  new NativeExpressAdView(context.get());
		// Only the first view is stored before loading; later views enter the cache in onAdLoaded.
		if (cache == null)
			cache = new WeakReference<NativeExpressAdView>(adView);
		
		adView.setId(R.id.ads_header);
		
		DisplayMetrics dm = context.get().getResources().getDisplayMetrics();
		// The width is the screen width in dp minus 20, and the height is 110 dp. For example,
		// 1080 px at density 3.0 gives 360 − 20 = 340 dp.
		adView.setAdSize(new AdSize((int)(dm.widthPixels/dm.density)-20, 110));
		adView.setAdUnitId(mUnitId);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				try {
					isDownloading = false;
					mRetried = false;
					// Code to be executed when an ad finishes loading.
					adView.setVisibility(View.VISIBLE);
					
					cache = new WeakReference<NativeExpressAdView>(adView);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
			}
	
			@Override
			public void onAdFailedToLoad(int errorCode) {
				try {
					// Code to be executed when an ad request fails.
					adView.setVisibility(View.GONE);
					
					// Clearing the cache keeps a failed view out of cells.
					if (cache != null)
						cache.clear();
					
					isDownloading = false;
					// Retries once right after a failure; later requests wait for the next cell.
					if (!mRetried) {
						mRetried = true;
						prepareNextAd(false);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		AdRequest request = new AdRequest.Builder()
				.build();
		
		adView.loadAd(request);
	};
	
	@Override
	public View cellWithAd(View cell, ViewGroup parent, LayoutInflater mInflater,
			ImageLoader mImageLoader, int key) {
		// After prepareToAdapterRefresh, the first call returns a recycled cell unchanged if an ad
		// has already been shown, so the refresh does not swap the ad.
		if (skipFillCell) {
			skipFillCell = false;
			if (isShownOnce && cell != null) {
				return cell;
			}
		}
			
		if (cell == null) //inflating
			cell = mInflater.inflate(R.layout.item_ad_admob, parent, false);
		
		NativeExpressAdView adView = null;
		if (cache != null)
			adView = cache.get();
		
		// The view is moved into this cell and removed from the cache, so every loaded view fills
		// exactly one cell.
		if (adView != null) { //load
			((ViewGroup)cell.findViewById(R.id.ad_container)).removeAllViews();
			
			((ViewGroup)cell.findViewById(R.id.ad_container)).addView(adView);
			
			if (!isShownOnce)
				isShownOnce = true;
			//clear cache anyway
			if (cache != null)
			 	cache.clear();
		}
		
		// Runs on every call, even when no ad was available, so the next cell may find one.
		prepareNextAd(false); //download next
		return cell;
	}
}
