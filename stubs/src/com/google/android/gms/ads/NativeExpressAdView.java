// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads;

import android.content.Context;

/** 19.x native express banner. */
public final class NativeExpressAdView extends BaseAdView {
  public NativeExpressAdView(Context context) {
    super(context);
  }

  /** Requests nothing: there is no ad network here, so the view stays empty and the listener is not called. */
  public void loadAd(AdRequest request) {
    if (request == null) throw new NullPointerException("request");
  }
}
