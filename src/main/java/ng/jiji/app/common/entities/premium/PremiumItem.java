/*
 * Abstract model of a purchasable premium offer that goes to and from JSON under the keys in
 * Param. setSpecificData merges a server JSON object into the current state, overwriting only
 * fields whose keys are present, and toJSON writes the state back out. Several fields are filled
 * only through setters because setSpecificData never reads their keys. Price getters turn the
 * stored numbers into display strings through AttrUtils, and ordering and equality depend on slug
 * alone, so slug must be set before items are compared or sorted.
 */
package ng.jiji.app.common.entities.premium;

import androidx.annotation.NonNull;

import ng.jiji.app.pages.user.premium.PremiumServiceType;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.utils.interfaces.IStorableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PremiumItem implements IStorableItem, Comparable<PremiumItem> {
    /**
     * Known slug values; PremiumServiceItem.isFree compares subType against FREE.
     */
    public static final class TypeSlug {
        public static final String FREE = "free";
        public static final String BOOST = "boost";
        public static final String TOP = "top";
        public static final String VIP_PLUS = "vip+";
        public static final String POST_FREE = "post_free";
    }

    /**
     * JSON keys shared by toJSON and setSpecificData; subclasses extend this class with their own
     * keys.
     */
    protected static class Param {
        public static final String SLUG = "slug";
        public static final String TYPE = "type";
        public static final String ORIG_TITLE = "orig_title";
        public static final String DURATION = "duration";
        public static final String DURATION_TEXT = "duration_text";
        public static final String PACKAGE_ID = "package_id";
        public static final String CAN_BUY = "can_buy";
        public static final String AMOUNT = "amount";
        public static final String TITLE = "title";
        public static final String PRICE = "price";
        public static final String PRICE_OLD = "price_old";
        public static final String PRICE_FOR_ITEM = "price_for_item";
        public static final String PRICE_FOR_ITEM_TEXT = "price_for_item_text";
        public static final String AMOUNT_TEXT = "amount_text";
        public static final String BUTTON_TEXT = "button_text";
        public static final String MAIN_TYPE = "main_type";
        public static final String PAYMENT_URL = "payment_url";
        public static final String CLOSE_URL = "close_url";
        public static final String SUCCESS_URL = "success_url";
        public static final String PERSONAL_DISCOUNT_PERCENT = "personal_discount_percent";
        public static final String PACKAGE_SALE_TEXT = "package_sale_text";
        public static final String PERSONAL_DISCOUNT_PERCENT_TEXT_SHORT = "personal_discount_percent_text_short";
        public static final String TITLE_SHORT = "title_short";
        public static final String TOTAL_DISCOUNT = "total_discount";
        public static final String TOTAL_DISCOUNT_TEXT = "total_discount_text";
        public static final String ADVANTAGE_MAIN = "advantage_main"; //same as PACKAGE_SALE_TEXT
        public static final String ACTIVE_FROM = "active_from";
        public static final String ACTIVE_TO = "active_to";
        public static final String IS_ACTIVE = "is_active";
        public static final String ID = "id";
        public static final String PERSONAL_DISCOUNT_PERCENT_TEXT = "personal_discount_percent_text";
        public static final String PRICE_TEXT = "price_text";
        public static final String PRICE_OLD_TEXT = "price_old_text";
        public static final String PRICE_UPGRADE = "price_upgrade";
        public static final String PRICE_UPGRADE_TEXT = "price_upgrade_text";
    }

    /**
     * Enum type; it drives main_type in toJSON and the suffix in getFullTitle, and is set only
     * through setType.
     */
    private PremiumServiceType type;
    private String slug;
    /**
     * Holds the first title seen before setSpecificData replaced it; getOriginalTitle falls back
     * to title while this is null.
     */
    private String originalTitle;
    private String title;
    private String id;
    private String paymentUrl;
    private String closeUrl;
    private String successUrl;
    private String saleText;
    private String titleShort;
    /**
     * Numeric discount amount; hasDiscountSum tests this number, while hasTotalDiscountText tests
     * totalDiscountText independently.
     */
    private long totalDiscountSum;
    private String totalDiscountText;

    /**
     * Prices are whole numbers; the getters format them into strings.
     */
    private long price;
    private long oldPrice;
    private long priceForItem;
    private String priceForItemText;

    private String durationText;
    /**
     * Written to JSON only when positive.
     */
    private int durationDays;

    private String personalDiscountPercentText;
    private String personalDiscountPercentTextShort;
    private int personalDiscountPercent;
    private int amount;

    private String amountText;
    /**
     * Raw "type" string from JSON, distinct from the enum field type.
     */
    private String subType;
    private String buttonText;
    private boolean canBuy;

    private boolean isActive;
    private String activeFrom;
    private String activeTo;
    private String priceText;
    private String priceOldText;
    private String priceUpgrade;
    private String priceUpgradeText;

    /**
     * Builds a new object each call. putOpt skips null values, so unset strings are left out, but
     * boxed primitives are never null, so amounts, prices and flags are always written, zero or
     * false included; durationDays is the one number guarded by a check.
     */
    @Override
    public JSONObject toJSON() throws
            JSONException {
        JSONObject data = new JSONObject();

        // Only TOP and BOOST produce main_type; any other type, or a null type (guarded so the
        // switch cannot throw), leaves the key out.
        if (type != null) {
            switch (type) {
                case TOP:
                    data.put(Param.MAIN_TYPE, "top");
                    break;
                case BOOST:
                    data.put(Param.MAIN_TYPE, "boost");
                    break;
            }
        }

        data.putOpt(Param.PAYMENT_URL, paymentUrl);
        data.putOpt(Param.CLOSE_URL, closeUrl);
        data.putOpt(Param.SUCCESS_URL, successUrl);


        data.putOpt(Param.PERSONAL_DISCOUNT_PERCENT, personalDiscountPercent);
        data.putOpt(Param.TOTAL_DISCOUNT, totalDiscountSum);

        data.putOpt(Param.AMOUNT, amount);
        if (durationDays > 0) {
            data.putOpt(Param.DURATION, durationDays);
        }
        data.putOpt(Param.DURATION_TEXT, durationText);

        data.putOpt(Param.PRICE, price);
        data.putOpt(Param.PRICE_OLD, oldPrice);
        data.putOpt(Param.PRICE_FOR_ITEM, priceForItem);

        // Sale text goes under both keys, and setSpecificData reads either one, preferring
        // PACKAGE_SALE_TEXT.
        data.putOpt(Param.ADVANTAGE_MAIN, saleText);
        data.putOpt(Param.PACKAGE_SALE_TEXT, saleText);

        data.putOpt(Param.TITLE, title);
        data.putOpt(Param.ORIG_TITLE, originalTitle);
        data.putOpt(Param.SLUG, slug);
        // subType goes out under "type", the key setSpecificData reads it back from.
        data.putOpt(Param.TYPE, subType);

        data.putOpt(Param.AMOUNT_TEXT, amountText);
        data.putOpt(Param.BUTTON_TEXT, buttonText);
        data.putOpt(Param.CAN_BUY, canBuy);
        data.putOpt(Param.ID, id);
        data.putOpt(Param.IS_ACTIVE, isActive);
        data.putOpt(Param.PERSONAL_DISCOUNT_PERCENT_TEXT, personalDiscountPercentText);
        data.putOpt(Param.PERSONAL_DISCOUNT_PERCENT_TEXT_SHORT, personalDiscountPercentTextShort);
        data.putOpt(Param.PRICE_FOR_ITEM_TEXT, priceForItemText);
        data.putOpt(Param.PRICE_OLD_TEXT, priceOldText);
        data.putOpt(Param.PRICE_TEXT, priceText);
        data.putOpt(Param.PRICE_UPGRADE, priceUpgrade);
        data.putOpt(Param.PRICE_UPGRADE_TEXT, priceUpgradeText);
        data.putOpt(Param.TITLE_SHORT, titleShort);
        data.putOpt(Param.TOTAL_DISCOUNT_TEXT, totalDiscountText);
        data.putOpt(Param.ACTIVE_FROM, activeFrom);
        data.putOpt(Param.ACTIVE_TO, activeTo);

        return data;
    }

    /**
     * data must be non-null. Each field changes only if its key is present, so repeated calls
     * layer partial updates on earlier state. Keys such as id, can_buy, button_text, amount_text,
     * is_active, the active dates and most *_text keys are never read here, so toJSON followed by
     * setSpecificData does not restore them; they come only from setters.
     */
    public void setSpecificData(JSONObject data) {

        if (data.has(Param.PAYMENT_URL)) {
            paymentUrl = JSON.optString(data, Param.PAYMENT_URL);
        }

        if (data.has(Param.CLOSE_URL)) {
            closeUrl = JSON.optString(data, Param.CLOSE_URL);
        }

        if (data.has(Param.SUCCESS_URL)) {
            successUrl = JSON.optString(data, Param.SUCCESS_URL);
        }


        if (data.has(Param.AMOUNT)) {
            amount = data.optInt(Param.AMOUNT);
        }

        if (data.has(Param.DURATION)) {
            durationDays = data.optInt(Param.DURATION, 0);
        }
        if (data.has(Param.DURATION_TEXT)) {
            durationText = JSON.optString(data, Param.DURATION_TEXT);
        }
        // Falls back to amountText when no duration text exists yet. amountText is set only by
        // setAmountText, so it must be called first for this fallback to apply; once durationText
        // is non-null, later calls keep it unless the key is present.
        if (durationText == null) {
            durationText = amountText;
        }

        if (data.has(Param.SLUG)) {
            // Unlike the other strings, slug and subType pass their current value to
            // JSON.optString as the fallback.
            slug = JSON.optString(data, Param.SLUG, slug);
        }

        if (data.has(Param.PRICE)) {
            price = data.optLong(Param.PRICE);
        }
        if (data.has(Param.PRICE_OLD)) {
            oldPrice = data.optLong(Param.PRICE_OLD);
        }

        // When both keys are present, PACKAGE_SALE_TEXT wins; ADVANTAGE_MAIN is read only if it is
        // absent.
        if (data.has(Param.PACKAGE_SALE_TEXT)) {
            saleText = JSON.optString(data, Param.PACKAGE_SALE_TEXT);
        } else if (data.has(Param.ADVANTAGE_MAIN)) {
            saleText = JSON.optString(data, Param.ADVANTAGE_MAIN);
        }

        if (data.has(Param.PRICE_FOR_ITEM)) {
            priceForItem = data.optLong(Param.PRICE_FOR_ITEM);
        }


        if (data.has(Param.TITLE)) {
            // The replaced title is saved only while originalTitle is still null. Example: with
            // title "A", data titled "B" sets originalTitle "A" and title "B"; a later "C" leaves
            // originalTitle "A".
            if (title != null && originalTitle == null) {
                originalTitle = title;
            }
            title = JSON.optString(data, Param.TITLE);
        }

        if (data.has(Param.TOTAL_DISCOUNT)) {
            totalDiscountSum = data.optLong(Param.TOTAL_DISCOUNT);
        }

        if (data.has(Param.PERSONAL_DISCOUNT_PERCENT)) {
            personalDiscountPercent = data.optInt(Param.PERSONAL_DISCOUNT_PERCENT);
        }

        if (data.has(Param.TYPE)) {
            subType = JSON.optString(data, Param.TYPE, subType);
        }
    }

    public PremiumServiceType getType() {
        return type;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public boolean hasSaleText() {
        return saleText != null && !saleText.isEmpty();
    }

    public String getSaleText() {
        return saleText;
    }

    public String getSlug() {
        return slug;
    }

    public String getOriginalTitle() {
        return originalTitle != null ? originalTitle : title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Current price uses formatDecimal, while old price and total discount use
     * formatCurrencyPrice, so their display formats may differ.
     */
    public String getPrice() {
        return AttrUtils.formatDecimal(price);
    }

    public String getOldPrice() {
        return AttrUtils.formatCurrencyPrice(oldPrice);
    }

    public boolean hasPersonalDiscount() {
        // All three conditions must hold. Example: percent 10, oldPrice 1000, price 900 gives
        // true; oldPrice 900 gives false, as does oldPrice 0.
        return personalDiscountPercent > 0 && oldPrice > 0 && oldPrice != price;
    }

    public String getTotalDiscountSum() {
        return AttrUtils.formatCurrencyPrice(totalDiscountSum);
    }

    public int getPersonalDiscountPercent() {
        return personalDiscountPercent;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public int compareTo(@NonNull PremiumItem another) {
        // Orders by slug only; this item's slug must be non-null or this throws.
        return slug.compareTo(another.slug);
    }

    @Override
    public boolean equals(Object obj) {
        // Two items are equal when their slugs match, whatever their other fields; this item's
        // slug must be non-null.
        return obj instanceof PremiumItem && slug.equals(((PremiumItem) obj).slug);
    }

    public boolean hasPriceForItem() {
        return priceForItemText != null && !priceForItemText.isEmpty();
    }

    public boolean hasPriceText() {
        return priceText != null && !priceText.isEmpty();
    }

    public boolean hasPriceUpgradeText() {
        return priceUpgradeText != null && !priceUpgradeText.isEmpty();
    }

    public boolean hasButtonText() {
        return buttonText != null && !buttonText.isEmpty();
    }

    public boolean hasTotalDiscountText() {
        return totalDiscountText != null && !totalDiscountText.isEmpty();
    }

    public CharSequence getPriceForItemText() {
        return priceForItemText;
    }

    public boolean hasDiscountSum() {
        return totalDiscountSum > 0;
    }

    public long getPriceForItem() {
        return priceForItem;
    }

    public String getSubType() {
        return subType;
    }

    public int getDurationDays() {
        return durationDays;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public String getId() {
        return id;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getPersonalDiscountPercentText() {
        return personalDiscountPercentText;
    }

    public String getPersonalDiscountPercentTextShort() {
        return personalDiscountPercentTextShort;
    }

    public String getPriceOldText() {
        return priceOldText;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getPriceUpgrade() {
        return priceUpgrade;
    }

    public String getPriceUpgradeText() {
        return priceUpgradeText;
    }

    public String getTitleShort() {
        return titleShort;
    }

    public String getTotalDiscountText() {
        return totalDiscountText;
    }

    public void setTotalDiscountText(String totalDiscountText) {
        this.totalDiscountText = totalDiscountText;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setOldPrice(long oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPriceForItem(long priceForItem) {
        this.priceForItem = priceForItem;
    }

    public void setTotalDiscountSum(long totalDiscountSum) {
        this.totalDiscountSum = totalDiscountSum;
    }

    public void setSaleText(String saleText) {
        this.saleText = saleText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setDurationDays(int durationDays) {
        this.durationDays = durationDays;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setPersonalDiscountPercent(int personalDiscountPercent) {
        this.personalDiscountPercent = personalDiscountPercent;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setType(PremiumServiceType type) {
        this.type = type;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setPersonalDiscountPercentText(String personalDiscountPercentText) {
        this.personalDiscountPercentText = personalDiscountPercentText;
    }

    public void setPersonalDiscountPercentTextShort(String personalDiscountPercentTextShort) {
        this.personalDiscountPercentTextShort = personalDiscountPercentTextShort;
    }

    public void setPriceForItemText(String priceForItemText) {
        this.priceForItemText = priceForItemText;
    }

    public void setPriceOldText(String priceOldText) {
        this.priceOldText = priceOldText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setPriceUpgrade(String priceUpgrade) {
        this.priceUpgrade = priceUpgrade;
    }

    public void setPriceUpgradeText(String priceUpgradeText) {
        this.priceUpgradeText = priceUpgradeText;
    }

    public void setTitleShort(String titleShort) {
        this.titleShort = titleShort;
    }

    public String getActiveFrom() {
        return activeFrom;
    }

    public void setActiveFrom(String activeFrom) {
        this.activeFrom = activeFrom;
    }

    public String getActiveTo() {
        return activeTo;
    }

    public void setActiveTo(String activeTo) {
        this.activeTo = activeTo;
    }

    public String getFullTitle() {
        // Only BOOST items append the amount text after a space, e.g. title "Boost" and amountText
        // "x3" give "Boost x3"; a null amountText is formatted as "null".
        if (type == PremiumServiceType.BOOST) {
            return String.format("%s %s", getTitle(), getAmountText());
        }
        return getTitle();
    }

    public String getDurationText() {
        return durationText;
    }
}
