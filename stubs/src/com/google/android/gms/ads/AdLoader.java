// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads of one unit; here no load is ever started. */
public class AdLoader {
  private final String adUnitId;

  private AdLoader(Builder builder) {
    this.adUnitId = builder.adUnitId;
  }

  /** No load is ever running. */
  public boolean isLoading() {
    return false;
  }

  /** Requests nothing: no native ad is delivered and the listener is not called. */
  public void loadAd(AdRequest request) {
    loadAds(request, 1);
  }

  /** Requests nothing: no native ad is delivered and the listener is not called. */
  public void loadAds(AdRequest request, int maxNumberOfAds) {
    if (request == null) throw new NullPointerException("request");
  }

  public static class Builder {
    private final String adUnitId;

    public Builder(Context context, String adUnitId) {
      this.adUnitId = adUnitId;
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      // The listener is dropped, unlike play-services-ads, which keeps it to hand on each loaded
      // ad; none ever arrives here.
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      return this;
    }

    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}
