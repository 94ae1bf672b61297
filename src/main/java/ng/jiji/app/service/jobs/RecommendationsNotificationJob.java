/*
 * Builds a notification of recommended ads based on the user's latest contact views. run() uses a
 * batch already cached in the database or downloads a new one. downloadImpl() respects a timeout,
 * sends the contact-view ids in the request, and stores a batch of at least seven results, saving
 * its key under PREF_CACHE_KEY. showNotification() consumes that key, sets a new 24-hour timeout,
 * reloads the batch and passes up to six ads with images to
 * notifyActivityOrSystemWithRecommended(). That method records the notification in the database
 * and posts it if its type is enabled. handleUserSessionFinishing() schedules the job a day ahead.
 */
package ng.jiji.app.service.jobs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;

import com.annimon.stream.Stream;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.dates.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendationsNotificationJob extends BaseOfflineNotificationJob {

    public static final String JOB_NAME = "ng.jiji.app.RECOMMENDATIONS_ALARM";

    public static final String TAG = "Notification_recommended";
    /**
     * Also the notification id and the label passed to trackEvent, so each new recommendation
     * notification replaces the previous one.
     */
    public static final int UTM_CONTENT = 102;

    /**
     * Holds the database key of a downloaded batch not yet shown; an absent or non-positive value
     * means none is pending.
     */
    private static final String PREF_CACHE_KEY = "pending_notification";
    /**
     * Epoch millis before which downloadImpl() refuses to download; written by showNotification().
     */
    private static final String PREF_SCHEDULE_TIME = "recommendations_timeout";

    /**
     * A batch smaller than this is discarded with NOT_ENOUGH_RESULTS.
     */
    private static final int MINIMUM_RECOMMENDED_ADS = 7;

    public RecommendationsNotificationJob(Context appContext) {
        super(appContext);
    }

    public static void trackEvent(String action) {
        UserEvents.trackOfflineNotification(String.valueOf(UTM_CONTENT), action);
    }

    @Override
    public void run() {
        // The short-circuit skips the network when a batch is already pending; of the possible
        // outcomes, only NOTIFIED is tracked.
        if (hasPrecachedRecommendation(appContext) || download() == DownloadStatus.OK) {
            switch (showNotification()) {
                case NOTIFIED:
                    trackEvent("push_notify");
                    break;
            }
        }
    }

    private DownloadStatus download() {
        DownloadStatus http = downloadImpl();
        switch (http) {
            case OK:
                break;
            case NO_INTERNET_CONNECTION:
                break;
            case NO_INPUT_PARAMS:
                break;
            case TOO_OFTEN_TIMEOUT:
                break;
            case NOT_ENOUGH_RESULTS:
                break;
        }
        return http;
    }

    /**
     * Performs request to the API
     *
     * @param adIds JSONArray of String IDs
     * @return server response or NULL if something goes wrong
     */
    private JSONArray downloadRecommendations(JSONArray adIds) {
        // get IDs to exclude
        JSONObject request = new JSONObject();
        try {
            request.put("exclude", adIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // add Region ID (if present)
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            // The region is added only when a positive "region_id" is stored; the default of -1
            // leaves the key out of the request.
            int regionId = prefs.getInt("region_id", -1);
            if (regionId > 0) {
                request.put("region_id", regionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // min date
        try {
            // Sends a cutoff two days before now, in epoch millis; for example, at now =
            // 1,000,000,000 ms the value is 1,000,000,000 − 172,800,000 = 827,200,000.
            request.put("date_since", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // download new recommendations
        JSONResponse response = JijiApp.app().getApi().getRecommendedAds(request);
        // Any non-200 status, a missing body or a missing "results" yields null, which
        // downloadImpl() reports as NO_INTERNET_CONNECTION.
        if (response.statusCode == HttpURLConnection.HTTP_OK && response.data != null && response.data.has("results")) {
            try {
                return response.data.getJSONArray("results");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private boolean hasPrecachedRecommendation(@NonNull Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only a positive key counts, matching the check in showNotification() and the key > 0
        // guard before the key is stored.
        return prefs.getInt(PREF_CACHE_KEY, -1) > 0;
    }

    private NotifyStatus showNotification() {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            int notificationKey = preferences.getInt(PREF_CACHE_KEY, -1);
            if (notificationKey > 0) {
                // The key is removed before the batch is read, so a batch is offered at most once
                // even if building the notification then fails; the new timeout blocks downloads
                // for the next 24 hours.
                preferences.edit().remove(PREF_CACHE_KEY)
                        // set new timeout
                        .putLong(PREF_SCHEDULE_TIME, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24))
                        .apply();

                DBHelper helper = new DBHelper();
                JSONArray recommended = helper.getRecommended(notificationKey);
                helper.close();
                if (recommended != null && recommended.length() > 0) {
                    List<AdItem> adItemList = new ArrayList<>();
                    Parsers.forAdList().parseList(recommended, adItemList);

                    // Keeps at most six ads with an image, in list order, while
                    // recommended.length() still goes on as the total; for example, 10 ads with 8
                    // images give 6 shown and a total of 10.
                    List<AdItem> recommendedWithImages = Stream.of(adItemList)
                            .filter(AdItem::hasImgUrl)
                            .limit(6)
                            .toList();

                    // Premium badge parameters are filled in on the ads that will be shown, before
                    // they reach the notification layout.
                    JijiApp.app().getPremiumBadgeManager().providePremiumBadgeParams(recommendedWithImages);

                    if (recommendedWithImages.size() == 0) {
                        return NotifyStatus.NO_NOTIFICATION;
                    }

                    return notifyActivityOrSystemWithRecommended(notificationKey,
                            recommended.length(), recommendedWithImages);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NotifyStatus.NO_NOTIFICATION;
    }

    private NotifyStatus notifyActivityOrSystemWithRecommended(int recommendedId, int totalResults, List<AdItem> recommendedNewAds) {
        try {
            Intent intent = new Intent(appContext, JijiActivity.class);
            // The batch key travels in the intent so the opened activity receives the same batch
            // id.
            intent.putExtra("key", recommendedId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            NotificationCompat.Builder builder = NotificationChannels.createNotificationBuilder(appContext, NotificationChannels.Channel.DEFAULT)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(NotificationUtils.getNotificationDrawableIdSafe(appContext))
                    .setAutoCancel(true);
            if (DateUtils.isDayTime())
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);

            intent.setAction(TAG);
            // FLAG_ONE_SHOT lets the PendingIntent fire once; from Android 12 (S), FLAG_IMMUTABLE
            // is added because mutability must be declared.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_ONE_SHOT;
            // Request code 60 keeps this PendingIntent apart from JijiActivity PendingIntents
            // created with other request codes.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 60,
                    intent, flags);
            builder.setContentIntent(pendingIntent);

            Notification notification = NotificationUtils
                    .createRecommendedNotificationCustom(appContext,
                            builder, recommendedNewAds, totalResults, recommendedId);
            if (notification != null) {
                DBHelper helper = new DBHelper();
                // The notification is saved in the database before the enabled check, so it is
                // stored even when its type is disabled and nothing is posted.
                helper.addNotification(notification.getType(), notification);
                helper.close();
                if (NotificationCenter.isNotificationEnabled(notification.type)) {
                    android.app.Notification n = builder.build();
                    getNotificationManager(appContext).notify(UTM_CONTENT, n);
                    return NotifyStatus.NOTIFIED;
                } else {
                    return NotifyStatus.DISABLED;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NotifyStatus.ERROR;
    }

    private DownloadStatus downloadImpl() {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
            // With no stored timeout the default equals the current time, which is not in the
            // future, so a first run may download.
            long timeout = sp.getLong(PREF_SCHEDULE_TIME, System.currentTimeMillis());
            if (timeout > System.currentTimeMillis()) {
                return DownloadStatus.TOO_OFTEN_TIMEOUT;
            }

            JSONArray ids = null;
            try {
                DBHelper helper = new DBHelper();
                ids = helper.getLatestContactViews();
                helper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no contact views there is nothing to send, so the method returns
            // NO_INPUT_PARAMS without a request.
            if (ids == null || ids.length() == 0) {
                return DownloadStatus.NO_INPUT_PARAMS;
            }

            JSONArray recommended = downloadRecommendations(ids);
            if (recommended == null) {
                // A null from downloadRecommendations() covers every server or parse failure, all
                // reported as NO_INTERNET_CONNECTION.
                return DownloadStatus.NO_INTERNET_CONNECTION;
            }
            if (recommended.length() < MINIMUM_RECOMMENDED_ADS) {
                return DownloadStatus.NOT_ENOUGH_RESULTS;
            }

            // download OK, save new batch and mark it for showing
            DBHelper helper = new DBHelper();
            int key = helper.saveRecommended(recommended);
            helper.close();

            // A non-positive key from saveRecommended() is treated as a failed save, and nothing
            // is marked for showing.
            if (key <= 0) {
                return DownloadStatus.NO_INPUT_PARAMS;
            }

            try {
                // Storing the key is what lets hasPrecachedRecommendation() and showNotification()
                // pick this batch up.
                sp.edit().putInt(PREF_CACHE_KEY, key).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return DownloadStatus.OK;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any unexpected exception above ends as NO_INPUT_PARAMS, so run() shows nothing.
        return DownloadStatus.NO_INPUT_PARAMS;
    }

    public static void handleUserSessionFinishing() {
        // The first run is 24 hours after the session ends, then every 2 hours; each run still
        // skips downloading while the stored timeout is in the future.
        long runAt = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24);
        long repeatInterval = TimeUnit.HOURS.toMillis(2);

        JijiApp.app().getScheduler().scheduleJob(JOB_NAME, Data.EMPTY, runAt, repeatInterval);
    }

}
