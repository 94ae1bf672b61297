/*
 * Fetches a recently closed ad and shows a system notification saying it was sold, linking to ads
 * similar to it. The header comes from templateOrFixedString, given the current profile, a fixed
 * greeting and a {user_name} template. The body quotes the ad title. The tap intent carries TAG as
 * its action and the ad id as an int extra, and showNotification posts it. Every failure is caught
 * and printed, ending the run without a notification.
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
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManagerKt;
import ng.jiji.app.service.JijiService;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.networking.requests.JSONResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobCheckRemovedAdvert extends NotificationJob {

    /**
     * Set as the action of the tap intent built in run().
     */
    public static final String TAG = "Fav_advert_removed";

    public JobCheckRemovedAdvert(Context appContext, Bundle params) {
        super(appContext, params);
    }

    @Override
    public void run() {
        try {
            JSONResponse response = JijiApp.app().getApi().getRecentlyClosedAds();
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
            if (strippedData == null || strippedData.length() == 0) {
                throw new JijiService.HttpException(404);
            }

            AdItem advert = Parsers.forAdItem().parseItem(strippedData);
            String header = ProfileManagerKt.templateOrFixedString(
                    ProfileManager.instance.getProfile(), "Dear User!",
                    "Dear {user_name}");
            // Example: the title Red bag gives "'Red bag' was sold, check other ads similar to
            // this!"
            String ads = "'" + advert.getTitle() + "' was sold, check other ads similar to this!";

            NotificationCompat.Builder builder;
            builder = NotificationUtils.createCustomAdvertNotification(appContext,
                    advert, header, ads, header, ads);

            // Opens the list of ads similar to this one, keyed by the ad id.
            Uri link = Uri.parse("jiji://content/similars/ad-" + advert.getId() + ".html");
            Intent intent = new Intent(TAG, link, appContext, JijiActivity.class);
            // The id is cast to int before it is put in the extras.
            intent.putExtra("advert_id", (int) advert.getId());

            showNotification(builder, intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns result when that key exists, otherwise results. A JSONArray yields its first entry,
     * or null when empty, and any other type gives null.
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
        return 12729;
    }
}
