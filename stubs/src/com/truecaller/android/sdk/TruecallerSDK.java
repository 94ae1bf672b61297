// Plain stand-in for the Truecaller SDK 2.x (com.truecaller.android.sdk:truecaller-sdk, not served): the Truecaller
// app is never reached, so the SDK is never usable and no sign-in succeeds through it; a profile request answers
// with a failure.
package com.truecaller.android.sdk;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/** The SDK, once {@link #init} was called. */
public class TruecallerSDK {
  private static TruecallerSDK instance;

  private final ITrueCallback callback;

  private TruecallerSDK(TruecallerSdkScope scope) {
    this.callback = scope.callback;
  }

  public static synchronized void init(TruecallerSdkScope scope) {
    instance = new TruecallerSDK(scope);
  }

  /** Throws when {@link #init} was not called (or {@link #clear} was), as the SDK does. */
  public static synchronized TruecallerSDK getInstance() {
    if (instance == null) {
      throw new RuntimeException("Please call init() on TruecallerSDK first");
    }
    return instance;
  }

  public static synchronized void clear() {
    instance = null;
  }

  /** False: the Truecaller app is never reached here. */
  public boolean isUsable() {
    return false;
  }

  public void setTheme(int theme) {
    // no consent screen is ever shown
  }

  /** Answers the callback with an internal error: no profile can be shared. */
  public void getUserProfile(FragmentActivity activity) {
    // The failure reaches the callback synchronously within this call; the library answers only
    // after its consent screen returns.
    callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_INTERNAL));
  }

  /** False: no result of the Truecaller app ever comes back. */
  public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
    return false;
  }
}
