// Plain stand-in for play-services-analytics' Tracker (play-services-analytics-impl, not served): takes the hits that
// HitBuilders builds and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

/** A Google Analytics property's tracker. */
public class Tracker {

  /** The screen the following hits belong to. */
  public void setScreenName(String screenName) {}

  /** Sends one hit; the stand-in drops it. */
  public void send(Map<String, String> params) {}
}
