/*
 * Holds a min and max integer read from a JSON object; optInt gives 0 for keys that are missing or
 * not numeric.
 */
package ng.jiji.app.pages.search_filters;

import org.json.JSONObject;

class RangeFilterData {

    private final int min;
    private final int max;

    RangeFilterData(JSONObject object) {
        min = object.optInt("min");
        max = object.optInt("max");
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }
}
