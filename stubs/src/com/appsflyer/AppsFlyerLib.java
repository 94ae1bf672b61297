// Plain stand-in for the AppsFlyer SDK v4/v5 (com.appsflyer:af-android-sdk, not served): no event or token is
// sent anywhere.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

/** The AppsFlyer tracker. */
public class AppsFlyerLib {
  private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

  private AppsFlyerLib() {}

  public static AppsFlyerLib getInstance() {
    return INSTANCE;
  }

  public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    // no AppsFlyer here: the in-app event is not sent
  }

  public void updateServerUninstallToken(Context context, String token) {
    // no AppsFlyer here: the push token is not sent
  }
}
