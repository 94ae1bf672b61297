/*
 * Keeps the Firebase messaging token in the app's shared preferences, together with a receiver
 * version number and a flag saying whether the backend accepted it.
 * ensureFCMRegisteredAndSentToBackend is the entry point. If no valid token is stored, it checks
 * Play Services, asks FirebaseInstanceId for a token and passes it to onNewFCMToken, which saves
 * it, clears the sent flag and uploads it. If a stored token was never acknowledged, it is
 * uploaded again. The static sendingToken flag keeps uploads from overlapping, and
 * dropRegistrationId wipes the preferences and the instance id.
 */
package ng.jiji.app.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.api.Api;
import ng.jiji.app.promote.Analytics;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class UtilGCM {
	
	/**
	 * Set before an upload starts and cleared in its callback whatever the status, so a failed
	 * send still allows a later retry.
	 */
	private static boolean sendingToken = false;
	
	private static final String PROPERTY_REG_ID = "fcm_token";
	private static final String PROPERTY_PUSH_VERSION = "appVersion";
	private static final String PROPERTY_TOKEN_SENT = "token_sent";
	/**
	 * Saved next to the token; getRegistrationId treats a token saved under any other number as
	 * absent, so changing this value makes every install register and upload again.
	 */
	private static final int PUSH_NOTIFICATIONS_RECEIVER_VERSION = 3;
	

	/**
	 * Removing the sent flag means a new token is never taken as already acknowledged; the upload
	 * still runs even if saving threw.
	 */
	static void onNewFCMToken(Context context, String regid) {
		try {
			SharedPreferences prefs = getGcmPreferences(context);
			int appVersion = getAppVersion();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PROPERTY_REG_ID, regid);
			editor.putInt(PROPERTY_PUSH_VERSION, appVersion);
			editor.remove(PROPERTY_TOKEN_SENT);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		sendTokenToBackend(context, regid);
	}
	
	
	private static void sendTokenToBackend(final Context context, final String token) {
		
		try {
			// While an upload is in flight this call does nothing; the sent flag stays unset, so a
			// later ensure call retries.
			if (!sendingToken) {

				sendingToken = true;
				
				Api.sendTokenToBackend(context, token, new OnFinish() {
					@Override
					public void onFinish(JSONObject result, Status status) {
						// Only S_OK marks the token as sent; any other status leaves the flag
						// absent for a retry.
						if (status == Status.S_OK){
							SharedPreferences prefs = getGcmPreferences(context);
							prefs.edit().putBoolean(PROPERTY_TOKEN_SENT, true).commit();
						}
						sendingToken = false;
					}
				});
			}
		} catch (Exception e){e.printStackTrace();}
	}

	

	/**
	 * Returns false only when Play Services are available but Firebase gives a null or empty
	 * token; in every other case, including missing Play Services, it returns true.
	 */
	public static boolean ensureFCMRegisteredAndSentToBackend(Activity context){
		boolean fcmAvailable = true;

		final SharedPreferences sp = getGcmPreferences(context);
		String regId = getRegistrationId(sp);
		if (regId.isEmpty()) {
			if (checkPlayServices(context)) {
				regId = FirebaseInstanceId.getInstance().getToken();
				if (regId == null || regId.isEmpty()) {
					fcmAvailable = false;
				}else{

					onNewFCMToken(context, regId);

					Analytics.trackEvent(context, "reg_fcm_token", 0);
				}
			}
		}else{

			// A valid stored token whose earlier upload never succeeded is sent again here.
			if (!isTokenSentToBackend(sp)){
				sendTokenToBackend(context, regId);
			}
		}
		return fcmAvailable;
	}


	private static boolean isTokenSentToBackend(final SharedPreferences sp){
		return sp.getBoolean(PROPERTY_TOKEN_SENT, false);
	}
	
	
	
	/**
	 * Only ConnectionResult.SUCCESS counts as available; any other code is logged to Crashlytics.
	 */
	private static boolean checkPlayServices(Context context) {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			
			Crashlytics.log("no gcm: " + resultCode);
			
			if(googleApiAvailability.isUserResolvableError(resultCode)) {
				
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Two checks give "": no stored token, or a version mismatch. A missing version key reads as
	 * Integer.MIN_VALUE, which never equals 3; a token saved under version 2 is likewise returned
	 * as "".
	 */
	private static String getRegistrationId(final SharedPreferences prefs) {
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i("jiji", "Registration not found.");
			return "";
		}else{
			Log.i("fcm", registrationId);
		}
		
		int registeredVersion = prefs.getInt(PROPERTY_PUSH_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion();
		if (registeredVersion != currentVersion) {
			Log.i("fcm", "App version changed.");
			return "";
		}
		return registrationId;
	}

	public static String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGcmPreferences(context);
		return getRegistrationId(prefs);
	}
	
	/**
	 * Acts only when a token string is stored; it clears every key in this preferences file, not
	 * just the push keys, and deletes the instance id on a new thread because that Firebase call
	 * blocks.
	 */
	public static void dropRegistrationId(Context context) {
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (!registrationId.isEmpty()) {
			
			try {
				SharedPreferences.Editor editor = prefs.edit();
				editor.clear().commit();

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			new Thread(new Runnable() {
				public void run() {
					try {

						FirebaseInstanceId.getInstance().deleteInstanceId();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
        }
	}


	private static int getAppVersion() {
		return PUSH_NOTIFICATIONS_RECEIVER_VERSION;
	}

	/**
	 * All keys live in the private preferences file named after JijiActivity's simple class name.
	 */
	private static SharedPreferences getGcmPreferences(Context context) {
		return context.getSharedPreferences(JijiActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}
}
