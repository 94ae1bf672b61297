/*
 * Parses the common fields of a delivery order once, in the constructor, and keeps the source
 * JSON; subclasses read their own fields from the same object. Missing numbers read as 0, and a
 * missing status title falls back to the status, then to an empty string.
 */
package ng.jiji.app.common.entities.delivery;

import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.utils.interfaces.IJSONSerializableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * A delivery order as the server lists it: its number, status, last update and the ad it
 * delivers. The server's JSON is kept as it came, so the item is cached and rebuilt from it.
 */
public abstract class BaseOrderItem implements IJSONSerializableItem {

    public static class Param {
        public static final String ID = "id";
        public static final String STATUS = "status";
        public static final String STATUS_TITLE = "status_title";
        public static final String UPDATED = "updated";
        public static final String ADVERT = "advert";
    }

    protected final JSONObject data;

    private final int id;
    private final String orderStatusTitle;
    private final long updateDateSeconds;
    private AdItem ad;

    public BaseOrderItem(JSONObject data) {
        this.data = data;
        id = data.optInt(Param.ID);
        String orderStatus = JSON.optString(data, Param.STATUS, "");
        // The title is the status as the user reads it; the raw status stands in when it is absent.
        orderStatusTitle = JSON.optString(data, Param.STATUS_TITLE, orderStatus);
        updateDateSeconds = data.optLong(Param.UPDATED);
        JSONObject advert = data.optJSONObject(Param.ADVERT);
        if (advert != null) {
            try {
                // A failed ad parse is only printed; the order is still built, and getAd() returns
                // null.
                ad = Parsers.forAdItem().parseItem(advert);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getOrderStatusTitle() {
        return orderStatusTitle;
    }

    public long getUpdateDateSeconds() {
        return updateDateSeconds;
    }

    /**
     * Null when the order came without its ad.
     */
    public AdItem getAd() {
        return ad;
    }

    @Override
    public JSONObject toJSON() {
        // Returns the very object given to the constructor, not a copy, so changes made to it show
        // in later calls.
        return data;
    }
}
