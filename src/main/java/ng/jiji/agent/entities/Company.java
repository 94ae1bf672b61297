/*
 * Extends the older company model with the agent's offline bookkeeping. The JSON in mData stays
 * the source of every field. Beside it live realId, read from the JSON id at construction, and
 * offlineId, which only its setter changes. updateWithJSON merges server replies into mData and
 * keeps realId in step when a reply carries an id, and toJSON hands out mData itself for storage.
 */
package ng.jiji.agent.entities;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A client company of a sales agent. Its fields are kept as the CRM JSON (mData); the company has
 * a local (offline) id in the agent database and, once uploaded, a real (server) id. mStatus is the
 * upload state of the local record. The agent's company form (fillForm, parseForm, validate,
 * showErrorsOnForm, info) is the first generation's model.Company, on the same fields.
 */
public class Company extends ng.jiji.app.model.Company {

    /** When the company was created, as stored with it in the agent database. */
    public Calendar dateCreated;

    private long realId;
    private int offlineId;

    public Company(int status) {
        this(new JSONObject(), status);
    }

    public Company(JSONObject data, int status) {
        // A null JSON becomes an empty object before the parent sees it; realId stays 0 until the
        // JSON has an id that reads as a number.
        super(data != null ? data : new JSONObject(), status);
        realId = mData.optLong("id", 0L);
    }

    /** The name, or "Company #id" when there is none. */
    @Override
    public String name() {
        String name = mData.isNull("name") ? null : mData.optString("name");
        // An unnamed company shows its server id, e.g. "Company #0" before upload.
        return name != null && !name.isEmpty() ? name : "Company #" + realId;
    }

    @Nullable
    @Override
    public String imageUrl() {
        JSONObject image = mData.optJSONObject("image");
        // Null when there is no image object or its url is missing or JSON null.
        return image == null || image.isNull("url") ? null : image.optString("url");
    }

    public void setNewImageUrl(String url) {
        try {
            // Replaces the whole image object, dropping any other image fields.
            mData.put("image", new JSONObject().put("url", url));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setData(JSONObject data) {
        // Only the fields change; realId keeps its value, so setRealId must follow when the id
        // differs.
        mData = data != null ? data : new JSONObject();
    }

    /** Takes over every field of the JSON, keeping the fields it lacks. */
    public void updateWithJSON(JSONObject json) {
        if (json == null) return;
        // Top-level keys overwrite one by one: a nested object is replaced whole, not merged, and
        // a JSON null in the reply overwrites the stored value.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                mData.put(key, json.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("id")) {
            // optLong falls back to the current realId when the id does not read as a number, e.g.
            // {"id":"x"} leaves it unchanged.
            realId = json.optLong("id", realId);
        }
    }

    /** The company's fields as JSON, as Company(json, status) reads them back. */
    public JSONObject toJSON() {
        // The same object as mData, so changes to the result change this company.
        return mData;
    }

    public long getRealId() {
        return realId;
    }

    public void setRealId(long realId) {
        this.realId = realId;
    }

    public int getOfflineId() {
        return offlineId;
    }

    public void setOfflineId(int offlineId) {
        this.offlineId = offlineId;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    /** Id of the company's user account on the site, 0 when it has none yet. */
    public int getUserId() {
        return mData.optInt("user_id", 0);
    }

    public boolean hasDiscount() {
        return mData.optBoolean("has_discount", false);
    }

    public boolean hasDiscountInfo() {
        return mData.optJSONObject("discount_info") != null;
    }

    public boolean hasBalanceInfo() {
        // has is true even when balance is a JSON null.
        return mData.has("balance");
    }

    /** How many discounts the agent may still give, as text; null when not known yet. */
    @Nullable
    public String getGiveDiscountLeftText() {
        return mData.isNull("give_discount_left_text") ? null : mData.optString("give_discount_left_text");
    }

    /** The trial packages the company has, as texts. */
    public List<String> trialsInfo() {
        List<String> trials = new ArrayList<>();
        JSONArray array = mData.optJSONArray("trials_info");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                trials.add(array.optString(i));
            }
        }
        return trials;
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}
