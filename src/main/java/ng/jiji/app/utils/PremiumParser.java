/*
 * Turns the server's JSON for premium packages into PremiumServiceItem and PremiumAdvantage
 * objects. The package parser reads the id and type with fallbacks, defaults the flags, copies the
 * text fields and keeps the whole object on the item. The type slug is mapped to
 * PremiumServiceType case-insensitively.
 */
package ng.jiji.app.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.common.entities.premium.PremiumAdvantage;
import ng.jiji.app.common.entities.premium.PremiumServiceItem;
import ng.jiji.app.pages.user.premium.PremiumServiceType;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the premium packages (top, boost, VIP+...) of the server's answers into the older
 * screens' items.
 */
public final class PremiumParser {

    private PremiumParser() {}

    /**
     * The package, or null for null data. "main_type" ("top", "boost", "vip+", "free") gives the
     * kind; prices, texts and the rest are read by the item itself.
     */
    public static PremiumServiceItem parsePremiumServiceItem(JSONObject data) {
        if (data == null) {
            return null;
        }
        PremiumServiceItem item = new PremiumServiceItem();
        String id = JSON.optString(data, "id");
        // When "id" gives null, "package_id" is used instead.
        item.setId(id != null ? id : JSON.optString(data, "package_id"));
        // The value of "type" is passed as the fallback for "main_type" before the slug is mapped.
        item.setType(parseType(JSON.optString(data, "main_type", JSON.optString(data, "type"))));
        // With org.json's optBoolean, a missing or unreadable "can_buy" counts as buyable and a
        // missing "is_active" as inactive.
        item.setCanBuy(data.optBoolean("can_buy", true));
        item.setActive(data.optBoolean("is_active", false));
        item.setAmountText(JSON.optString(data, "amount_text"));
        item.setButtonText(JSON.optString(data, "button_text"));
        item.setPersonalDiscountPercentText(JSON.optString(data, "personal_discount_percent_text"));
        item.setPersonalDiscountPercentTextShort(JSON.optString(data, "personal_discount_percent_text_short"));
        item.setPriceForItemText(JSON.optString(data, "price_for_item_text"));
        item.setPriceOldText(JSON.optString(data, "price_old_text"));
        item.setPriceText(JSON.optString(data, "price_text"));
        item.setPriceUpgrade(JSON.optString(data, "price_upgrade"));
        item.setPriceUpgradeText(JSON.optString(data, "price_upgrade_text"));
        item.setTitleShort(JSON.optString(data, "title_short"));
        item.setTotalDiscountText(JSON.optString(data, "total_discount_text"));
        item.setActiveFrom(JSON.optString(data, "active_from"));
        item.setActiveTo(JSON.optString(data, "active_to"));
        // The full object is kept on the item, so fields not copied above can still be read from
        // it.
        item.setSpecificData(data);
        return item;
    }

    private static PremiumServiceType parseType(String slug) {
        if (slug == null) {
            return null;
        }
        // Matching ignores case, so "VIP+" and "vip_plus" both map to VIP_PLUS. Any unknown slug
        // gives null, which leaves the item without a type.
        switch (slug.toLowerCase(Locale.US)) {
            case "top":
                return PremiumServiceType.TOP;
            case "boost":
                return PremiumServiceType.BOOST;
            case "vip+":
            case "vip_plus":
                return PremiumServiceType.VIP_PLUS;
            case "free":
            case "post_free":
                return PremiumServiceType.FREE;
            default:
                return null;
        }
    }

    /**
     * The advantages of a package, in order; null without them.
     */
    public static List<PremiumAdvantage> parseAdvantages(JSONArray data) {
        if (data == null) {
            return null;
        }
        // An empty array gives an empty list; only a null array gives null.
        List<PremiumAdvantage> advantages = new ArrayList<>(data.length());
        for (int i = 0; i < data.length(); i++) {
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            JSONObject advantage = data.optJSONObject(i);
            if (advantage != null) {
                advantages.add(new PremiumAdvantage(advantage));
            }
        }
        return advantages;
    }
}
