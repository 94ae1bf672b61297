/*
 * Fetches one ad from the promo endpoint and shows a system notification that links to the buy_top
 * screen for that ad. The reply is unwrapped by getFirstJSONObject and parsed into an AdItem. The
 * ad's title becomes the header for both notification layouts, with a fixed call to action as the
 * body. Any failure, including an empty reply turned into a 404 exception, is caught and printed,
 * so no notification is shown.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.service.JijiService;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.networking.requests.JSONResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobCheckPromoCtrAd extends NotificationJob {

    public JobCheckPromoCtrAd(Context appContext, Bundle params) {
        super(appContext, params);
    }

    @Override
    public void run() {
        try {
            JSONResponse response = JijiApp.app().getApi().getPromoCtrAds();
            if (response == null) {
                throw new JijiService.HttpException(500);
            } else if (response.statusCode >= 400) {
                throw new JijiService.HttpException(response.statusCode);
            }

            JSONObject data = response.data;
            if (data == null || data.optString("status", "").equals("error")) {
                throw new JijiService.HttpException(500);
            }
            JSONObject strippedData = getFirstJSONObject(data);
            // No usable ad: the 404 exception ends the run through the catch below.
            if (strippedData == null || strippedData.length() == 0) {
                throw new JijiService.HttpException(404);
            }

            AdItem advert = Parsers.forAdItem().parseItem(strippedData);
            String ads = advert.getTitle();
            NotificationCompat.Builder builder =
                    NotificationUtils.createCustomAdvertNotification(appContext,
                    advert, ads, "The Best Performance with TOP! Try NOW!", ads, "The Best Performance with TOP! Try NOW!");

            // The deep link targets the buy_top screen by the ad's id.
            Uri link = Uri.parse("jiji://content/sc/buy_top/" + advert.getId());
            Intent intent = new Intent(null, link, appContext, JijiActivity.class);

            showNotification(builder, intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * result takes priority over results when that key exists. An object is returned directly, an
     * array gives its first element or null if empty, and any other value gives null.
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
        // Differs from the 12798 and 12729 slots of the other notification jobs.
        return 12799;
    }
}
