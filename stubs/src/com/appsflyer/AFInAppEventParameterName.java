// Plain stand-in for the AppsFlyer SDK v4/v5 (com.appsflyer:af-android-sdk, not served): no event or token is
// sent anywhere.
package com.appsflyer;

/** Names of in-app event parameters. */
public class AFInAppEventParameterName {
  public static final String CONTENT_TYPE = "af_content_type";
  public static final String CONTENT_ID = "af_content_id";
  public static final String QUANTITY = "af_quantity";
  public static final String PAYMENT_INFO_AVAILABLE = "af_payment_info_available";

  private AFInAppEventParameterName() {}
}
