/*
 * One point of an advert's price history: a date text, a label and a price value, read from a JSON
 * object or given directly.
 */
package ng.jiji.bl_entities.ad;

import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AdDatePrice {
    private final String date;
    private final String label;
    private final long value;

    AdDatePrice(JSONObject json) {
        String date = JSON.optString(json, "date");
        // Only text in the four-two-two digit form, separated by dashes, is passed to the compact
        // chart format; any other text, or null, is kept as it is.
        if(date != null && date.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}"))
            date = DateUtils.compactChartDate(date);
        this.date = date;
        this.label = JSON.optString(json, "label");
        // A missing or non-numeric value reads as 0.
        this.value = json.optLong("value", 0);
    }

    public AdDatePrice(String date, String label, long value)  {
        this.date = date;
        this.label = label;
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public long getValue() {
        return value;
    }
}
