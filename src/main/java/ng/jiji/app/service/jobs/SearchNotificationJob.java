/*
 * Turns the user's last qualifying search into a later notification about new adverts matching it.
 * onSearchRequest saves the search as JSON in notification preferences, stamped with a last-search
 * time and an initial-search time. handleUserSessionFinishing then schedules the job through the
 * app scheduler. run repeats the search for adverts since the last-search time. On success it
 * stores the total and up to six adverts with images under a second preference key, and
 * showNotification builds the notification from that stored copy. Empty results or a failed
 * request reschedule the job, and scheduling stops three days after the initial search.
 */
package ng.jiji.app.service.jobs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.config.NotificationPrefs;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.dates.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchNotificationJob extends BaseOfflineNotificationJob {
    
    public static final String TAG = "Notification_search";
    
    /**
     * Holds the downloaded result (search JSON, total found, advert list) that showNotification
     * reads back.
     */
    private static final String PREF_NOTIFICATION_PARAMS = "notification_last_ads_search";
    /**
     * Holds the saved search JSON together with its two timestamp fields.
     */
    private static final String PREF_LAST_SEARCH = "last_ads_search";

    public static final String JOB_NAME = "ng.jiji.app.SEARCH_NOTIFICATION_ALARM";
    private static final String PARAM_LAST_SEARCH_TIMESTAMP = "last_search_time";
    private static final String PARAM_INITIAL_SEARCH_TIMESTAMP = "last_search_initial_time";
    public static final int UTM_CONTENT = 104;

    /**
     * Keys inside the JSON stored under PREF_NOTIFICATION_PARAMS; saveNotificationParams writes
     * them and showNotification reads the same names.
     */
    private static class Param {
        private static final String LAST_SEARCH = "search";
        private static final String FOUND = "found";
        private static final String ADS = "ads";
    }
    
    /**
     * Any serialization error is only logged, which leaves the previous stored result in place.
     */
    private static void saveNotificationParams(Context context, JSONObject json, int found, List<AdItem> ads) {
        try {
            JSONArray jadds = Parsers.forAdList().saveList(ads, new JSONArray());
            JSONObject request = new JSONObject()
                    .put(Param.LAST_SEARCH, json)
                    .put(Param.FOUND, found)
                    .put(Param.ADS, jadds);
            NotificationPrefs.prefs(context)
                    .edit()
                    .putString(PREF_NOTIFICATION_PARAMS, request.toString())
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null both for a missing key and for text that fails to parse.
     */
    private static JSONObject extractNotificationParams(Context context) {
        String text = NotificationPrefs.prefs(context).getString(PREF_NOTIFICATION_PARAMS, "");
        try {
            if (!text.isEmpty()) {
                return new JSONObject(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Passing null removes the saved search; this is how the three-day window in nextScheduleTime
     * ends the cycle.
     */
    private static void saveLastSearchParams(Context context, JSONObject json) {
        if (json == null) {
            NotificationPrefs.prefs(context)
                    .edit()
                    .remove(PREF_LAST_SEARCH)
                    .apply();
        } else {
            NotificationPrefs.prefs(context)
                    .edit()
                    .putString(PREF_LAST_SEARCH, json.toString())
                    .apply();
        }
    }

    private static JSONObject getLastSearchParams(Context context) {
        String text = NotificationPrefs.prefs(context).getString(PREF_LAST_SEARCH, "");
        try {
            if (!text.isEmpty()) {
                return new JSONObject(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns 0 when there is nothing to schedule: no saved search, or more than three days since
     * the initial search (which also clears it). A saved search without an initial time gets
     * stamped now, starting its window. JSON errors are logged and scheduling still proceeds.
     */
    private static long nextScheduleTime(Context context) {
        try {
            JSONObject params = getLastSearchParams(context);
            if (params == null) {
                return 0;
            }
            long initialSearchTime = params.optLong(PARAM_INITIAL_SEARCH_TIMESTAMP, 0);
            if (initialSearchTime == 0) {
                params.put(PARAM_INITIAL_SEARCH_TIMESTAMP, System.currentTimeMillis());
                saveLastSearchParams(context, params);
            } else {
                if (System.currentTimeMillis() > initialSearchTime + TimeUnit.DAYS.toMillis(3)) {
                    saveLastSearchParams(context, null);
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // avoid showing the notification at night
        final Calendar calendar = GregorianCalendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Only the hour changes, so minutes carry over. Example: at 03:40 the result is today
        // 08:40–11:40; at 18:10 it is tomorrow 08:10–11:10; at 12:25 it is today 19:25–21:25.
        if (hour < 6) {
            // some time between 8 and 11 in the morning
            calendar.set(Calendar.HOUR_OF_DAY, (int) Math.round(8 + Math.random() * 3));
        } else if (hour >= 17) {
            // next day, between 8 and 11 in the morning
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, (int) Math.round(8 + Math.random() * 3));
        } else {
            // this evening, between 19 and 21
            calendar.set(Calendar.HOUR_OF_DAY, (int) Math.round(19 + Math.random() * 2));
        }

        return calendar.getTimeInMillis();
    }
    
    public static void trackEvent(String event) {
        UserEvents.trackOfflineNotification(String.valueOf(UTM_CONTENT), event);
    }

    public SearchNotificationJob(Context appContext) {
        super(appContext);
    }

    @Override
    public void run() {
        DownloadStatus status = download();
        // A successful download shows the notification without rescheduling. NO_INPUT_PARAMS falls
        // to default, so there is no search to retry and nothing is scheduled.
        switch (status) {
            case OK:
                showNotificationIfAvailable();
                break;
            case NOT_ENOUGH_RESULTS:
            case NO_INTERNET_CONNECTION:
                scheduleNotificationAlarm(appContext);
                break;
            default:
                break;
        }
    }

    private DownloadStatus download() {
        DownloadStatus status = downloadImpl();
        switch (status) {
            case OK:
            case NO_INTERNET_CONNECTION:
            case NOT_ENOUGH_RESULTS:
        }
        return status;
    }

    private void showNotificationIfAvailable() {
        NotifyStatus notified = showNotification();
        switch (notified) {
            case NOTIFIED:
                trackEvent("push_notify");
                break;
            case DISABLED:
            case NO_NOTIFICATION:
            case ERROR:
                // no notification is available now, nothing to track
                break;
        }
    }

    /**
     * Any exception is reported as NO_INPUT_PARAMS, which stops rescheduling in run.
     */
    private DownloadStatus downloadImpl() {
        try {
            JSONObject lastParams = getLastSearchParams(appContext);
            if (lastParams == null) {
                return DownloadStatus.NO_INPUT_PARAMS;
            }

            SearchRequestConverter converter = new SearchRequestConverter();
            SearchRequest searchRequest = converter.fromJSON(lastParams);
            String categorySlugOrNull = null;
            try {
                if (searchRequest.getCategoryId() > 0) {
                    // A failed slug lookup falls back to searching without a category instead of
                    // failing the whole download.
                    categorySlugOrNull = JijiApp.app().getCategoriesProvider().getCategorySlug(searchRequest.getCategoryId());
                }
            } catch (Exception ee) {
                // search without category
                categorySlugOrNull = null;
            }
            List<Pair<String, String>> params = converter.toGETParams(searchRequest, JijiApp.app().getConfigProvider().getPrefs().getListingParams());

            // Without a stored timestamp, the search covers the last 24 hours.
            final long lastSearchTimeStamp = lastParams.optLong(PARAM_LAST_SEARCH_TIMESTAMP, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
            params.add(new Pair<>("date_since", String.valueOf(lastSearchTimeStamp)));

            String listingUrl = JijiApp.app().getApi().createAdvertListURL(categorySlugOrNull, null, params, 1);
            JSONResponse response = JijiApp.app().getApi().getAdvertList(listingUrl);
            // Any non-200 or null response is reported as NO_INTERNET_CONNECTION, which
            // reschedules.
            if (response != null && response.statusCode == 200 && response.data != null) {
                JSONArray results = response.data.optJSONArray("results");
                if (results == null || results.length() == 0) {
                    return DownloadStatus.NOT_ENOUGH_RESULTS;
                }
                // Uses the server total when present, otherwise the number of results on this
                // page.
                int total = response.data.optInt("total", results.length());

                List<AdItem> ads = new ArrayList<>();
                Parsers.forAdList().parseList(results, ads);
                // Adverts without an image are dropped and at most six are kept; if none remain,
                // the result counts as too few.
                List<AdItem> adsWithImages = Stream.of(ads).filter(AdItem::hasImgUrl)
                        .limit(6)
                        .toList();

                if (adsWithImages.isEmpty()) {
                    return DownloadStatus.NOT_ENOUGH_RESULTS;
                }
                // The result is saved before the timestamp moves forward, so the next download
                // asks only for adverts newer than this one.
                saveNotificationParams(appContext, lastParams, total, adsWithImages);
                lastParams.put(PARAM_LAST_SEARCH_TIMESTAMP, System.currentTimeMillis());
                saveLastSearchParams(appContext, lastParams);

                return DownloadStatus.OK;
            }
            return DownloadStatus.NO_INTERNET_CONNECTION;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DownloadStatus.NO_INPUT_PARAMS;
    }

    /**
     * A missing key makes getInt or getJSONObject throw, which is caught and ends as
     * NO_NOTIFICATION.
     */
    private NotifyStatus showNotification() {
        try {
            JSONObject params = extractNotificationParams(appContext);
            if (params != null) {
                int total = params.getInt(Param.FOUND);
                if (total <= 0) {
                    return NotifyStatus.NO_NOTIFICATION;
                }
                JSONObject lastSearch = params.getJSONObject(Param.LAST_SEARCH);
                if (lastSearch == null) {
                    return NotifyStatus.NO_NOTIFICATION;
                }
                JSONArray jadds = params.getJSONArray(Param.ADS);
                if (jadds == null || jadds.length() == 0) {
                    return NotifyStatus.NO_NOTIFICATION;
                }
                List<AdItem> ads = Parsers.forAdList().parseList(jadds);
                return notifyActivityOrSystemWithSearchResults(lastSearch, total, ads);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NotifyStatus.NO_NOTIFICATION;
    }

    private NotifyStatus notifyActivityOrSystemWithSearchResults(JSONObject searchRequest, int total, List<AdItem> ads) {
        try {
            Intent intent = new Intent(appContext, JijiActivity.class);
            // The activity receives the saved search JSON under "search"; CLEAR_TOP reuses an
            // existing activity instance in the task.
            intent.putExtra("search", searchRequest.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationCompat.Builder builder = NotificationChannels
                    .createNotificationBuilder(appContext, NotificationChannels.Channel.DEFAULT)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(NotificationUtils.getNotificationDrawableIdSafe(appContext))
                    .setAutoCancel(true);
            if (DateUtils.isDayTime()) {
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            }

            intent.setAction(TAG);
            // FLAG_ONE_SHOT makes the pending intent usable only once.
            int flags = PendingIntent.FLAG_ONE_SHOT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android S requires the mutability of the intent to be specified
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(appContext, 60, intent, flags));

            ng.jiji.bl_entities.notification.Notification notification = NotificationUtils.createSearchResultsNotificationCustom(appContext, builder, ads, total, searchRequest.toString());
            if (notification != null) {
                try {
                    // The notification is written to the local database before the enabled check,
                    // so it is kept even when the system notification is suppressed.
                    DBHelper db = new DBHelper();
                    db.addNotification(notification.getType(), notification);
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (NotificationCenter.isNotificationEnabled(notification.type)) {
                    android.app.Notification n = builder.build();
                    // The fixed id 104 makes each new search notification replace the previous
                    // one.
                    getNotificationManager(appContext).notify(104, n);
                    return NotifyStatus.NOTIFIED;
                } else {
                    return NotifyStatus.DISABLED;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the custom builder returns null or anything throws.
        return NotifyStatus.ERROR;
    }

    private static void scheduleNotificationAlarm(Context context) {
        final long timeUTC = nextScheduleTime(context);
        // 0 from nextScheduleTime means the search is missing or its three-day window has ended.
        if (timeUTC == 0) {
            return;
        }
        JijiApp.app().getScheduler().scheduleJob(SearchNotificationJob.JOB_NAME, Data.EMPTY, timeUTC, TimeUnit.HOURS.toMillis(3));
    }

    public static void handleUserSessionFinishing(Context context) {
        scheduleNotificationAlarm(context);
    }

    private static boolean isGoodSearchForOfflineNotification(SearchRequest searchRequest) {
        // accept non-empty textual searches
        if (searchRequest.getText() != null && !searchRequest.getText().isEmpty()) {
            return true;
        }
        // or category searches with at least one filter applied
        return searchRequest.getCategoryId() > 0 && searchRequest.getFilters().size() > 0;
    }

    /** The older search page's request, read as today's from its saved-search params (the shape fromJSON reads). */
    public static void onSearchRequest(Context context, ng.jiji.app.common.entities.search.SearchRequest searchRequest) {
        onSearchRequest(context, new SearchRequestConverter().fromJSON(searchRequest.paramsForSubscription()));
    }

    /**
     * Rejected searches return early and leave any earlier saved search in place.
     */
    public static void onSearchRequest(Context context, SearchRequest searchRequest) {
        if (!isGoodSearchForOfflineNotification(searchRequest)) {
            return;
        }
        try {
            SearchRequestConverter converter = new SearchRequestConverter();
            JSONObject json = converter.toJSON(searchRequest);
            // Both timestamps are reset to now, so the next download covers only adverts after
            // this search and the three-day window restarts.
            json.put(PARAM_LAST_SEARCH_TIMESTAMP, System.currentTimeMillis());
            json.put(PARAM_INITIAL_SEARCH_TIMESTAMP, System.currentTimeMillis());
            saveLastSearchParams(context, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
