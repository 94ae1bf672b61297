package ng.jiji.agent.entities;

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

    public JSONObject mData;
    public int mStatus;
    public long remoteId;
    public int dbId;
    public int companyDBId;
    public Calendar dateCreated;
    /** Server id of the ad's company, once the company is uploaded. */
    public long companyRealId;
    public String lastError;

    public AgentAd(JSONObject data, int status) {
        mData = data != null ? data : new JSONObject();
        mStatus = status;
    }

    private String str(String key) {
        return mData.isNull(key) ? null : mData.optString(key);
    }

    public String getTitle() {
        return str("title");
    }

    /** The title, or "Ad #id" when there is none. */
    public String name() {
        String title = getTitle();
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
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(dateCreated.getTime());
    }

    /** Urls of the ad's images, in order. */
    public List<String> imageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray images = mData.optJSONArray("images");
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.optJSONObject(i);
                String url = image != null ? (image.isNull("url") ? null : image.optString("url")) : images.optString(i, null);
                if (url != null && !url.isEmpty()) urls.add(url);
            }
        }
        return urls;
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}
