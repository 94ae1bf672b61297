// Plain stand-in for the Truecaller SDK 2.x (com.truecaller.android.sdk:truecaller-sdk, not served): the Truecaller
// app is never reached, so the SDK is never usable and no sign-in succeeds through it; a profile request answers
// with a failure.
package com.truecaller.android.sdk;

/** The outcome of a profile request. */
public interface ITrueCallback {
  void onSuccessProfileShared(TrueProfile trueProfile);

  void onFailureProfileShared(TrueError trueError);

  void onVerificationRequired(TrueError trueError);
}
