/*
 * Gathers notification bookkeeping: preference checks for which notification types may be shown, a
 * job-visit counter that schedules a candidate reminder time, and thin wrappers that open a
 * DBHelper, run one notification query or update, and close it. Each database method opens and
 * closes its own helper on every call.
 */
package ng.jiji.app.cache;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import ng.jiji.app.dbs.DBHelper;
import ng.jiji.app.model.Notification;

public class NotificationCenter {

    /**
     * Rows per page for notifications(): page 0 covers offsets 0 to 23, and page 2 starts at
     * offset 48.
     */
    public static final int PAGE_SIZE = 24;

    public static final int PUSH_NOTIFICATION_SLOT_JOBSEEKER = 110;
    public static final int PUSH_NOTIFICATION_SLOT_RENEW = 15;
    public static final int PUSH_NOTIFICATION_SLOT_REPLY_VACANCY = 47;
    public static final String PREF_NOTIFY_CANDIDATE_TIME = "notify_candidate_time";

    /**
     * Kept only in static memory, so the count and last visit time start over whenever the process
     * does.
     */
    static int jobAdVisitCount = 0;
    static long jobAdVisitTime = 0;

    public static void jobVisited(Context context) {
        long now = System.currentTimeMillis();
        // The first visit, or one more than 12 hours after the previous visit, restarts the count
        // at 1. The second visit within 12 hours of the one before stores a time 24 hours ahead
        // under PREF_NOTIFY_CANDIDATE_TIME; later visits only raise the count and move the window
        // forward.
        if (jobAdVisitTime == 0 || now > jobAdVisitTime + 12 * 3600 * 1000) {
            jobAdVisitTime = now;
            jobAdVisitCount = 1;
        } else {
            jobAdVisitTime = now;
            jobAdVisitCount++;
            if (jobAdVisitCount == 2) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong(PREF_NOTIFY_CANDIDATE_TIME, now + 24 * 3600 * 1000)
                        .commit();
            }
        }
    }

    public static boolean isNotificationEnabled(Context context, Notification.Type type) {
        return isNotificationEnabled(
                PreferenceManager.getDefaultSharedPreferences(context),
                type);
    }

    /**
     * Maps each type to its preference key, each defaulting to true; a type with no case stays
     * enabled, and a null type is reported disabled.
     */
    private static boolean isNotificationEnabled(SharedPreferences sp, Notification.Type type) {
        if (type == null)
            return false;
        boolean pref = true;
        switch (type) {
            case DYNAMIC:
            case JOB_CV:
                pref = sp.getBoolean("notify_jobs", true);
                break;
            case MY_ADS:
                pref = sp.getBoolean("notify_my_ads", true);
                break;
            case CHAT:
                pref = sp.getBoolean("notify_chat", true);
                break;
            case BOOST:
            case TOP:
                pref = sp.getBoolean("notify_premium", true);
                break;
            case RECOMMENDED_ADS:
            case INFORMATION:
                pref = sp.getBoolean("notify_hot_deals", true);
                break;
        }
        return pref;
    }

    public static int onNotified(Context context, Notification notification) {
        DBHelper db = new DBHelper(context);
        // Returns whatever DBHelper.addNotification returns, with describeContents passed through
        // as its first argument.
        int res = db.addNotification(notification.describeContents(), notification);
        db.close();
        return res;
    }

    public static void onOpened(Context context, int notificationId) {
        DBHelper db = new DBHelper(context);
        db.notificationOpened(notificationId);
        db.close();
    }

    public static List<Notification> notifications(Context context, int page) {
        DBHelper db = new DBHelper(context);
        List<Notification> res = db.getNotifications(page * PAGE_SIZE, PAGE_SIZE);
        db.close();
        return res;
    }

    public static void remove(Context context, int dbId) {
        DBHelper db = new DBHelper(context);
        db.removeNotification(dbId);
        db.close();
    }

    public static void deleteOld(Context context) {
        DBHelper db = new DBHelper(context);
        db.removeOldNotifications();
        db.close();
    }

    /**
     * Clears the notifications this app has posted; any failure while getting or calling the
     * service is swallowed.
     */
    public static void cancelAll(Context context) {
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        } catch (Exception ex) {

        }
    }
}
