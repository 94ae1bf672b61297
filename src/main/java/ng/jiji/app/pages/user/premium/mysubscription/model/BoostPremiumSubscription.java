/*
 * Boost subscription read from one JSON object. Every field is fixed at construction except the
 * auto-renew flag. The subscription presenter changes that flag with setAutoRenewable after a
 * successful server toggle, then redraws the boosts.
 */
package ng.jiji.app.pages.user.premium.mysubscription.model;

import androidx.annotation.Nullable;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class BoostPremiumSubscription {
    private final int id;
    private final String title;
    private final @Nullable
    String category;
    private final @Nullable String categoryText;
    private final String dateFrom;
    private final String dateTo;
    private final @Nullable String autoRenewDate;
    private final boolean trial;
    private final boolean canToggleAutoRenewable;
    /**
     * The only mutable field; it is updated in place so that a redraw from the model's existing
     * list shows the new value.
     */
    private boolean isAutoRenewable;

    BoostPremiumSubscription(JSONObject source) {
        // optInt yields 0 when "id" is missing or not numeric. The presenter sends this id, as a
        // string, to the toggle API.
        this.id = source.optInt(Param.ID);
        this.title = JSON.optString(source, Param.TITLE);
        this.category = JSON.optString(source, Param.CATEGORY);
        this.categoryText = JSON.optString(source, Param.CATEGORY_TEXT);
        this.dateFrom = JSON.optString(source, Param.DATE_FROM);
        this.dateTo = JSON.optString(source, Param.DATE_TO);
        this.autoRenewDate = JSON.optString(source, Param.AUTO_RENEW_DATE);
        // The three flags default to false when absent, so an entry without can_set_autorenew
        // cannot be toggled and is shown as not auto-renewing.
        this.trial = source.optBoolean(Param.TRIAL, false);
        this.canToggleAutoRenewable = source.optBoolean(Param.CAN_SET_AUTO_RENEW, false);
        this.isAutoRenewable = source.optBoolean(Param.AUTO_RENEWABLE, false);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public @Nullable
    String getCategory() {
        return category;
    }

    public @Nullable
    String getCategoryText() {
        return categoryText;
    }

    public @Nullable
    String getAutoRenewDate() {
        return autoRenewDate;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public boolean canToggleAutoRenewable() {
        return canToggleAutoRenewable;
    }

    public boolean isAutoRenewable() {
        return isAutoRenewable;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setAutoRenewable(boolean autoRenewable) {
        this.isAutoRenewable = autoRenewable;
    }

    /**
     * JSON keys read by the constructor.
     */
    private static class Param {
        private static String ID = "id";
        private static String TITLE = "title";
        private static String CATEGORY = "category";
        private static String CATEGORY_TEXT = "category_text";
        private static String DATE_FROM = "date_from";
        private static String DATE_TO = "date_to";
        private static String CAN_SET_AUTO_RENEW = "can_set_autorenew";
        private static String AUTO_RENEWABLE = "autorenewable";
        private static String AUTO_RENEW_DATE = "autorenew_date";
        private static String TRIAL = "trial";
    }
}
