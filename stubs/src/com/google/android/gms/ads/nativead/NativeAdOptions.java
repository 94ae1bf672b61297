// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/** How native ads are delivered: image URLs instead of images, and video options. */
public final class NativeAdOptions {
  private final boolean returnUrlsForImageAssets;
  private final VideoOptions videoOptions;

  private NativeAdOptions(Builder builder) {
    this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
    this.videoOptions = builder.videoOptions;
  }

  public static final class Builder {
    private boolean returnUrlsForImageAssets;
    private VideoOptions videoOptions;

    public Builder setReturnUrlsForImageAssets(boolean returnUrlsForImageAssets) {
      this.returnUrlsForImageAssets = returnUrlsForImageAssets;
      return this;
    }

    public Builder setVideoOptions(VideoOptions videoOptions) {
      this.videoOptions = videoOptions;
      return this;
    }

    public NativeAdOptions build() {
      return new NativeAdOptions(this);
    }
  }
}
