/*
 * Wraps one Activity to reach the analytics back ends. On first request it creates a Facebook
 * AppEventsLogger and a FirebaseAnalytics instance, then reuses them. It forwards hits, screen
 * views and page-load timings to trackers held by the application object.
 */
package ng.jiji.app.promote;

import android.app.Activity;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import ng.jiji.app.JijiApp;

public class AnalyticsManager {

    private Context   appContext;
    private Activity activity;

    /**
     * Keeps the activity, which the loggers and the application cast need, and its application
     * context.
     */
    public AnalyticsManager(Activity act) {
        appContext = act.getApplicationContext();
        activity = act;
    }

    private AppEventsLogger appEventsLogger;
    public AppEventsLogger getFBLogger() {
        if (appEventsLogger == null) {
            appEventsLogger = AppEventsLogger.newLogger(activity);
        }
        return appEventsLogger;
    }

    private FirebaseAnalytics firebaseAnalytics;
    public FirebaseAnalytics getFirebaseLogger() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
        }
        return firebaseAnalytics;
    }

    /**
     * The same map goes to both trackers the application returns for false and true. The
     * application must be a JijiApp, or the cast throws ClassCastException.
     */
    public void sendHit(Map<String, String> hitParameters) {

        ((JijiApp)activity.getApplication()).getTracker(false).send(hitParameters);
        ((JijiApp)activity.getApplication()).getTracker(true).send(hitParameters);
    }

    public Context getApplicationContext() {
        return appContext;
    }

    /**
     * Screen names get an android_ prefix, so "home" is reported as "android_home".
     */
    public void sendScreenView(String screenName) {
        ((JijiApp)activity.getApplication()).trackScreen("android_" + screenName);
    }

    public void sendSpeed(String curl, long tm) {
        ((JijiApp)activity.getApplication()).trackSpeed("loadPage", curl, tm);
    }

}
