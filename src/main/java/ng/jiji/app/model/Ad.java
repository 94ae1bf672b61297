/*
 * Wraps one advert's JSON data with its status, last error and ids; the JSON constructor reads the
 * server id from "id". name and imageUrls fall back to a default text or an empty list when mData
 * or the key is missing, and toString gives the JSON text. updateListAdWithAd merges one advert
 * JSON into another key by key.
 */
package ng.jiji.app.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An advert an agent posts for a company, kept offline until it is uploaded. mData holds the
 * form fields under the keys used for upload.
 */
public class Ad {

    public JSONObject mData;
    public int mStatus = 0;
    public String lastError;

    public long real_id;
    public int offline_id;
    public int company_id;
    public long company_real_id;
    public Calendar date_created;

    public Ad(int status) {
        mData = new JSONObject();
        mStatus = status;
    }

    public Ad(JSONObject data, int status) {
        mData = data;
        mStatus = status;
        if (data != null) {
            // A missing or non-numeric "id" leaves real_id at 0.
            real_id = data.optLong("id", 0);
        }
    }

    /**
     * The advert's title, or "Ad #id" before it has one.
     */
    public String name() {
        String title = mData == null ? null : mData.optString("title", null);
        // An empty title also falls back; for example, title "" with id 42 gives "Ad #42".
        return title != null && !title.isEmpty() ? title : "Ad #" + real_id;
    }

    /**
     * Urls of the advert's images: "images" as an array of urls or of objects with "url".
     */
    public List<String> imageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray images = mData == null ? null : mData.optJSONArray("images");
        if (images == null) {
            return urls;
        }
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            // Each entry may be an object, read for its "url", or a plain value read as text;
            // empty or missing urls are skipped.
            String url = image != null ? image.optString("url", null) : images.optString(i, null);
            if (url != null && !url.isEmpty()) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * Copies the edited fields into a list's copy of the advert; its other fields stay.
     */
    public static void updateListAdWithAd(JSONObject listAd, JSONObject ad) {
        if (listAd == null || ad == null) {
            return;
        }
        for (Iterator<String> keys = ad.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                // Keys in ad overwrite the same keys in listAd. If one key fails, the error is
                // printed and the remaining keys are still copied.
                listAd.put(key, ad.get(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The form data as JSON text, the form the offline store keeps.
     */
    @Override
    public String toString() {
        return mData == null ? "{}" : mData.toString();
    }
}
