/*
 * Handles the install referrer broadcast. It first hands the intent to the analytics campaign
 * receiver and then to the ads conversion receiver, each inside its own try so that a failure in
 * one does not stop the other. It then saves the referrer to the default shared preferences: the
 * whole string goes under install_source, and the uid and browser values taken from its
 * &-separated pairs go under install_uid and install_browser.
 */
package ng.jiji.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.net.URLDecoder;

public class InstallReceiver extends BroadcastReceiver {
	
	public InstallReceiver() {}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			CampaignTrackingReceiver android_receiver = 
				new CampaignTrackingReceiver();
			android_receiver.onReceive(context, intent);
		} catch (Exception e) { }
		try {
			com.google.ads.conversiontracking.InstallReceiver ads_receiver = 
				new com.google.ads.conversiontracking.InstallReceiver();
			ads_receiver.onReceive(context, intent);
		} catch (Exception e) { }
		try {
			String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                // A referrer that arrives fully encoded, such as "uid%3D7%26browser%3Dx", has no
                // literal '=' but does contain %3D, so it is decoded to "uid=7&browser=x" before
                // splitting. A string that already has '=' is left as it is.
                if (!referrer.contains("=") && referrer.contains("%3D")) {
                    try {
                        referrer = URLDecoder.decode(referrer, "UTF-8");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
				SharedPreferences.Editor prefsEditor = 
					PreferenceManager.getDefaultSharedPreferences(context).edit();
				prefsEditor.putString("install_source", referrer);
                String[] s = referrer.split("&");
                for (String x: s) {
                    if (x.startsWith("uid=")) {
                        // Keeps the text between the first and second '=', so "uid=7" gives "7".
                        prefsEditor.putString("install_uid", x.split("=")[1]);
                    } else if (x.startsWith("browser=")) {
                        prefsEditor.putString("install_browser", x.split("=")[1]);
                    }
                }
				// Writes synchronously. If any exception is thrown earlier in this block, none of
				// the three keys is saved.
				prefsEditor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
