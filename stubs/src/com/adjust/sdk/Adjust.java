// Plain stand-in for the Adjust SDK v4 (com.adjust.sdk:adjust-android, not served): no attribution is ever
// fetched, so there is none; nothing is sent.
package com.adjust.sdk;

/** The attribution of this install. */
public class Adjust {
  private Adjust() {}

  /** Plain: the SDK is not started. */
  public static void onCreate(AdjustConfig config) {
  }

  /** Plain: nothing is sent. */
  public static void trackEvent(AdjustEvent event) {
  }

  /** Null: no attribution was ever fetched (the SDK answers null before it has one). */
  public static AdjustAttribution getAttribution() {
    return null;
  }
}
