// Plain stand-in for the Truecaller SDK 2.x (com.truecaller.android.sdk:truecaller-sdk, not served): the Truecaller
// app is never reached, so the SDK is never usable and no sign-in succeeds through it; a profile request answers
// with a failure.
package com.truecaller.android.sdk;

/** Why a profile request failed. */
public class TrueError {
  public static final int ERROR_TYPE_INTERNAL = 0;

  private final int errorType;

  public TrueError(int errorType) {
    this.errorType = errorType;
  }

  public int getErrorType() {
    return errorType;
  }
}
