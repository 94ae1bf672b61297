/*
 * Works in two stages. At session end, handleUserSessionFinishing takes the ids of the viewed
 * adverts and schedules this job a day later, passing them as a comma-joined advert_ids string.
 * When the job runs, run() posts those ids to the similar-recommended endpoint and parses the
 * answer into AdItems. With enough of them, it builds a slider notification through
 * NotificationUtils and records push_notify.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.texts.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A day after a session in which the user looked at adverts, shows adverts similar to them (the
 * similar-recommended list for their ids) as a slider notification.
 */
public class SimilarAdsNotificationJob extends BaseOfflineNotificationJob {

    public static final String JOB_NAME = "ng.jiji.app.SIMILARS_ALARM";
    public static final String TAG = "Notification_similar";
    /** Also the notification's id, which the slider buttons reuse. */
    public static final int UTM_CONTENT = 105;

    /** At most this many of the session's adverts are asked about. */
    private static final int MAX_ADVERT_IDS = 10;
    /** Fewer similar adverts than this show nothing. */
    private static final int MINIMUM_ADS = 3;

    /**
     * The ids to ask about; a null or empty array makes run() do nothing.
     */
    private final int[] advertIds;

    public SimilarAdsNotificationJob(Context appContext, int[] advertIds) {
        super(appContext);
        this.advertIds = advertIds;
    }

    public static void trackEvent(String action) {
        UserEvents.trackOfflineNotification(String.valueOf(UTM_CONTENT), action);
    }

    /**
     * Plans the notification for the adverts viewed in the session that ends, a day later.
     */
    public static void handleUserSessionFinishing(Context context) {
        Collection<Long> viewed = JijiApp.app().getGlobalViewsTracker().getViewedAdverts();
        if (viewed == null || viewed.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (Long id : viewed) {
            // Null and non-positive ids are dropped before the limit of ten is applied.
            if (id != null && id > 0) {
                ids.add(String.valueOf(id));
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        // The latest viewed adverts are the most telling.
        List<String> latest = ids.subList(Math.max(0, ids.size() - MAX_ADVERT_IDS), ids.size());
        Data data = new Data.Builder()
                .putString("advert_ids", Strings.join(",", latest))
                .build();
        // Due 24 hours after the session ends, with up to three hours of slack.
        JijiApp.app().getScheduler().scheduleJob(JOB_NAME, data,
                System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24), TimeUnit.HOURS.toMillis(3));
    }

    @Override
    public void run() {
        if (advertIds == null || advertIds.length == 0) {
            return;
        }
        try {
            // The ids go as a JSON array in the request body, e.g. {"advert_ids":[1,2]}.
            JSONArray ids = new JSONArray();
            for (int id : advertIds) {
                ids.put(id);
            }
            JSONObject postData = new JSONObject().put("advert_ids", ids);
            JSONResponse response = JijiApp.app().getApi().getSimilarRecommendedAds(postData);
            // Any failed or empty answer ends the job silently.
            if (response == null || !HttpStatus.isSuccess(response.statusCode) || response.data == null) {
                return;
            }
            // The list is read from results, or from adverts when the answer has no results array.
            JSONArray results = response.data.optJSONArray("results");
            if (results == null) {
                results = response.data.optJSONArray("adverts");
            }
            if (results == null) {
                return;
            }
            List<AdItem> ads = Parsers.forAdList().parseList(results);
            if (ads.size() < MINIMUM_ADS) {
                return;
            }
            // found is the total the server reports; without it, the parsed count is used.
            int found = response.data.optInt("found", ads.size());
            // Only a notification that was actually posted is tracked.
            if (showNotification(ads, found, postData) == NotifyStatus.NOTIFIED) {
                trackEvent("push_notify");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NotifyStatus showNotification(List<AdItem> ads, int found, JSONObject postData) {
        NotificationCompat.Builder builder = NotificationChannels
                .createNotificationBuilder(appContext, NotificationChannels.Channel.DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(NotificationUtils.getNotificationDrawableIdSafe(appContext))
                .setAutoCancel(true);
        if (DateUtils.isDayTime()) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        // A null result means the custom layout was not built, so nothing is posted and DISABLED
        // is reported.
        if (NotificationUtils.createSimilarsNotificationCustom(appContext, builder, ads, found, postData) == null) {
            return NotifyStatus.DISABLED;
        }
        // Posted under UTM_CONTENT, so it replaces an earlier similar-ads notification.
        getNotificationManager(appContext).notify(UTM_CONTENT, builder.build());
        return NotifyStatus.NOTIFIED;
    }
}
