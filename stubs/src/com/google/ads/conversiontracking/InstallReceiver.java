// Plain stand-in for the AdWords conversion-tracking SDK's InstallReceiver (a downloaded jar, no Maven
// coordinates): the install broadcast is not reported to AdWords; nothing is sent.
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the install referrer broadcast. */
public class InstallReceiver extends BroadcastReceiver {
  public InstallReceiver() {}

  @Override
  public void onReceive(Context context, Intent intent) {
    // no conversion tracking here: the install is not reported
  }
}
