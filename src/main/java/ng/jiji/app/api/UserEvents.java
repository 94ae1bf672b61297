/*
 * Sends install, screen-view and browser events to the backend and to outside trackers.
 * trackInstall first retries a pending uid match. It then sends a one-time "install" event, and on
 * success reports referral, Facebook and ad-network installs and saves a flag that stops it
 * running again. trackScreen posts the current screen view together with views stored offline in
 * AnalyticsDB, and stores the view for a later batch when the post fails. Network calls run off
 * the main thread through AsyncTask or its serial executor.
 */
package ng.jiji.app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.dbs.AnalyticsDB;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.app.utils.DeviceInfo;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserEvents {

	/**
	 * Returns true only when this call starts a new install event. A stored install_uid is matched
	 * on every call until a match response removes it. The static in-flight flag stops overlapping
	 * calls from sending duplicates. It is reset after the callback whatever the outcome, so a
	 * later call retries a failed attempt.
	 */
	public static boolean trackInstall(final Analytics.AnalyticsContext context, final SharedPreferences sp) {
		if (sp.contains("install_uid")) {
			matchUid(context.getApplicationContext(), sp.getString("install_uid", ""), true);
		}

		if (!installTrackingIsExecuted && !sp.getBoolean("user_tracked_install", false)) {
			installTrackingIsExecuted = true;
			Analytics.trackEventWithCallback(context.getApplicationContext(), "install", new Api.OnFinish() {
				@Override
				public void onFinish(JSONObject result, Api.Status status) {
					try {
						if (status == Api.Status.S_OK && result.getString("status").equals("ok")) {
							SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
							String source = sp.getString("install_source", "");
							Analytics.ga(context, "Install_with_referal", source);
							trackFacebookInstall(context);
							trackAdwordsInstall(context.getApplicationContext());
							// Set only after an ok answer, so a failed attempt leaves the install
							// untracked and retriable.
							sp.edit().putBoolean("user_tracked_install", true).commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					installTrackingIsExecuted = false;
				}
			});
			return true;
		} else
			return false;
	}

	private static void trackFacebookInstall(Analytics.AnalyticsContext context) {
		try {
			Bundle fbParams = new Bundle();
			// The order id is the lowercase MD5 of the device id followed by the app package
			// string, so it stays the same for a device.
			fbParams.putString("fb_order_id", DeviceInfo.md5(DeviceInfo.getDeviceID(context.getApplicationContext()) + "ng.jiji.app").toLowerCase());
			context.analytics().getFBLogger().logEvent("fb_mobile_tutorial_completion", fbParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void trackAdwordsInstall(final Context appContext) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// getAdvertisingIdInfo blocks, so it runs in doInBackground; a missing or
					// empty id skips the request.
					final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
					final String aid = adInfo != null ? adInfo.getId() : null;
					if (aid != null && !aid.isEmpty()) {
						String url = "https://ad.doubleclick.net/ddm/activity/" +
								"src=YOUR_FLOODLIGHT_SRC_ID;cat=saifctol;type=sales;qty=1;cost=1;" +
								"dc_rdid=" + aid + ";" +
								"dc_lat=" + (adInfo.isLimitAdTrackingEnabled() ? "1" : "0") + ";" +
								"ord=" + Math.random();

						// Each call builds a new client; the response body is ignored and the
						// response is only closed.
						Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
								.url(url)
								.get()
								.build()
						).execute();
						response.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}

	private static boolean installTrackingIsExecuted = false;
	private static boolean machingUidIsExecuted = false;

	/**
	 * params are the uid, "1" or "0" for isInstall, and the cookie string, read on the calling
	 * thread before the task starts. For an install, any non-null response removes install_uid,
	 * while a failed post keeps it for the next trackInstall.
	 */
	public static void matchUid(final Context context, String uid, final boolean isInstall) {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String syncResponse = null;
				try {
					JSONObject json = new JSONObject()
							.put("uid", params[0])
							.put("is_install", params[1].equalsIgnoreCase("1"));
					syncResponse = Session.postSync(context, "https://api.marketplace.example/api/v1/match_uid", json, params[2]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return syncResponse;
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				if (isInstall && s != null) {
					PreferenceManager.getDefaultSharedPreferences(context)
							.edit().remove("install_uid").commit();
				}
			}
		}.execute(uid, isInstall ? "1" : "0", Session.getCookiesAsString(context));
	}

	public static void trackBrowser(JijiActivity context, String category, String uri) {
		JSONObject params = new JSONObject();
		try {
			params.put("event", "browser");
			params.put("param_1", category);
			params.put("param_2", uri);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A JSON error is only printed, and the possibly partial params are still sent.
		ng.jiji.app.api.Api.tagEvent(context, params);
	}

	public static void trackScreen(final Context context, final String name, final JSONObject params) {
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		final String utm = sp.getString("utm_campaign_url", "");
		final String[] utmEvent = Analytics.parseUtm(utm);

		// A null view means nothing is sent or stored.
		final JSONObject view = AnalyticsDB.createScreenViewForAnalytics(name, params, true, utmEvent);

		if (view != null) {
			final String cookies = Session.getCookiesAsString(sp);

			// The serial executor runs these posts one at a time in call order, so two calls never
			// read and delete the stored views at once.
			AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					try {
						AnalyticsDB db = new AnalyticsDB(context);
						JSONArray screenViews = null;
						// Null means no stored views go into this batch, so a later success must
						// not delete them.
						screenViews = db.getOfflineScreenViewsIfNotTooOften(context);
						final boolean storedViewsSent = screenViews != null;
						if (screenViews == null)
							screenViews = new JSONArray();
						screenViews.put(view);
						JSONObject json = new JSONObject().put("utc_now", DateUtils.timeStampSeconds()).put("data", screenViews);

						String response = Session.postSync(context, "https://api.marketplace.example/api/v1/log_screens", json, cookies);

						JSONObject jResp = null;
						try {
							// A missing or unparsable response counts as a failure.
							jResp = response == null ? null : new JSONObject(response);
						} catch (Exception e) {
							e.printStackTrace();
							jResp = null;
						}
						// on failure keep the view stored offline for the next attempt
						if (jResp != null && jResp.optString("status", "error").equals("ok")) {
							// Success clears every stored view when they were all sent in this
							// batch.
							if (storedViewsSent)
								db.deleteScreenViews();
						} else {
							view.put("online", false);
							db.addScreenView(view);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
