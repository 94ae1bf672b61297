// Plain stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served; the code
// calls members of its 4.x, 5.x and 6.x API, so this carries all three): no ad network is reached, nothing is
// requested or shown, and no load ever completes, so no listener callback is made and no ad gets any content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A native ad; it never loads, so its 4.x content getters answer null too. */
public class NativeAd extends NativeAdBase {
  private AdListener adListener;

  public NativeAd(Context context, String placementId) {
    super(context, placementId);
  }

  /** 4.x listener. */
  public void setAdListener(AdListener listener) {
    this.adListener = listener;
  }

  public String getAdTitle() {
    return null;
  }

  public String getAdSubtitle() {
    return null;
  }

  public String getAdBody() {
    return null;
  }

  /** 4.x: the whole view takes the clicks. Nothing to register here, as no ad is ever loaded. */
  public void registerViewForInteraction(View view) {
    registerViewForInteraction(view, null);
  }

  /** 5.x: the view takes the clicks, the media view shows the media. Nothing to register, as no ad is ever loaded. */
  public void registerViewForInteraction(View view, MediaView mediaView) {
    if (view == null) throw new IllegalArgumentException("Must provide a View");
  }
}
