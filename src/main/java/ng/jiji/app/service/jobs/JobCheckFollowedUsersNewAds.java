/*
 * Polls for new ads from followed users since a stored start time and saves one in-app
 * notification record per ad to the local database. The start time is kept in settings under
 * last_followed_ads_since in epoch milliseconds. It moves forward only after a reply with at least
 * one result, so an empty poll keeps the same window for the next run. Errors are caught and
 * printed.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.ProfileManagerKt;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.networking.requests.JSONResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobCheckFollowedUsersNewAds extends BaseJob {

    public JobCheckFollowedUsersNewAds(Context appContext) {
        super(appContext);
    }

    @Override
    public void run() {
        try {
            SharedPreferences pref = Prefs.settings();
            long from = pref.getLong("last_followed_ads_since", 0);
            // A missing value, or any value below half the current millisecond time, is replaced
            // by now minus 86,400,000 ms. A seconds-based value such as 1.7e9 falls in that range.
            if (from == 0 || from < System.currentTimeMillis() / 2) {
                from = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24);
            }

            JSONResponse response = JijiApp.app().getApi().getNewFollowedAds(from, 1);
            if (response == null) {
                throw new JijiService.HttpException(500);
            } else if (response.statusCode >= 400) {
                throw new JijiService.HttpException(response.statusCode);
            }

            JSONObject data = response.data;
            if (data == null || data.optString("status", "").equals("error")) {
                throw new JijiService.HttpException(500);
            }

            JSONArray results = data.optJSONArray("results");
            // Accepts the list under either key, with results tried first.
            if (results == null) {
                results = data.optJSONArray("result");
            }

            if (results.length() == 0) {
                return;
            }

            // Stores the current time, not the time of the newest ad, as the next start.
            pref.edit().putLong("last_followed_ads_since", System.currentTimeMillis()).apply();

            ArrayList<Notification> notifications = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                Notification notification = new Notification(item, Notification.Type.FOLLOWED_USER_NEW_ADS);
                // The title is HTML with the poster's name in bold. The link opens the single ad
                // by its id.
                notification.info.putString("title", ("<b>" + ProfileManagerKt.parseName(item) + "</b>") + " has added new advert.");
                notification.info.putString("link", "jiji://content/ad-" + item.optInt("id") + ".html");
                notification.info.putString("action", "followed_new_advert_hourly");
                notifications.add(notification);
            }

            DBHelper db = new DBHelper();
            db.saveNotifications(notifications);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
