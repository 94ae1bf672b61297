/*
 * Builds one system notification about new ads from a user the current user follows, looking back
 * two days, and links it to that seller's ad list. run() queries the API with the cutoff and
 * unwraps the first ad with getFirstJSONObject. It builds the notification text from that ad, then
 * passes the builder and a deep-link intent to showNotification. Each bad reply raises an
 * HTTP-style exception that the outer catch prints, so the run ends without a notification.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.service.JijiService;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobCheckBestFollowedUserNewAds extends NotificationJob {

    /**
     * Query key that carries the same cutoff into the deep link, so the opened list covers the
     * window the API was asked about.
     */
    public static final String PARAM_NEW_ADS_FROM_DATE = "new_ads_from_date";

    public JobCheckBestFollowedUserNewAds(Context appContext, Bundle params) {
        super(appContext, params);
    }

    @Override
    public void run() {
        try {
            // Cutoff in epoch milliseconds: now minus 172,800,000 ms. The same value goes to the
            // API and into the link query.
            long date = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2);

            JSONResponse response = JijiApp.app().getApi().getBestFollowedUserAds(date);
            if (response == null) {
                throw new JijiService.HttpException(500);
            } else if (response.statusCode >= 400) {
                throw new JijiService.HttpException(response.statusCode);
            }

            JSONObject data = response.data;
            if (data == null || data.optString("status", "").equals("error")) {
                throw new JijiService.HttpException(500);
            }
            // A null or empty object ends the run through the 404 exception below.
            JSONObject strippedData = getFirstJSONObject(data);
            if (strippedData == null || strippedData.length() == 0) {
                throw new JijiService.HttpException(404);
            }

            AdItem advert = Parsers.forAdItem().parseItem(strippedData);
            // A generic phrase is used when user_name is absent.
            String followedUserName = JSON.optString(strippedData, "user_name", "One of users you follow");
            String ads = followedUserName + " has added new adverts. Check!";

            String header = "Jiji. Sell faster, buy smarter!";
            String header_f = "Jiji. Sell faster, buy smarter!";
            NotificationCompat.Builder builder;

            builder = NotificationUtils.createCustomAdvertNotification(appContext,
                    advert, header, ads, header_f, ads);

            String query = PARAM_NEW_ADS_FROM_DATE + "=" + String.valueOf(date);
            Uri link = Uri.parse("jiji://content/profile-adverts-" + advert.getAdUserId() + "?" + query);
            Intent intent = new Intent(null, link, appContext, JijiActivity.class);

            showNotification(builder, intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes result when that key exists, otherwise results. An object is returned as is, an array
     * yields its first element or null when empty, and any other value gives null.
     */
    private JSONObject getFirstJSONObject(JSONObject data) {
        Object res;
        if (!data.has("result")) res = data.opt("results");
        else res = data.opt("result");

        if (res instanceof JSONObject) {
            return (JSONObject) res;
        }

        if (res instanceof JSONArray) {
            JSONArray results = (JSONArray) res;
            return results.length() > 0 ? results.optJSONObject(0) : null;
        }

        return null;
    }

    @Override
    public int getNotificationSlot() {
        // Differs from the 12799 and 12729 slots returned by the other notification jobs.
        return 12798;
    }
}
