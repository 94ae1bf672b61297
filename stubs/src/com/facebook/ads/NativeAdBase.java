// Plain stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served; the code
// calls members of its 4.x, 5.x and 6.x API, so this carries all three): no ad network is reached, nothing is
// requested or shown, and no load ever completes, so no listener callback is made and no ad gets any content.
package com.facebook.ads;

import android.content.Context;

/** A native ad of one placement. It never loads, so its content getters answer null, as for any unloaded ad. */
public abstract class NativeAdBase implements Ad {
  private NativeAdListener adListener;

  /**
   * Context and placement id are dropped; Audience Network keeps them for the request.
   */
  protected NativeAdBase(Context context, String placementId) {}

  /** 5.x listener. */
  public void setAdListener(NativeAdListener listener) {
    this.adListener = listener;
  }

  /** 4.x/5.x load. */
  public void loadAd() {
    // no ad network here: nothing is requested, so no callback follows
  }

  /** 6.x load: the listener comes with the config. Requests nothing here: no callback follows. */
  public void loadAd(NativeLoadAdConfig config) {
    this.adListener = config.listener;
  }

  /** 6.x: the configuration of the next load. */
  public NativeAdLoadConfigBuilder buildLoadAdConfig() {
    return new NativeAdLoadConfigBuilder();
  }

  public void unregisterView() {
    // no view is ever registered, as no ad is ever loaded
  }

  public Image getAdIcon() {
    return null;
  }

  public String getAdHeadline() {
    return null;
  }

  public String getAdLinkDescription() {
    return null;
  }

  public String getAdBodyText() {
    return null;
  }

  public String getAdCallToAction() {
    return null;
  }

  public Rating getAdStarRating() {
    return null;
  }

  /** An image of the ad. */
  public static class Image {
    private final String url;

    public Image(String url) {
      this.url = url;
    }

    public String getUrl() {
      return url;
    }
  }

  /** The star rating of the advertised app. */
  public static class Rating {
    private final double value;
    private final double scale;

    public Rating(double value, double scale) {
      this.value = value;
      this.scale = scale;
    }

    public double getValue() {
      return value;
    }

    public double getScale() {
      return scale;
    }
  }

  /** 6.x: what to load with. */
  public static final class NativeLoadAdConfig {
    final NativeAdListener listener;

    NativeLoadAdConfig(NativeAdListener listener) {
      this.listener = listener;
    }
  }

  /** 6.x: builds a {@link NativeLoadAdConfig}. */
  public static final class NativeAdLoadConfigBuilder {
    private NativeAdListener listener;

    public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
      this.listener = listener;
      return this;
    }

    public NativeLoadAdConfig build() {
      return new NativeLoadAdConfig(listener);
    }
  }
}
