/*
 * Fetches the user's recent contact views from the API and, when any come back, turns them into
 * one notification. run() checks the response and extracts the results array. showNotification()
 * parses that array and keeps only items with an image URL. notifyActivityOrSystemWithCVToMyAds()
 * builds the notification and posts it only if its type is enabled in NotificationCenter. Each
 * method catches and prints its own exceptions, so the job ends quietly instead of throwing.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.annimon.stream.Stream;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.service.jobs.BaseOfflineNotificationJob.NotifyStatus;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_visited.AdContactViewItem;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.dates.DateUtils;

import org.json.JSONArray;

public class JobCvToMyAds extends BaseJob {

    public static final String TAG = "CV_to_my_ads";
    /**
     * Passed as the id to notify(), so a newer notification of this kind replaces the previous one
     * instead of stacking.
     */
    public static final int UTM_CONTENT = 109;

    public JobCvToMyAds(Context appContext) {
        super(appContext);
    }

    @Override
    public void run() {
        try {
            JSONResponse response = JijiApp.app().getApi().userRecentContactView();

            // A null response and any status of 400 or above both become an HttpException, which
            // the catch below only prints; the job does not retry.
            if(response == null) {
                throw new JijiService.HttpException(HttpURLConnection.HTTP_INTERNAL_ERROR);
            } else if(response.statusCode >= 400) {
                throw new JijiService.HttpException(response.statusCode);
            } else {

                // A response with a non-error status can still report failure through a "status"
                // field equal to "error"; optString defaults to an empty string, so a missing
                // field counts as success.
                if(response.data == null || response.data.optString("status", "").equals("error")) {
                    throw new JijiService.HttpException(HttpURLConnection.HTTP_INTERNAL_ERROR);
                }

                JSONArray results = response.data.optJSONArray("results");
                // The array may arrive under either "results" or "result"; "results" is tried
                // first.
                if (results == null) results = response.data.optJSONArray("result");

                // An empty list ends the job with no notification.
                if (results.length() == 0) {
                    return;
                }

                showNotification(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NotifyStatus showNotification(JSONArray results){
        try {
            if(results != null && results.length() > 0) {
                List<AdContactViewItem> adContactViewItemList = new ArrayList<>();
                Parsers.forAdContactViewsList().parseList(results, adContactViewItemList);

                // Only items for which hasImgUrl is true reach the notification, but the full
                // array length still goes on as totalResults; for example, 5 results with 3 images
                // give 3 items and a total of 5.
                List<AdContactViewItem> adItemsWithImages = Stream.of(adContactViewItemList).filter(AdItem::hasImgUrl).toList();

                if (adItemsWithImages.isEmpty())
                    return NotifyStatus.NO_NOTIFICATION;

                return notifyActivityOrSystemWithCVToMyAds(results.length(), adItemsWithImages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NotifyStatus.NO_NOTIFICATION;
    }

    private NotifyStatus notifyActivityOrSystemWithCVToMyAds(int totalResults, List<AdContactViewItem> adItems) {
        try {
            NotificationCompat.Builder builder = NotificationChannels.createNotificationBuilder(appContext, NotificationChannels.Channel.DEFAULT)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(NotificationUtils.getNotificationDrawableIdSafe(appContext))
                    .setAutoCancel(true);
            // Sound, vibration and lights (DEFAULT_ALL) are turned on only when
            // DateUtils.isDayTime() is true; at other times the notification is posted without
            // them.
            if(DateUtils.isDayTime())
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);

            // The helper fills the builder with the custom content; a null result means nothing is
            // posted and ERROR is returned.
            Notification notification = NotificationUtils.createCvToMyAdsNotificationCustom(appContext, builder,
                    adItems, totalResults);
            if(notification != null) {
                // The notification is built and posted only when its type is enabled; otherwise
                // DISABLED is returned and nothing is shown.
                if(NotificationCenter.isNotificationEnabled(notification.type)) {
                    android.app.Notification n = builder.build();
                    BaseOfflineNotificationJob.getNotificationManager(appContext).notify(UTM_CONTENT, n);
                    return NotifyStatus.NOTIFIED;
                } else
                    return NotifyStatus.DISABLED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NotifyStatus.ERROR;
    }

}
