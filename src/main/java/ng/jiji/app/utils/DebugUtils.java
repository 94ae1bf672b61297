/*
 * Testing hooks for QA builds. A launch Intent can supply a test host, an http flag and a
 * disable_flags flag; these are saved to the private "qa_prefs" preferences and the host settings
 * are written into the static ApiPrefs fields. parseConfigForTesting later restores the host and
 * http values from the same preferences, so they survive a restart. Every other extra is only
 * logged.
 */
package ng.jiji.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import ng.jiji.app.JijiApp;
import ng.jiji.app.net.ApiPrefs;

import timber.log.Timber;

/**
 * Simple methods for debugging
 */
public class DebugUtils {

    private static final Map<String, Long> timeMeasures = new HashMap<>();

    /**
     * All reads and writes go to this one preferences file, which ties parseIntentForTesting to
     * parseConfigForTesting.
     */
    private static SharedPreferences prefs() {
        return JijiApp.app().getSharedPreferences("qa_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Without stored values, the host becomes null and the http flag false.
     */
    public static void parseConfigForTesting() {
        final SharedPreferences prefs = prefs();
        ApiPrefs.DEBUG_HOST = prefs.getString("host", null);
        ApiPrefs.IS_HTTP = prefs.getBoolean("http", false);
    }

    /**
     * Gets the qa-host for testing app
     * @param intent intent with testing extras
     */
    public static void parseIntentForTesting(Intent intent) {
        // One editor collects every change and applies them once at the end, so a failure in one
        // try block does not lose the writes made in the others.
        final SharedPreferences.Editor editor = prefs().edit();
        try {
            final String host = intent.getStringExtra("host");
            // The http flag is only considered together with a host extra. A missing http extra
            // does not clear a true value stored earlier.
            if (host != null) {
                ApiPrefs.DEBUG_HOST = host;
                editor.putString("host", ApiPrefs.DEBUG_HOST);

                Timber.e("host: %s", host);

                if (intent.hasExtra("http")) {
                    editor.putBoolean("http", true);
                    ApiPrefs.IS_HTTP = true;
                }

                // The Dagger app component is rebuilt after the ApiPrefs fields are set, so it is
                // created with the new host in place.
                JijiApp.app().initDaggerAppComponent();
            } else {
                Timber.e("host: null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Stored as false whenever the extra is absent, so every intent handled here
            // overwrites the earlier value.
            final boolean disable_flags = intent.hasExtra("disable_flags");
            Timber.e("flags_disabled: %s", disable_flags);
            editor.putBoolean("disable_flags", disable_flags);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (!key.equals("host") && !key.equals("flags_enabled") && !key.equals("http")) {
                        // A null extra value throws on toString, and that is caught per key, so
                        // the remaining extras are still logged.
                        try {
                            Timber.e(key + "=" + extras.get(key).toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply() writes the preferences in the background and does not report failure.
        editor.apply();
    }

    /**
     * To allow connection to servers which certificates aren't supported by Google Android
     */
    public static void allowUntrustedHttpsCertificatesForRequests() {
        try {
            TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {

                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            } };
            try {
                final SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, trustAllCerts, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();

                final SSLContext sc = SSLContext.getInstance ("TLS");
                sc.init(null, trustAllCerts, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            }

            // Create all-trusting host name verifier
            HostnameVerifier allHostsValid = (hostname, session) -> true;

            // Install the all-trusting host verifier
            HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logMethodCall(String method) {
    }

    public static void printStackTrace() {
    }

    public static void startMeasureTime() {
    }

    public static void endMeasureTime(String message) {
    }

    public static void printKeyHashes(Context context) {
    }
}
