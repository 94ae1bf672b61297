// Plain stand-in for play-services-ads (com.google.android.gms:play-services-ads, not served; the code mixes the
// 19.x and the 20.x+ API, so this carries both): no ad network is reached, nothing is requested or shown, and no
// load ever completes, so no AdListener callback is made.
package com.google.android.gms.ads;

/** Why an ad load failed: an {@link AdRequest} ERROR_CODE_* value, a message and a domain. */
public class LoadAdError {
  private final int code;
  private final String message;
  private final String domain;

  public LoadAdError(int code, String message, String domain) {
    this.code = code;
    this.message = message;
    this.domain = domain;
  }

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    // Only three keys here; the SDK's string also carries Cause and Response Info.
    return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
  }
}
