/*
 * Ordered list of Filter objects built from a JSON array and written back by getAsJSON in the same
 * order; entries whose visual_type is slider become SliderFilter.
 */
package ng.jiji.app.common.entities.filters;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class Filters {
    private List<Filter> list;

    public Filters(JSONArray filters) {
        load(filters);
    }

    public int count() {
        return list == null ? 0 : list.size();
    }

    public List<Filter> get() {
        return list;
    }

    private void load(JSONArray jsonArray) {
        // The list is created before the null check, so count and get see an empty list rather
        // than null after a null array.
        list = new ArrayList<>();

        if (jsonArray == null) {
            return;
        }

        Filter filter;
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jFilter = jsonArray.optJSONObject(i);

            // The match ignores case, so "Slider" also yields a SliderFilter.
            if (JSON.optString(jFilter, "visual_type", "").equalsIgnoreCase("slider")) {
                filter = new SliderFilter(jFilter);
            } else {
                filter = new Filter(jFilter);
            }

            list.add(filter);
        }
    }

    public JSONArray getAsJSON() {
        JSONArray array = new JSONArray();

        if (list == null) {
            return array;
        }

        // A filter whose getAsJSON throws is logged and left out of the array.
        for (Filter filter : list) {
            try {
                array.put(filter.getAsJSON());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return array;
    }
}
