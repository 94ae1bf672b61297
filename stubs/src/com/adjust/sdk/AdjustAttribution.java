// Plain stand-in for the Adjust SDK v4 (com.adjust.sdk:adjust-android, not served): no attribution is ever
// fetched, so there is none; nothing is sent.
package com.adjust.sdk;

import java.util.Locale;

/** Where an install came from. */
public class AdjustAttribution {
  public String trackerToken;
  public String trackerName;
  public String network;
  public String campaign;
  public String adgroup;
  public String creative;
  public String clickLabel;
  public String adid;

  @Override
  public String toString() {
    return String.format(Locale.US, "tt:%s tn:%s net:%s cam:%s adg:%s cre:%s cl:%s adid:%s",
        trackerToken, trackerName, network, campaign, adgroup, creative, clickLabel, adid);
  }
}
