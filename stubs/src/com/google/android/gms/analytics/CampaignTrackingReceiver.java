// Plain stand-in for play-services-analytics' CampaignTrackingReceiver (play-services-analytics-impl, not served):
// the install broadcast is not passed to Google Analytics; nothing is stored or sent.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the install referrer broadcast. */
public class CampaignTrackingReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // no Google Analytics here: the referrer is not recorded (the app keeps its own copy)
  }
}
