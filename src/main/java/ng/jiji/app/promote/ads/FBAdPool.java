/*
 * Loads one Facebook Audience Network NativeAd at a time and renders it into list cells. The
 * constructor starts the first load; download creates a NativeAd whose listener stores the loaded
 * ad in mAd and clears isDownloading. cellWithAd inflates the layout given by key, fills the
 * image, title, subtitle, body, call to action, rating and AdChoices from mAd, registers the cell
 * for clicks, and forces a new download. Until the first ad arrives, cells are inflated empty and
 * another load is requested.
 */
package ng.jiji.app.promote.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.lang.ref.WeakReference;

import ng.jiji.app.R;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class FBAdPool extends BaseAdPool {
	private String mUnitId;
	private JSONObject mUI;

	/**
	 * Set by the listener and read while cells are built. It keeps the last loaded ad until a
	 * newer one replaces it.
	 */
	private volatile NativeAd mAd;
	private boolean mRetried;
	
	FBAdPool (Context context, JSONObject params, JSONObject ui) {
		super(params);
		this.context = new WeakReference<>(context);
		try {
			mUnitId = params.getString("id");
		} catch (Exception e) {
			mUnitId = "YOUR_FB_PLACEMENT_ID"; //default
		}
		
		mUI = ui;
		
		// AdManager calls prepareNextAd again right after construction; that call does nothing
		// while this download is still running.
		prepareNextAd(false);
	}
	
	@Override
	protected JSONObject newSlot(int key) throws JSONException {
		JSONObject slot = super.newSlot(key);
		slot.put("banner_type", 0);
		return slot;
	}
	
	@Override
	public View cellWithAd(View cell, ViewGroup parent, LayoutInflater mInflater, ImageLoader mImageLoader, int key) {
		if (skipFillCell) {
			skipFillCell = false;
			if (isShownOnce && cell != null) {
				return cell;
			}
		}
		
		// With no ad yet, a recycled cell is returned as it is, and a fresh layout is inflated
		// only when there is none.
		if (mAd == null) {
			prepareNextAd(false);
			if (cell == null)
				cell = mInflater.inflate(key, parent, false);
		} else {
			if (!isShownOnce)
				isShownOnce = true;

			NativeAd ad = mAd;
			// The same ad is shown again in later cells until a replacement loads, so it is
			// unregistered from its previous cell before being registered with the new one.
			ad.unregisterView();
			// A fresh layout is inflated even when a cell is recycled, so no views left over from
			// an earlier ad are reused.
			cell = mInflater.inflate(key, parent, false);

			//filling

			try {
				cell.findViewById(R.id.banner_body).setVisibility(View.VISIBLE);
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}

			ImageView image = (ImageView)cell.findViewById(R.id.adImage);
			if (image != null) {
				if (ad.getAdIcon() != null && ad.getAdIcon().getUrl() != null) {
					if(mImageLoader!=null) {
						mImageLoader.DisplayImage(ad.getAdIcon().getUrl(), image,
								ImageView.ScaleType.FIT_CENTER,
								1000);
					}
					try {
						cell.findViewById(R.id.adImageCnt).setVisibility(View.VISIBLE);
					} catch (Exception ignored) {}
				} else {
					try {
						cell.findViewById(R.id.adImageCnt).setVisibility(View.GONE);
					} catch (Exception ignored) {}
				}
			}

			try {

				((TextView)cell.findViewById(R.id.adTitle)).setText(ad.getAdTitle());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String subt = ad.getAdSubtitle();
				// A literal "null" or empty subtitle hides the subtitle view.
				if (subt != null && !subt.equalsIgnoreCase("null") && !subt.isEmpty()) {
					((TextView)cell.findViewById(R.id.adSubtitle)).setText(ad.getAdSubtitle());
					cell.findViewById(R.id.adSubtitle).setVisibility(View.VISIBLE);
				} else {
					cell.findViewById(R.id.adSubtitle).setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				((TextView)cell.findViewById(R.id.adDescription)).setText(ad.getAdBody());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String tmp = ad.getAdCallToAction();

				TextView v = (TextView)cell.findViewById(R.id.adAction);
				if (v != null) {
					if (tmp != null && !tmp.isEmpty()) {
						v.setText(ad.getAdCallToAction());
						v.setVisibility(View.VISIBLE);
					} else {
						v.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			TextView rb = (TextView)cell.findViewById(R.id.adRating);
			if (rb != null) {
				try {
					NativeAd.Rating rating = ad.getAdStarRating();
					if (rating != null) {
						// For example, a value of 4.5 on a scale of 5 shows as "4.5 (5)".
						rb.setText(rating.getValue() + " (" + rating.getScale() + ")");
						rb.setVisibility(View.VISIBLE);
					} else {
						rb.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					rb.setVisibility(View.GONE);
					e.printStackTrace();
				}

			}


			try {
				((ViewGroup)cell.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(context.get(), ad, true));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Register the whole cell to listen for clicks.
			ad.registerViewForInteraction(cell);

			// Forces a download even though an ad is ready. The current ad stays in mAd until the
			// new one loads.
			prepareNextAd(true);
		}

		return cell;

	}

	@Override
	protected void download() {
		// Returns early if a load is already in flight.
		if (isDownloading)
			return;
		
		isDownloading = true;
		
		try {
			final NativeAd nativeAd = new NativeAd(context.get(), mUnitId);
			nativeAd.setAdListener(
					new AdListener() {
		
						@Override
						public void onError(Ad ad, AdError error) {
							isDownloading = false;
							
							// Only a no-fill error retries, once until an ad loads. Other errors, and
							// a no-fill after the retry, leave mAd unchanged until the next
							// prepareNextAd call.
							if (error.getErrorCode() == AdError.NO_FILL_ERROR.getErrorCode() && !mRetried) {
								mRetried = true;
								prepareNextAd(false);
							}
						}
						
						@Override
						public void onAdLoaded(Ad ad) {
							isDownloading = false;
							mRetried = false;
							
							// Only NativeAd results are kept; anything else leaves mAd unchanged.
							if (ad != null && ad instanceof NativeAd)
								mAd = (NativeAd)ad;
						}
						
		
						@Override
						public void onAdClicked(Ad ad) {
						}
					});

			nativeAd.loadAd(); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected boolean isAdReady() {
		return mAd != null;
	}
	
}
