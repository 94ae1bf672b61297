/*
 * Keeps the Firebase Cloud Messaging token in app-private SharedPreferences together with the
 * previous token, a "sent to backend" flag and a receiver-version stamp.
 * ensureFCMRegisteredAndSentToBackend either fetches a token, falling back to the Firebase
 * Installations id, or resends a stored token the backend has not confirmed. onNewFCMToken stores
 * the token, clears the sent flag and calls sendTokenToBackend. That method posts the new and
 * previous tokens and sets the flag on a successful response. dropRegistrationId moves the current
 * token to "old", deletes the FCM token and, when that succeeds, registers again. Separate helpers
 * check whether Google Play Services is available and offer the user a dialog to fix it.
 */
package ng.jiji.app.fcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.windows.SmallDialogs;

/**
 * Utility class for gcm registration.
 */
public class UtilGCM {
    /**
     * Each saved token is stamped with this value. getRegistrationId treats a token with a
     * different stamp as absent, so changing this constant makes every install fetch and send a
     * token again.
     */
    private static final int PUSH_NOTIFICATIONS_RECEIVER_VERSION = 4;//2^2

    /**
     * Set before the API call and cleared in its response callback. While it is set, further sends
     * are dropped, not queued.
     */
    private static boolean sendingToken;

    /** Preference keys for the stored push token state **/
    private static final String
            PROPERTY_REG_ID = "fcm_token",
            PROPERTY_OLD_TOKEN = "old_token",
            PROPERTY_TOKEN_SENT = "token_sent",
            PROPERTY_PUSH_VERSION = "appVersion";

