// Plain stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served; the code
// calls members of its 4.x, 5.x and 6.x API, so this carries all three): no ad network is reached, nothing is
// requested or shown, and no load ever completes, so no listener callback is made and no ad gets any content.
package com.facebook.ads;

/** Callbacks of a native ad load (5.x+); the stand-in never calls them. */
public interface NativeAdListener extends AdListener {
  void onMediaDownloaded(Ad ad);
}
