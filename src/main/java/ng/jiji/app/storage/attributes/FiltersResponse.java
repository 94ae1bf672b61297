/*
 * Holds a parsed filters reply: the raw JSON object plus the filter parameter and top selection
 * lists that FiltersResponseParser built from it. The single package-private constructor sets
 * isDataValid to true.
 */
package ng.jiji.app.storage.attributes;

import java.util.List;

import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.TopSelectionFilter;

import org.json.JSONObject;

public class FiltersResponse {

    private final JSONObject rawData;
    private final List<FilterParams> filtersParams;
    private final List<TopSelectionFilter> topSelectionFilters;

    /**
     * Final and set only in the constructor, so isDataValid() returns true for every instance.
     */
    private final boolean isDataValid;

    FiltersResponse(JSONObject rawData, List<FilterParams> filtersParams, List<TopSelectionFilter> topSelectionFilters) {
        this.rawData = rawData;
        this.filtersParams = filtersParams;
        this.topSelectionFilters = topSelectionFilters;
        this.isDataValid = true;
    }

    JSONObject getRawData() {
        return rawData;
    }

    public boolean isDataValid() {
        return isDataValid;
    }

    public List<FilterParams> getFiltersParams() {
        return filtersParams;
    }

    public List<TopSelectionFilter> getTopSelectionFilters() {
        return topSelectionFilters;
    }
}
