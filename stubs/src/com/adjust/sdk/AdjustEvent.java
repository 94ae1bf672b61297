// Plain stand-in for the Adjust SDK v4 (com.adjust.sdk:adjust-android, not served): an event and its
// parameters, built but never sent.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event of the app, known to Adjust by its token. */
public class AdjustEvent {
  private final String eventToken;
  private final Map<String, String> callbackParameters = new LinkedHashMap<>();
  private double revenue;
  private String currency;

  public AdjustEvent(String eventToken) {
    this.eventToken = eventToken;
  }

  public void setRevenue(double revenue, String currency) {
    this.revenue = revenue;
    this.currency = currency;
  }

  public void addCallbackParameter(String key, String value) {
    callbackParameters.put(key, value);
  }

  public boolean isValid() {
    // Any non-empty token passes; Adjust's own check also wants six characters.
    return eventToken != null && !eventToken.isEmpty();
  }
}
