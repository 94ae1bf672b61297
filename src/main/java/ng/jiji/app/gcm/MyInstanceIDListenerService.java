/*
 * Reacts to Firebase token refreshes by passing the new token to UtilGCM, logging an analytics
 * event and updating AppsFlyer's uninstall token.
 */
package ng.jiji.app.gcm;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ng.jiji.app.promote.Analytics;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

	@Override
	public void onTokenRefresh() {
		FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
		// With no instance, nothing is stored or reported.
		if (instance != null) {
			String refreshedToken = instance.getToken(); // Get the updated token
			UtilGCM.onNewFCMToken(this, refreshedToken);
			Analytics.trackEvent(this, "reg_fcm_token", 0);
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), refreshedToken);
		}
	}
}
