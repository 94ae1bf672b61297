// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads;

/** Callbacks of an ad load; the stand-in never calls them. */
public abstract class AdListener {
  /**
   * play-services-ads adds onAdOpened, onAdClosed, onAdClicked and onAdImpression, missing here.
   */
  public void onAdLoaded() {}

  /** 19.x callback, with an {@link AdRequest} ERROR_CODE_* value. */
  @Deprecated
  public void onAdFailedToLoad(int errorCode) {}

  /** 20.x+ callback. */
  public void onAdFailedToLoad(LoadAdError adError) {}
}
