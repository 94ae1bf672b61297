/*
 * Polls for users who started following the current user since a stored time and saves one in-app
 * notification per follower to the local database. The cursor last_follow_since is kept in epoch
 * seconds, unlike the millisecond cursor of the followed-ads job. It moves to the current second
 * only when the reply holds at least one result. Bad replies raise an HTTP-style exception that
 * the outer catch prints, ending the run.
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
import ng.jiji.utils.dates.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobCheckNewFollowers extends BaseJob {

    public JobCheckNewFollowers(Context appContext) {
        super(appContext);
    }

    @Override
    public void run() {
        try {
            SharedPreferences pref = Prefs.settings();

            long from = pref.getLong("last_follow_since", 0);
            if (from == 0) {
                // The first run looks back 86,400 seconds.
                from = DateUtils.timeStampSeconds() - TimeUnit.HOURS.toSeconds(24);
            }

            JSONResponse response = JijiApp.app().getApi().getNewFollowers(from);
            if (response == null) {
                throw new JijiService.HttpException(500);
            } else if (response.statusCode >= 400) {
                throw new JijiService.HttpException(response.statusCode);
            }

            JSONObject data = response.data;
            // results must be present. getJSONArray below still throws if it is not an array, and
            // the outer catch absorbs that.
            if (data == null || !data.has("results")) {
                throw new JijiService.HttpException(500);
            }

            JSONArray results = data.getJSONArray("results");
            if (results.length() == 0) {
                return;
            }

            pref.edit().putLong("last_follow_since", DateUtils.timeStampSeconds()).apply();

            ArrayList<Notification> notifications = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                Notification notification = new Notification(item, Notification.Type.FOLLOWERS);
                notification.info.putString("title", "<b>" + ProfileManagerKt.parseName(item) + "</b> has started following you!");
                // The link opens the follower's ad list by user_id. The title shows the follower's
                // name in bold HTML.
                notification.info.putString("link", "jiji://content/profile-adverts-" + item.optInt("user_id"));
                notification.info.putString("action", "new_followers");
                notifications.add(notification);
            }

            DBHelper db = new DBHelper();
            db.saveNotifications(notifications);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
