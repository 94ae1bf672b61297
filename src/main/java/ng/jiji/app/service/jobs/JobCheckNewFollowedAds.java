/*
 * Background job that fetches ads newly posted by followed profiles and stores each one as a
 * FOLLOWED_AD notification in the local database. The start of the fetch window is kept in
 * settings. A missing, failed or error-status response throws HttpException, which the catch at
 * the end prints and swallows, so the stored timestamp is left unchanged.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.notification.Notification;
import ng.jiji.app.common.entities.profile.Profile;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.networking.requests.JSONResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobCheckNewFollowedAds extends BaseJob {

	public JobCheckNewFollowedAds(Context appContext) {
		super(appContext);
	}

	@Override
	public void run() {
		try {
			SharedPreferences settings = Prefs.settings(appContext);
			long since = settings.getLong("last_followed_ads_since", 0);
			// A stored 0, or a value below half the current epoch millis, falls back to a 24-hour
			// window. For example, with now = 1,700,000,000,000 any value under 850,000,000,000 is
			// replaced.
			if (since == 0 || since < System.currentTimeMillis() / 2) {
				since = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24);
			}
			JSONResponse response = JijiApp.app().getApi().getNewFollowedAds(since, 1);

			if (response == null) {
				throw new JijiService.HttpException(500);
			} else if (response.statusCode >= 400) {
				throw new JijiService.HttpException(response.statusCode);
			} else if (response.data == null || response.data.optString("status", "").equals("error")) {
				throw new JijiService.HttpException(500);
			}

			// The list is read from results first and then from result.
			JSONArray ads = response.data.optJSONArray("results");
			if (ads == null) {
				ads = response.data.optJSONArray("result");
			}
			// An empty batch returns before the timestamp is saved, so the next run starts from
			// the same point.
			if (ads.length() == 0) {
				return;
			}
			// The timestamp is written before the notifications are built and stored, so an
			// exception further down still moves the window forward.
			settings.edit().putLong("last_followed_ads_since", System.currentTimeMillis()).apply();

			ArrayList<Notification> result = new ArrayList<>();
			for (int i = 0; i < ads.length(); ++i) {
				JSONObject ad = ads.optJSONObject(i);

				Notification notification = new Notification(ad, Notification.Type.FOLLOWED_AD);
				notification.info.putString("title", "<b>" + Profile.parseName(ad) + "</b> has added new advert.");
				notification.info.putString("link", "jiji://content/ad-" + ad.optInt("id") + ".html");
				notification.info.putString("action", "followed_new_advert_hourly");
				result.add(notification);
			}
			new DBHelper(appContext).addNotifications(result);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
