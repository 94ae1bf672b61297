// Plain stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics, not served): nothing is sent
// anywhere; the messages and exceptions go to the device log only.
package com.crashlytics.android;

import android.util.Log;

/** Crash-report logging, to logcat. */
public class Crashlytics {
  private static final String TAG = "CrashlyticsCore";

  private Crashlytics() {}

  public static void log(String msg) {
    // Crashlytics adds this to crash reports without printing it to logcat.
    Log.d(TAG, msg);
  }

  public static void log(int priority, String tag, String msg) {
    Log.println(priority, tag, msg);
  }

  public static void logException(Throwable throwable) {
    Log.w(TAG, "non-fatal", throwable);
  }
}
