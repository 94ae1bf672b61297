// Plain stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served; the code
// calls members of its 4.x, 5.x and 6.x API, so this carries all three): no ad network is reached, nothing is
// requested or shown, and no load ever completes, so no listener callback is made and no ad gets any content.
package com.facebook.ads;

/** Callbacks of an ad load; the stand-in never calls them. */
public interface AdListener {
  void onError(Ad ad, AdError adError);

  void onAdLoaded(Ad ad);

  void onAdClicked(Ad ad);

  /**
   * Abstract in Audience Network; a default here lets listeners leave it out.
   */
  default void onLoggingImpression(Ad ad) {}
}
