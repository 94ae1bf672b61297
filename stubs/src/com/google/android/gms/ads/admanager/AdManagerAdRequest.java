// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

/** An Ad Manager ad request. */
public final class AdManagerAdRequest extends AdRequest {
  private AdManagerAdRequest(Builder builder) {
    super(builder);
  }

  public static final class Builder extends AdRequest.Builder {
    @Override
    public AdManagerAdRequest build() {
      return new AdManagerAdRequest(this);
    }
  }
}
