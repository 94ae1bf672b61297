/*
 * Wraps an agent's ad around its JSON. The getters read fields from mData and turn missing or
 * JSON-null values into null. The default-form methods carry the chosen category and region from
 * one ad to the next through SharedPreferences: the save methods store the ids of an ad the agent
 * filled in, and loadDefaultForm copies the positive ones into a new ad's JSON.
 */
package ng.jiji.agent.entities;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad an agent posts for a client company. Its fields are kept as the CRM JSON (mData); dbId is
 * its row in the agent database, companyDBId that of its company, remoteId its server id (0 until
 * uploaded).
 */
public class AgentAd {

    /**
     * Preference keys shared by the save methods and loadDefaultForm; renaming one loses the
     * defaults already stored.
     */
    private static final String PREF_DEFAULT_CATEGORY_ID = "agent_ad_category_id";
    private static final String PREF_DEFAULT_PARENT_CATEGORY_ID = "agent_ad_parent_category_id";
    private static final String PREF_DEFAULT_REGION_ID = "agent_ad_region_id";
    private static final String PREF_DEFAULT_PARENT_REGION_ID = "agent_ad_parent_region_id";

    public JSONObject mData;
    public int mStatus;
    public long remoteId;
    public int dbId;
    public int companyDBId;
    public Calendar dateCreated;
    /** Server id of the ad's company, once the company is uploaded. */
    public long companyRealId;
    public String lastError;

    public AgentAd(int status) {
        this(new JSONObject(), status);
    }

    public AgentAd(JSONObject data, int status) {
        // A null JSON becomes an empty object, so the getters never see a null mData.
        mData = data != null ? data : new JSONObject();
        mStatus = status;
    }

    private String str(String key) {
        // isNull is true for a missing key and for a JSON null, and both give null; any other
        // value comes back as text, e.g. a price of 1500 as "1500".
        return mData.isNull(key) ? null : mData.optString(key);
    }

    public String getTitle() {
        return str("title");
    }

    /** The title, or "Ad #id" when there is none. */
    public String name() {
        String title = getTitle();
        // An empty title counts as none, and before upload remoteId is 0, giving "Ad #0".
        return title != null && !title.isEmpty() ? title : "Ad #" + remoteId;
    }

    public String getPrice() {
        return str("price");
    }

    /** The price type code (e.g. 4 for "contact for price"), 0 for a plain price. */
    public int getPriceType() {
        return mData.optInt("price_type", 0);
    }

    public String getRegionTitle() {
        return str("region");
    }

    public String getPhone() {
        return str("phone");
    }

    /** Date the ad was created, as "MMM dd, yyyy"; null when unknown. */
    public String getDateCreated() {
        if (dateCreated == null) return null;
        // The US locale keeps the month abbreviation in English on any device.
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(dateCreated.getTime());
    }

    /** Urls of the ad's images, in order. */
    public List<String> imageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray images = mData.optJSONArray("images");
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.optJSONObject(i);
                // Each entry may be an object with a url or a plain string; null and empty urls
                // are skipped, so the list can be shorter than the array.
                String url = image != null ? (image.isNull("url") ? null : image.optString("url")) : images.optString(i, null);
                if (url != null && !url.isEmpty()) urls.add(url);
            }
        }
        return urls;
    }

    /**
     * Fills the category and region last chosen by the agent, when there are any.
     */
    public void loadDefaultForm(SharedPreferences preferences) {
        // A failing put is printed and skips the copies after it.
        try {
            copyPref(preferences, PREF_DEFAULT_CATEGORY_ID, "category_id");
            copyPref(preferences, PREF_DEFAULT_PARENT_CATEGORY_ID, "parent_category_id");
            copyPref(preferences, PREF_DEFAULT_REGION_ID, "region_id");
            copyPref(preferences, PREF_DEFAULT_PARENT_REGION_ID, "parent_region_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyPref(SharedPreferences preferences, String prefKey, String key) throws Exception {
        int value = preferences.getInt(prefKey, 0);
        // Only positive ids are copied, so the 0 a save stores for an unset field leaves the new
        // ad's field absent.
        if (value > 0) {
            mData.put(key, value);
        }
    }

    public void saveDefaultCategory(SharedPreferences preferences) {
        // Category and parent are saved as a pair, and a missing id is stored as 0; apply writes
        // the change in the background.
        preferences.edit()
                .putInt(PREF_DEFAULT_CATEGORY_ID, mData.optInt("category_id", 0))
                .putInt(PREF_DEFAULT_PARENT_CATEGORY_ID, mData.optInt("parent_category_id", 0))
                .apply();
    }

    public void saveDefaultRegion(SharedPreferences preferences) {
        preferences.edit()
                .putInt(PREF_DEFAULT_REGION_ID, mData.optInt("region_id", 0))
                .putInt(PREF_DEFAULT_PARENT_REGION_ID, mData.optInt("parent_region_id", 0))
                .apply();
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}
