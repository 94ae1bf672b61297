/*
 * Reminds the user of an unfinished advert draft. onBegunAdAvailabilityChanged records whether a
 * draft exists. handleUserSessionFinishing schedules this job three hours after a session ends.
 * run() checks the flags again, posts a notification whose tap opens the app with the TAG action,
 * and marks this draft as reminded.
 */
package ng.jiji.app.service.jobs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;

import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.utils.dates.DateUtils;

/**
 * Reminds the user of an advert they began to post and left: some hours after the session ends
 * a notification opens the post-ad page with the saved draft.
 */
public class FinishPostAdNotificationJob extends BaseOfflineNotificationJob {

    public static final String JOB_NAME = "ng.jiji.app.FINISH_POSTING_AD_ALARM";
    /** The notification's action, which the deep link handling turns into the post-ad page. */
    public static final String TAG = "Notification_finish_ad";
    /**
     * Also serves as the notification id and the PendingIntent request code, so a later reminder
     * replaces one already shown.
     */
    public static final int UTM_CONTENT = 101;

    /**
     * Both flags live in the default shared preferences. The notified flag stays true until the
     * draft goes away.
     */
    private static final String PREF_BEGUN_AD_AVAILABLE = "begun_ad_available";
    private static final String PREF_BEGUN_AD_NOTIFIED = "begun_ad_notified";
    private static final long REMIND_AFTER_MS = TimeUnit.HOURS.toMillis(3);

    public FinishPostAdNotificationJob(Context appContext) {
        super(appContext);
    }

    public static void trackEvent(String action) {
        UserEvents.trackOfflineNotification(String.valueOf(UTM_CONTENT), action);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The draft appeared (with content worth finishing) or went (posted or cleared). A new draft
     * may be reminded of once.
     */
    public static void onBegunAdAvailabilityChanged(Context context, boolean available) {
        SharedPreferences.Editor editor = prefs(context).edit().putBoolean(PREF_BEGUN_AD_AVAILABLE, available);
        if (!available) {
            // Without this removal, a second draft would never be reminded of.
            editor.remove(PREF_BEGUN_AD_NOTIFIED);
        }
        editor.apply();
    }

    public static void handleUserSessionFinishing(Context context) {
        SharedPreferences prefs = prefs(context);
        // No job is planned without a draft or after its reminder; otherwise every session end
        // asks for one.
        if (!prefs.getBoolean(PREF_BEGUN_AD_AVAILABLE, false) || prefs.getBoolean(PREF_BEGUN_AD_NOTIFIED, false)) {
            return;
        }
        // Due three hours later with one hour of slack. For example, a session that ends at 20:00
        // is reminded between about 23:00 and 24:00.
        JijiApp.app().getScheduler().scheduleJob(JOB_NAME, Data.EMPTY,
                System.currentTimeMillis() + REMIND_AFTER_MS, TimeUnit.HOURS.toMillis(1));
    }

    @Override
    public void run() {
        SharedPreferences prefs = prefs(appContext);
        // Checked again because the draft may have been posted, or reminded of, in the hours since
        // the job was scheduled.
        if (!prefs.getBoolean(PREF_BEGUN_AD_AVAILABLE, false) || prefs.getBoolean(PREF_BEGUN_AD_NOTIFIED, false)) {
            return;
        }
        // The reminder counts as a my-ads notification and obeys that switch.
        if (!NotificationCenter.isNotificationEnabled(Notification.Type.MY_ADS)) {
            return;
        }
        Intent intent = new Intent(appContext, JijiActivity.class);
        intent.setAction(TAG);
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP reuses a
        // running JijiActivity instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From Android 12 on, a PendingIntent must state its mutability. ONE_SHOT makes the tap
        // usable only once.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_ONE_SHOT;
        NotificationCompat.Builder builder = NotificationChannels
                .createNotificationBuilder(appContext, NotificationChannels.Channel.DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(NotificationUtils.getNotificationDrawableIdSafe(appContext))
                .setAutoCancel(true)
                .setContentTitle("Finish posting your ad")
                .setContentText("Your ad is almost ready. Finish it and start selling!")
                .setContentIntent(PendingIntent.getActivity(appContext, UTM_CONTENT, intent, flags));
        // Sound, vibration and lights are used only by day; at night the notification posts
        // silently.
        if (DateUtils.isDayTime()) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        getNotificationManager(appContext).notify(UTM_CONTENT, builder.build());
        // Marked only after posting, so a run that fails before notify can try again later.
        prefs.edit().putBoolean(PREF_BEGUN_AD_NOTIFIED, true).apply();
        trackEvent("push_notify");
    }
}
