// Plain stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, not served; the code
// calls members of its 4.x, 5.x and 6.x API, so this carries all three): no ad network is reached, nothing is
// requested or shown, and no load ever completes, so no listener callback is made and no ad gets any content.
package com.facebook.ads;

/** Why an ad load failed. */
public class AdError {
  public static final int NO_FILL_ERROR_CODE = 1001;
  public static final AdError NO_FILL_ERROR = new AdError(NO_FILL_ERROR_CODE, "No Fill");

  private final int errorCode;

  public AdError(int errorCode, String errorMessage) {
    // The message is dropped; the Audience Network AdError keeps it for getErrorMessage.
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
