/*
 * Decides when to remind a logged-in user to renew one of their adverts, and sends that reminder.
 * The next allowed check time is kept in default shared preferences. shouldExecuteNow and the
 * constructor read it, and run rewrites it after every check. renewCheckCycleNext loads the first
 * page of the user's active adverts and looks for the first renewable one whose last renewal is
 * more than seven days old. When it finds one and posts a reminder, it returns a time three days
 * ahead; in the other cases it returns a time based on the oldest renewal or a retry delay.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.URL;
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.profile.profile_ads.AdsSection;
import ng.jiji.app.pages.profile.profile_ads.ProfileAdvertsData;
import ng.jiji.app.pages.profile.profile_ads.ProfileAdvertsResponseParser;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.dates.DateUtils;

public class RenewNotificationJob extends BaseOfflineNotificationJob {

    public static final String TAG = "Renew_notification";
    
    private static final int UTM_CONTENT = 103;
    
    /**
     * Stores the next check time in epoch milliseconds; a missing key reads as 0, which means
     * check now.
     */
    private static final String PREF_NEXT_CHECK_RENEW_TIME = "next_renew_check_time";
    
    public static void trackEvent(String event) {
        UserEvents.trackOfflineNotification(String.valueOf(UTM_CONTENT), event);
    }
    
    /**
     * Cheap pre-check for callers: it needs a profile and a next check time that is 0 or already
     * reached, and it does no network work.
     */
    public static boolean shouldExecuteNow(Context context) {
        // if user not logged in do not show renew notification
        // for anonymous
        if (!ProfileManager.instance.hasProfile()) return false;
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long nextCheck = prefs.getLong(PREF_NEXT_CHECK_RENEW_TIME, 0);
        return (nextCheck == 0 || nextCheck <= System.currentTimeMillis());
    }
    
    private static final long MIN_NOTIFICATION_INTERVAL = TimeUnit.DAYS.toMillis(3);
    private static final long ADVERT_EXPIRATION = TimeUnit.DAYS.toMillis(7);
    
    private long nextCheckTime;

    public RenewNotificationJob(Context context) {
        super(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // run compares against this cached copy, so the time read at construction decides whether
        // this instance checks.
        nextCheckTime = prefs.getLong(PREF_NEXT_CHECK_RENEW_TIME, 0);
    }
    
    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        // Same time gate as shouldExecuteNow, repeated here because run does not check the profile
        // or re-read preferences.
        if (nextCheckTime > 0 && currentTime < nextCheckTime)
            return;

        // The result is saved on every path through renewCheckCycleNext, including failures, so a
        // failed request waits for its retry delay instead of repeating at once.
        nextCheckTime = renewCheckCycleNext();
        
        PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .putLong(PREF_NEXT_CHECK_RENEW_TIME, nextCheckTime)
                .apply();
    }

    private long renewCheckCycleNext() {
        final long currentTime = System.currentTimeMillis();
        final String adsState = AdsSection.ACTIVE.getSlug();
        final String url = URL.PROFILE_ADVERTS(1, adsState, 0, null, false);
        // Page 1 of the active section only, so at most the adverts on that first page are
        // considered.
        final NetworkResponse result = JijiApp.app().getApi().profileAdverts(url, new ProfileAdvertsResponseParser(1, 0));
        if (result == null || !result.isSuccess()) {
            // retry in 30 mins, unless the user is not logged in
            long timeRetry = 0;
            // A null response and most error codes retry after 30 minutes; only a 401 that carries
            // a parsed result waits the full seven days.
            if (result == null) {
                timeRetry = TimeUnit.MINUTES.toMillis(30);
            } else if (result.getStatusCode() == 401 && result.getResult() != null) {
                // not logged in
                timeRetry = ADVERT_EXPIRATION;
            } else {
                timeRetry = TimeUnit.MINUTES.toMillis(30);
            }
            return currentTime + timeRetry;
        }

        // Starts at now, so only renewals older than now lower it; with no renewable adverts the
        // fallback is now plus seven days.
        long leastExpirationTime = currentTime;
        try {
            List<AdItem> ads = ((ProfileAdvertsData) result.getResult()).getItems();
            if (ads == null || ads.isEmpty()) {
                return currentTime + ADVERT_EXPIRATION;
            }

            AdItem expiredAdvert = null;
            for (AdItem ad: ads) {
                // Every advert in this list is assumed to be an AdEditableItem; a failed cast is
                // caught below and ends in the fallback return.
                AdEditableItem op = (AdEditableItem) ad;
                if (!op.canRenew()) continue;
                if (op.getLastRenewTime() <= 0) continue;

                // Only the first expired advert in list order is kept, e.g. renewed 9 days ago
                // gives now > renewal + 7 days.
                if (expiredAdvert == null && currentTime > op.getLastRenewTime() + ADVERT_EXPIRATION) {
                    // advert has expired
                    expiredAdvert = ad;
                }
                if (leastExpirationTime > op.getLastRenewTime()) {
                    leastExpirationTime = op.getLastRenewTime();
                }
            }
            
            // Counts every advert, including skipped ones, and returns before any reminder; with a
            // renewal 9 days old this gives a time 2 days in the past, so the next check is due at
            // once.
            if (ads.size() > 5) {
                // check again a week after the oldest renewal
                return leastExpirationTime + ADVERT_EXPIRATION;
            }
            
            if (expiredAdvert == null) {
                // Example: oldest renewal 2 days ago gives a check 5 days from now, when that
                // advert reaches seven days.
                return leastExpirationTime + ADVERT_EXPIRATION;
            }

            if (expiredAdvert.getCategoryId() <= 0) {
                // The category is fetched from the edit-form values; any failure is only logged,
                // and the advert keeps its unknown category.
                try {
                    NetworkResponse<EditAdvertFormValuesResponse> responseNetRenew = 
                            JijiApp.app().getApi().advertFormValues(expiredAdvert.getId());
                    if (responseNetRenew.isSuccess()) {
                        final int categoryId = responseNetRenew.getResult().getPostAdvert().getCategoryId();
                        expiredAdvert.setCategoryId(categoryId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (expiredAdvert.getParentCategoryId() <= 0) {
                // Fills the parent category, which the category-140 test below depends on.
                AdvertPostProcessor.provideParentCategory(expiredAdvert);
            }
            // no renew notification for adverts from root category 140
            if (expiredAdvert.getParentCategoryId() != 140) {
                notifyRenewAdvert(expiredAdvert);
            }

            // next check no sooner than 3 days from now
            long nextRenewTimeIn3Days = currentTime + MIN_NOTIFICATION_INTERVAL;
            // Returned even when the reminder was skipped for category 140, so that advert does
            // not trigger another check for three days.
            return nextRenewTimeIn3Days;

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Reached only after an exception, typically a cast or parse failure in the loop.
        return leastExpirationTime + ADVERT_EXPIRATION;
    }

    private void notifyRenewAdvert(AdItem advert) {
        NotificationCompat.Builder builder = NotificationChannels
                .createNotificationBuilder(appContext, NotificationChannels.Channel.DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(NotificationUtils.getNotificationDrawableIdSafe(appContext))
                .setAutoCancel(true);

        // Sound, vibration and lights defaults are applied only during day time; at night the
        // notification arrives silently.
        if (DateUtils.isDayTime()) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        // The notification is posted and tracked only when the custom layout helper returns
        // non-null; the fixed id 15 makes a newer renew reminder replace the older one.
        if (NotificationUtils.createRenewNotificationCustom(appContext, builder, advert) != null) {
            android.app.Notification n = builder.build();
            getNotificationManager(appContext).notify(15, n);
            trackEvent("push_notify");
        }
    }
    
}
