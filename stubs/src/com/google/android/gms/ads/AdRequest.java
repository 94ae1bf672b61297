// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads;

/** The targeting of one ad request. */
public class AdRequest {
  public static final int ERROR_CODE_INTERNAL_ERROR = 0;
  public static final int ERROR_CODE_INVALID_REQUEST = 1;
  public static final int ERROR_CODE_NETWORK_ERROR = 2;
  public static final int ERROR_CODE_NO_FILL = 3;
  public static final int ERROR_CODE_APP_ID_MISSING = 8;

  private final String contentUrl;

  protected AdRequest(Builder builder) {
    this.contentUrl = builder.contentUrl;
  }

  public static class Builder {
    private String contentUrl;

    public Builder setContentUrl(String contentUrl) {
      this.contentUrl = contentUrl;
      return this;
    }

    public AdRequest build() {
      return new AdRequest(this);
    }
  }
}
