/*
 * Range filter that finds its min and max bounds and parameter names in filter_data, then turns
 * parameter values into a JSON value holding only the bounds that differ from the defaults.
 */
package ng.jiji.app.common.entities.filters;

import java.util.Iterator;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class SliderFilter extends Filter {
    public String filterNameMin;
    public String filterNameMax;
    /**
     * These initializers run after the Filter constructor and before findFilterRange, so they are
     * the defaults when filter_data lacks a bound.
     */
    public int lowRange = 0;
    public int highRange = Integer.MAX_VALUE;
    public int lowValue = 0;
    public int highValue = Integer.MAX_VALUE;

    SliderFilter(JSONObject filter) {
        super(filter);
        findFilterRange(getFilterData());
    }

    private void findFilterRange(JSONObject data) {
        if (data != null) {
            Iterator<String> keyIter = data.keys();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                // Any key ending in "min" or "max" counts, and if several match, the one the
                // iterator visits last wins; the field name defaults to the key, and the value
                // defaults to the "default" bound.
                if (key.endsWith("min")) {
                    JSONObject jobj = data.optJSONObject(key);
                    if (jobj != null) {
                        filterNameMin = JSON.optString(jobj, "fieldname", key);
                        lowRange = jobj.optInt("default", 0);
                        lowValue = jobj.optInt("value", lowRange);
                    }
                } else if (key.endsWith("max")) {
                    JSONObject jobj = data.optJSONObject(key);
                    if (jobj != null) {
                        filterNameMax = JSON.optString(jobj, "fieldname", key);
                        highRange = jobj.optInt("default", Integer.MAX_VALUE);
                        highValue = jobj.optInt("value", highRange);
                    }
                }
            }
        }
        // Without a matching key the names follow filterName, e.g. "price" gives "price__min" and
        // "price__max".
        if (filterNameMin == null) {
            filterNameMin = filterName + "__min";
        }
        if (filterNameMax == null) {
            filterNameMax = filterName + "__max";
        }
    }

    @Override
    public void readValueFromParams(JSONObject params) {
        if (params == null) {
            lowValue = lowRange;
            highValue = highRange;
            this.value = null;
        } else {
            lowValue = params.optInt(filterNameMin, lowRange);
            highValue = params.optInt(filterNameMax, highRange);
            // A selection equal to the full range means no restriction, so value is cleared.
            // Example: with range 0 to 1000, params {"price__min":200} gives value
            // {"price__min":200} with the max left out.
            if (lowRange == lowValue && highValue == highRange) {
                this.value = null;
            } else
            {
                JSONObject value = new JSONObject();
                if (lowRange != lowValue) {
                    try {
                        value.put(filterNameMin, lowValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (highValue != highRange) {
                    try {
                        value.put(filterNameMax, highValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                this.value = value;
            }
        }
    }
}
