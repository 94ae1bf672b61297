// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads;

/** How the videos of native ads play. */
public final class VideoOptions {
  private final boolean startMuted;

  private VideoOptions(Builder builder) {
    this.startMuted = builder.startMuted;
  }

  public static final class Builder {
    private boolean startMuted = true;

    public Builder setStartMuted(boolean startMuted) {
      this.startMuted = startMuted;
      return this;
    }

    public VideoOptions build() {
      return new VideoOptions(this);
    }
  }
}
