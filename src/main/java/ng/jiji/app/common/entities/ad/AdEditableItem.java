/*
 * Models one of the user's own ads with its management state: status, top-placement expiry, view
 * counters and the close, renew and top permissions. load extends the base parsing with these
 * fields, and getAsJSON writes them back, so a loaded item can be saved as JSON and rebuilt from
 * it. Counters use -1 for a missing value, which keeps them out of the written JSON. The status
 * helpers compare the parsed status string against the Status constants.
 */
package ng.jiji.app.common.entities.ad;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AdEditableItem extends AdItem {

    /**
     * status holds the raw server string, and isClosed, isOnHold and isDraft compare it with the
     * Status constants.
     */
    public String topExpireDate, status;
    public int contactViews, pageViewsTotal;
    private int pageViewsWeek;
    public boolean canClose, canRenew, canTop;

    private boolean isMostCtrAd;

    public final static class Param {
        static final String TOP_EXPIRE_DATE = "top_expire_date";
        static final String CAN_CLOSE = "can_close";
        static final String CAN_RENEW = "can_renew";
        static final String IS_STATUS_FOR_TOP = "appropriate_status_for_top";
        static final String PAGE_VIEWS_WEEK = "page_views_week";
        static final String PAGE_VIEWS_TOTAL = "page_views_total";
        static final String CONTACT_VIEWS = "contact_views";
        static final String MOST_CTR_AD = "most_ctr_ad";

        static final String STATUS = "status";
        static final String ADVERT_STATUS = "advert_status";
    }

    public final static class Status {
        public static final String ACTIVE = "active";
        public static final String CLOSED = "closed";
        static final String ON_HOLD = "on hold";
        public static final String ON_MODERATION = "draft";
        public static final String DRAFT = "draft";
    }

    public AdEditableItem(JSONObject ad, int position) {
        super(ad, position);
    }

    @Override
    public void load(JSONObject ad) {
        super.load(ad);

        setUserAd(true);

        // An explicit JSON null becomes a Java null here, so topExpireDateFormatted returns "" and
        // getAsJSON omits the key.
        topExpireDate = !ad.isNull(Param.TOP_EXPIRE_DATE) ? JSON.optString(ad, Param.TOP_EXPIRE_DATE, null) : null;
        status = JSON.optString(ad, Param.STATUS, "");
        // When "status" yields nothing, "advert_status" is read instead, with "on hold" as the
        // last default, so isOnHold is true for an ad that carries neither key.
        if (status == null || status.isEmpty()) {
            status = JSON.optString(ad, Param.ADVERT_STATUS, Status.ON_HOLD);
        }
        // Closing is allowed when the server says so or when the status is "active" in any letter
        // case.
        if (ad.optBoolean(Param.CAN_CLOSE, false) || status.equalsIgnoreCase(Status.ACTIVE)) {
            canClose = true;
        }
        // Renew and top permissions default to true when their keys are missing.
        canRenew = ad.optBoolean(Param.CAN_RENEW, true);
        canTop = ad.optBoolean(Param.IS_STATUS_FOR_TOP, true);
        // -1 marks a counter the response did not carry, while zero is a real count and is still
        // written back; for example, a missing page_views_total gives -1, and getAsJSON skips it.
        pageViewsTotal = ad.optInt(Param.PAGE_VIEWS_TOTAL, -1);
        pageViewsWeek = ad.optInt(Param.PAGE_VIEWS_WEEK, -1);
        contactViews = ad.optInt(Param.CONTACT_VIEWS, -1);
        isMostCtrAd = ad.optBoolean(Param.MOST_CTR_AD, false);
    }

    @Override
    public JSONObject getAsJSON() {
        JSONObject json = super.getAsJSON();
        try {
            json.put(Param.CAN_CLOSE, canClose);
            json.put(Param.CAN_RENEW, canRenew);
            json.put(Param.IS_STATUS_FOR_TOP, canTop);
            if (status != null) json.put(Param.STATUS, status);
            if (topExpireDate != null) json.put(Param.TOP_EXPIRE_DATE, topExpireDate);
            // Counters below zero are not written, so an item rebuilt from this JSON reads them
            // back as -1 again.
            if (contactViews >= 0) json.put(Param.CONTACT_VIEWS, contactViews);
            if (pageViewsWeek >= 0) json.put(Param.PAGE_VIEWS_WEEK, pageViewsWeek);
            if (pageViewsTotal >= 0) json.put(Param.PAGE_VIEWS_TOTAL, pageViewsTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * For the user's own ads, the place date shown is the publication date.
     */
    @Override
    public String getPlaceDate() {
        return getPublished();
    }

    /**
     * Parses topExpireDate as a timestamp with a numeric zone offset such as +0100 and re-renders
     * it as a US medium date; a parse failure returns the raw string, and a missing value returns
     * "".
     */
    public String topExpireDateFormatted() {
        if (topExpireDate == null) return "";
        String published = "";

        try {
            DateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            Date date = fromFormat.parse(topExpireDate);
            DateFormat toFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            published = toFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            published = topExpireDate;
        }

        return published;
    }

    public boolean isOnHold() {
        return Status.ON_HOLD.equals(status);
    }

    public boolean isDraft() {
        return Status.DRAFT.equals(status);
    }

    /**
     * Unlike isOnHold and isDraft, this ignores letter case and returns false for a null status.
     */
    public boolean isClosed() {
        return status != null && status.equalsIgnoreCase(Status.CLOSED);
    }

    public boolean isMostCtrAd() {
        return isMostCtrAd;
    }
}
