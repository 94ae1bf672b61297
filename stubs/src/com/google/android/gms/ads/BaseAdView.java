// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view: its unit id, its sizes and its listener. It stays empty, as no ad ever loads. */
public abstract class BaseAdView extends FrameLayout {
  private String adUnitId;
  private AdSize[] adSizes = new AdSize[0];
  private AdListener adListener;

  protected BaseAdView(Context context) {
    super(context);
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    // Setting the unit id again just replaces it here; the SDK throws IllegalStateException once
    // one is set.
    this.adUnitId = adUnitId;
  }

  public void setAdSize(AdSize adSize) {
    this.adSizes = new AdSize[] {adSize};
  }

  public void setAdSizes(AdSize... adSizes) {
    this.adSizes = adSizes.clone();
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }
}