    static void onNewFCMToken(String fcmToken) {
        final SharedPreferences prefs = getGcmPreferences();
        // Computed before the stored token is overwritten, so the previous token is captured.
        // Example: stored "A", new "B" gives old "A"; prefs become reg "B", old "A", with the sent
        // flag removed, and "B" is then sent with "A".
        String oldToken = getOldToken(prefs, fcmToken);
        try {
            SharedPreferences.Editor promise = prefs.edit();

            //save token
            if (!oldToken.equals(prefs.getString(PROPERTY_OLD_TOKEN, ""))) {
                promise.putString(PROPERTY_OLD_TOKEN, oldToken);
            }
            promise.putString(PROPERTY_REG_ID, fcmToken);
            promise.putInt(PROPERTY_PUSH_VERSION, getAppVersion());
            // Clearing the flag makes later ensure calls resend until the backend confirms.
            promise.remove(PROPERTY_TOKEN_SENT);
            promise.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendTokenToBackend(fcmToken, oldToken);
    }

    private static void sendTokenToBackend(String fcmToken, String oldToken) {
        try {
            if (sendingToken) return;

            sendingToken = true;

            //save to backend
                JijiApp.app().getApi().sendTokenToBackend(fcmToken, oldToken, response -> {
                    sendingToken = false;
                    //check for success saving token
                    if (response.isSuccess() && response.getResult() != null) {

                        //mark that token is saved
                        getGcmPreferences()
                                .edit()
                            .putBoolean(PROPERTY_TOKEN_SENT, true)
                            .putString(PROPERTY_OLD_TOKEN, fcmToken)
                            .apply();

                            // The backend answered but reported failure. The token stays marked
                            // sent, and the failure is only recorded in Crashlytics as a non-fatal
                            // IOException.
                            if(!response.getResult().isSuccess()) {
                                try {//send token failed
                                    throw new IOException("save_token failed (" + response.getResult().getResult() + ") for token: " + fcmToken);
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }

                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved token when it is non-empty and differs from the new one. Otherwise it
     * returns the stored old token, which is "" when none was ever saved.
     */
    private static String getOldToken(SharedPreferences prefs, String fcmToken) {
        String savedToken = prefs.getString(PROPERTY_REG_ID, "");
        if(!savedToken.isEmpty() && !fcmToken.equals(savedToken))
            return savedToken;
        else
            return prefs.getString(PROPERTY_OLD_TOKEN, "");
    }

    /**
     * The older splash's form: true when the app already has a token the backend knows; otherwise
     * registration (or the send) starts as ensureFCMRegisteredAndSentToBackend() does, and false.
     */
    public static boolean ensureFCMRegisteredAndSentToBackend(Context context) {
        final SharedPreferences prefs = getGcmPreferences();
        // Ready needs a token stamped with the current version and the sent flag. The result
        // describes the state before this call, because the registration it starts is
        // asynchronous.
        boolean ready = !getRegistrationId(prefs).isEmpty() && isTokenSentToBackend(prefs);
        if (!ready) {
            ensureFCMRegisteredAndSentToBackend();
        }
        return ready;
    }

    /**
     * Checks if app is registered for push notifications
     * and the token is sent to the backend.
     */
    public static void ensureFCMRegisteredAndSentToBackend() {
        final SharedPreferences prefs = getGcmPreferences();
        String registrationId = getRegistrationId(prefs);

        // Empty also when the stored token carries another version stamp.
        if (registrationId.isEmpty()) {
            if (checkPlayServices()) {
                // Runs only when Play Services reports success. If the token fetch fails, the
                // Firebase Installations id is stored and sent in place of the token.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                    if(task.isSuccessful()){
                        onNewFCMToken(task.getResult());
                        UserEvents.trackEvent("reg_fcm_token", 0);
                    } else {
                        if(task.getException() != null) {
                            task.getException().printStackTrace();
                        }
                        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task1 -> {
                            if(task1.isSuccessful()){
                                onNewFCMToken(task1.getResult());
                                UserEvents.trackEvent("reg_fcm_token", 0);
                            } else if(task1.getException() != null) {
                                task1.getException().printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(task1.getException());
                            }
                        });
                    }
                });
            }
        } else if (!isTokenSentToBackend(prefs)) {
            // A valid token the backend never confirmed is resent with its previous token.
            sendTokenToBackend(registrationId, getOldToken(prefs ,registrationId));
        }
    }

    private static boolean isTokenSentToBackend(SharedPreferences prefs) {
        return prefs.getBoolean(PROPERTY_TOKEN_SENT, false);
    }

    /**
     * Returns true only for a user-resolvable error. Success and non-resolvable errors both give
     * false. Example: a resolvable code sets errorCodeOK to false, so true is returned.
     */
    public static boolean shouldResolvePlayServicesErrors(Context context) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        boolean errorCodeOK = true;
        int errorCode = api.isGooglePlayServicesAvailable(context);
        if (errorCode != ConnectionResult.SUCCESS) {
            errorCodeOK = !api.isUserResolvableError(errorCode);
        }
        return !errorCodeOK;
    }

    public static void resolvePlayServicesErrors(Activity context) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        boolean errorCodeOK = true;
        int errorCode = api.isGooglePlayServicesAvailable(context);
        if (errorCode != ConnectionResult.SUCCESS) {
            errorCodeOK = !api.isUserResolvableError(errorCode);
        }

        // Uses the same test as above, so the dialog appears only for user-resolvable errors. Its
        // button asks Play Services to make itself available, and the result of that request is
        // ignored.
        if (!errorCodeOK) {
            SmallDialogs.confirm(context, "Limited functionality", "<b>Google Play Services</b> is currently unavailable on your device.", "Try to Fix", (dialog, which) -> {
                try {
                    api.makeGooglePlayServicesAvailable(context).addOnCompleteListener(task -> {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private static boolean checkPlayServices() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int errorCode = api.isGooglePlayServicesAvailable(JijiApp.app());

        // On any other code, the code and whether it is resolvable are recorded as a non-fatal
        // report, and false stops the token fetch.
        if(errorCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            try {
                throw new IOException("Google Api not available(" + errorCode + ")! Resolvable: " + api.isUserResolvableError(errorCode));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return false;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     *         registration ID for the current push receiver version.
     */
    private static String getRegistrationId(SharedPreferences prefs) {
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i("jiji", "Registration not found.");
            return "";
        }
        Log.i("fcm", registrationId);
        // A registration ID saved for another push receiver version is not reused.
        int registeredVersion = prefs.getInt(PROPERTY_PUSH_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion();
        if (registeredVersion != currentVersion) {
            Log.i("fcm", "App version changed.");
            return "";
        }
        return registrationId;
    }

    public static String getRegistrationId() {
        return getRegistrationId(getGcmPreferences());
    }

    /** The older callers' form; the token is kept in the app's own preferences. */
    public static void dropRegistrationId(Context context) {
        dropRegistrationId();
    }

    public static void dropRegistrationId() {
        SharedPreferences prefs = getGcmPreferences();
        // Read raw, without the version check, so even a token with a stale stamp is moved to
        // "old".
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");

        if (!registrationId.isEmpty()) {
            try {//save token
                prefs.edit()
                        .putString(PROPERTY_OLD_TOKEN, registrationId)
                        .remove(PROPERTY_REG_ID)
                        .remove(PROPERTY_TOKEN_SENT)
                        .remove(PROPERTY_PUSH_VERSION)
                        .apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a token was stored. On success, the stored token is now empty, so
        // ensure fetches a fresh one and sends it with the dropped token as "old".
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(task -> {
            if(task.isSuccessful()) {
                ensureFCMRegisteredAndSentToBackend();
            }else {
                // On failure, the Firebase Installations id is deleted on the AsyncTask serial
                // executor, and nothing registers again in this branch.
                AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                    FirebaseInstallations.getInstance().delete(); //drop IID
                });
            }
        });
    }

    private static SharedPreferences getGcmPreferences() {
        // All token state lives in this one private file opened from the application object, which
        // is why the Context parameters elsewhere are not needed.
        return JijiApp.app().getSharedPreferences("JijiActivity", Context.MODE_PRIVATE);
    }

    /**
     * @return version of the push notifications receiver.
     */
    private static int getAppVersion()
    {
        // Returns the receiver version constant, not the app's build version.
        return PUSH_NOTIFICATIONS_RECEIVER_VERSION;
    }

}
