// Plain stand-in for the Adjust SDK v4 (com.adjust.sdk:adjust-android, not served): the SDK's start
// settings; nothing is sent.
package com.adjust.sdk;

import android.content.Context;

/** How the SDK starts: the app token and the environment. */
public class AdjustConfig {
  public static final String ENVIRONMENT_SANDBOX = "sandbox";
  public static final String ENVIRONMENT_PRODUCTION = "production";

  private final Context context;
  private final String appToken;
  private final String environment;

  public AdjustConfig(Context context, String appToken, String environment) {
    this.context = context;
    this.appToken = appToken;
    this.environment = environment;
  }

  /** Valid when it has a context, a token and a known environment. */
  public boolean isValid() {
    // Any non-empty token passes; Adjust itself also requires a 12-character token and logs each
    // refusal.
    return context != null && appToken != null && !appToken.isEmpty()
        && (ENVIRONMENT_SANDBOX.equals(environment) || ENVIRONMENT_PRODUCTION.equals(environment));
  }
}
