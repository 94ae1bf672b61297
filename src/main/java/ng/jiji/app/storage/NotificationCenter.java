/*
 * Static helpers for notifications. jobVisited counts job ad visits in two static fields and, on a
 * second visit within twelve hours, stores a time one day ahead under notify_candidate_time.
 * isNotificationEnabled maps a notification type to a settings slug and reads the user's switch
 * for it. The rest open a DBHelper per call to store, update, page, remove or prune notifications,
 * and createNotificationIfEnabledByUser ties storage and the switch together.
 */
package ng.jiji.app.storage;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.common.entities.notification.RemoteNotification;
import ng.jiji.app.config.NotificationSettings;
import ng.jiji.app.pages.settings.toggle_notifications.NotificationType;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.bl_entities.notification.Notification;

public class NotificationCenter {

  public static final int PUSH_NOTIFICATION_SLOT_RENEW = 15;
  public static final int PUSH_NOTIFICATION_SLOT_REMARKETING = 119;
  public static final int PUSH_NOTIFICATION_SLOT_DYNAMIC_LIST = 128;
  public static final int PUSH_NOTIFICATION_SLOT_OPEN_LINK = 129;
  public static final int PUSH_NOTIFICATION_SLOT_REPLY_VACANCY = 47;

  private static final String PREF_NOTIFY_CANDIDATE_TIME = "notify_candidate_time";

  private static long jobAdVisitTime = 0;
  private static int jobAdVisitCount = 0;

  /** The older pages' form (the context is not needed). */
  public static void jobVisited(Context context) {
    jobVisited();
  }

  public static void jobVisited() {
    final long now = System.currentTimeMillis();
    // The window slides, because every visit resets the 12-hour clock. E.g. visits at t and t+5h
    // make the count 2 and store t+5h+24h; a third visit within 12 hours writes nothing, and a gap
    // over 12 hours restarts the count at 1. The counters live only in memory.
    if (jobAdVisitTime == 0 || now > jobAdVisitTime + TimeUnit.HOURS.toMillis(12)) {
      jobAdVisitTime = now;
      jobAdVisitCount = 1;
    } else {
      jobAdVisitTime = now;
      jobAdVisitCount++;
      if (jobAdVisitCount == 2)
        PreferenceManager.getDefaultSharedPreferences(JijiApp.app()).edit().putLong(PREF_NOTIFY_CANDIDATE_TIME, now + TimeUnit.DAYS.toMillis(1)).apply();
    }
  }

  /**
   * Types without a mapping, and null, count as enabled; e.g. CHAT reads the switch for the
   * MESSAGES slug.
   */
  public static boolean isNotificationEnabled(final Notification.Type type) {
    final NotificationType key = type == null ? null : notificationKeyByType(type);
    return key == null || new NotificationSettings().getPushNotificationEnabled(key.getSlug());
  }

  private static NotificationType notificationKeyByType(final Notification.Type type) {
    // Guards the switch, which would throw on a null enum.
    if (type == null) return null;
    switch (type) {
    case MY_ADS:
    case NEW_AD_FOLLOWER:
      return NotificationType.MY_ADS;
    case RECOMMENDED_ADS:
    case INFORMATION:
      return NotificationType.RECOMMENDATIONS;
    case JOB_CV:
    case DYNAMIC:
      return NotificationType.JOBS;
    case CHAT:
      return NotificationType.MESSAGES;
    case DAILY_MASS_PUSH:
      return NotificationType.DISCOUNTS;
    case BOOST:
    case TOP:
      return NotificationType.PREMIUM_SERVICES;
    }
    return null;
  }

  public static int addNotificationToDB(final Notification notification) {
    final DBHelper db = new DBHelper();
    // Writes the row id back onto the notification as well as returning it.
    notification.dbId = db.addNotification(notification.getType(), notification);
    db.close();
    return notification.dbId;
  }

  public static void updateNotification(final Notification notification) {
    final DBHelper db = new DBHelper();
    db.updateNotification(notification);
    db.close();
  }

  public static final int PAGE_SIZE = 24;

  public static List<Notification> notifications() {
    final DBHelper db = new DBHelper();
    final ArrayList<Notification> result = db.getNotifications();
    db.close();
    return result;
  }

  /**
   * A page (PAGE_SIZE items, the newest first) of the stored notifications.
   */
  public static List<ng.jiji.app.common.entities.notification.Notification> notifications(Context context, int page) {
    final DBHelper db = new DBHelper(context);
    // Page 0 is the first page; page 2 skips 48 rows and reads 24.
    final List<ng.jiji.app.common.entities.notification.Notification> result = db.getStoredNotifications(page * PAGE_SIZE, PAGE_SIZE);
    db.close();
    return result;
  }

  /**
   * A page (PAGE_SIZE items, the newest first) of the stored server notifications.
   */
  public static List<RemoteNotification> remoteNotifications(Context context, int page) {
    final DBHelper db = new DBHelper(context);
    final List<RemoteNotification> result = db.getRemoteNotifications(page * PAGE_SIZE, PAGE_SIZE);
    db.close();
    return result;
  }

  /**
   * Removes the stored server notifications (on sign-out).
   */
  public static void clearRemoteNotifications(Context context) {
    new DBHelper(context).clearRemoteNotifications();
  }

  public static void remove(int dbId) {
    final DBHelper db = new DBHelper();
    db.removeNotification(dbId);
    db.close();
  }

  public static void deleteOld() {
    final DBHelper db = new DBHelper();
    db.removeOldNotifications();
    db.close();
  }

  public static void cancelAll(Context context) {
    try {
      // A missing service or any other failure is printed and ignored.
      final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      mNotificationManager.cancelAll();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static Notification createNotificationIfEnabledByUser(Map<String, String> data, Notification.Type type) {
    Notification notification = new Notification(data, type);
    // The notification is stored before the user's switch is checked, so disabled types still get
    // a row. Callers receive null for disabled types, and a push_disabled event is tracked with
    // any tracking failure swallowed.
    NotificationCenter.addNotificationToDB(notification);

    if (!NotificationCenter.isNotificationEnabled(notification.type)) {
      try {
        UserEvents.trackEvent("push_disabled", 0);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      return null;
    } else {
      return notification;
    }
  }

}
