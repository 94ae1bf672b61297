/*
 * Formats and parses prices as text. Amounts are printed with US-style comma grouping, optionally
 * after the currency symbol from the config prefs. digitsOnly and replaceNonDigits go the other
 * way, reading a number back out of free text. nicePrice chains the two for an advert JSON.
 */
package ng.jiji.app.utils;

import java.util.Locale;

import ng.jiji.app.JijiApp;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AttrUtils {
    /**
     * Locale.US fixes the grouping to commas whatever the device locale: with symbol S, 1500000
     * becomes "S1,500,000", with no space between them.
     */
    public static String formatCurrencyPrice(long price) {
        return String.format(
            Locale.US,
            "%s%,d",
            JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(),
            price
        );
    }

    /**
     * The number with thousands separators and no currency sign, e.g. 1500000 -> "1,500,000".
     */
    public static String formatDecimal(long value) {
        return String.format(Locale.US, "%,d", value);
    }

    /**
     * The digits of the text read as one number ("₦ 1,500" -> 1500); 0 when there are none.
     */
    public static long digitsOnly(String text) {
        String digits = replaceNonDigits(text);
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            // A long holds at most 19 digits, so only the first 18 digits are kept, which stops
            // parseLong from overflowing. "12345678901234567890" gives 123456789012345678.
            return Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The text with everything but the digits removed; "" for null.
     */
    public static String replaceNonDigits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /**
     * The advert's "price" as a currency amount, or "Negotiable" when it has none.
     */
    public static String nicePrice(JSONObject advert) {
        // A null advert, a missing price or a price with no digits or only zeros gives 0, and
        // therefore "Negotiable".
        long price = advert == null ? 0 : digitsOnly(JSON.optString(advert, "price", ""));
        return price > 0 ? formatCurrencyPrice(price) : "Negotiable";
    }
}
