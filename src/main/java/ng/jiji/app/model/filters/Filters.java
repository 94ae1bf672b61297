/*
 * Turns a JSON array of filter objects into an ordered list of Filter instances, one per element,
 * built once at construction.
 */
package ng.jiji.app.model.filters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Filters {

    public interface OnChangedListener {
        void onFiltersChanged(Filters filters);
    }

    private List<Filter> list;

    public Filters(JSONArray data)
    {
        load(data);
    }

    public int count()
    {
        return list == null ? 0 : list.size();
    }

    public List<Filter> get()
    {
        return list;
    }

    private void load(JSONArray data)
    {
        // Every element must be a JSON object, because optJSONObject gives null otherwise and the
        // Filter constructor then fails.
        list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++)
        {
            Filter filter = new Filter(data.optJSONObject(i));
            list.add(filter);
        }
    }
}
