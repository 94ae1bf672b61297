// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads;

/** The main media (image or video) of a native ad. */
public interface MediaContent {
  boolean hasVideoContent();

  float getAspectRatio();
}
