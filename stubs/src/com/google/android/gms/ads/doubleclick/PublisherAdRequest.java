// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads.doubleclick;

/** A 19.x DoubleClick publisher ad request. */
public final class PublisherAdRequest {
  private PublisherAdRequest() {}

  public static final class Builder {
    public PublisherAdRequest build() {
      return new PublisherAdRequest();
    }
  }
}
