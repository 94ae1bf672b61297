/*
 * Parser turns one response body into a FilterDynamicData, and the constructor only stores what it
 * is given, so every rule about missing or malformed parts lives in Parser.parse. Filters are
 * parsed first because the top selection pass looks each block's filter up among them by name. The
 * two filter lists are always non-null unmodifiable views, possibly empty, while the sort order
 * list is null whenever the response offers no usable sort order, so callers must null-check only
 * that one.
 */
package ng.jiji.app.pages.search_filters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The filters of a listing for the current request (the get_filters answer): the filters, the top
 * selection blocks, the sort orders offered and the number of ads the request finds.
 */
public class FilterDynamicData {

    private final List<FilterParams> filtersData;
    private final List<TopSelectionFilter> topSelectionFilters;
    private final List<SortOrder> sortOrders;
    /**
     * 0 when the response has no "found" value.
     */
    private final int totalFound;

    public FilterDynamicData(List<FilterParams> filtersData, List<TopSelectionFilter> topSelectionFilters,
                             List<SortOrder> sortOrders, int totalFound) {
        this.filtersData = filtersData;
        this.topSelectionFilters = topSelectionFilters;
        this.sortOrders = sortOrders;
        this.totalFound = totalFound;
    }

    public List<FilterParams> getFiltersData() {
        return filtersData;
    }

    public List<TopSelectionFilter> getTopSelectionFilters() {
        return topSelectionFilters;
    }

    public List<SortOrder> getSortOrders() {
        return sortOrders;
    }

    public int getTotalFound() {
        return totalFound;
    }

    /**
     * Reads {"filters": [...], "top_selection": [...], "sort": {"types": [{name, value}]}, "found"}.
     * A top selection block is multi-select when its filter is.
     */
    public static class Parser implements IObjectParser<FilterDynamicData> {

        @Override
        public FilterDynamicData parse(String responseBody, List<HttpHeader> headers) throws Exception {
            // A body that is not a JSON object makes this constructor throw, and the exception
            // leaves parse through its throws clause.
            JSONObject json = new JSONObject(responseBody);

            List<FilterParams> filters = new ArrayList<>();
            // A missing or non-array "filters" leaves the list empty, and entries that are not
            // objects are skipped.
            JSONArray filtersJson = json.optJSONArray("filters");
            if (filtersJson != null) {
                FilterParams.Converter converter = new FilterParams.Converter();
                for (int i = 0; i < filtersJson.length(); i++) {
                    JSONObject filter = filtersJson.optJSONObject(i);
                    if (filter != null) {
                        filters.add(converter.parse(filter));
                    }
                }
            }

            List<TopSelectionFilter> topSelections = new ArrayList<>();
            JSONArray topJson = json.optJSONArray("top_selection");
            if (topJson != null) {
                for (int i = 0; i < topJson.length(); i++) {
                    JSONObject item = topJson.optJSONObject(i);
                    if (item == null) continue;
                    TopSelectionFilter topSelection = new TopSelectionFilter(item);
                    // The loop does not stop at the first match, so if several filters share the
                    // slug the last one sets the flag, and a block whose slug matches no filter
                    // keeps whatever its constructor set.
                    for (FilterParams filter : filters) {
                        if (filter.getName().equals(topSelection.getFilterSlug())) {
                            topSelection.setMultiSelect("multiselect".equals(filter.getInputType()));
                        }
                    }
                    topSelections.add(topSelection);
                }
            }

            List<SortOrder> sorts = new ArrayList<>();
            JSONObject sort = json.optJSONObject("sort");
            // A missing "sort" object or "types" array both leave sorts empty.
            JSONArray types = sort == null ? null : sort.optJSONArray("types");
            if (types != null) {
                for (int i = 0; i < types.length(); i++) {
                    JSONObject type = types.optJSONObject(i);
                    // Entries without a name are dropped, and value falls back to the name:
                    // {"name":"price"} becomes SortOrder("price", "price").
                    if (type != null && !type.optString("name").isEmpty()) {
                        sorts.add(new SortOrder(type.optString("name"), type.optString("value", type.optString("name"))));
                    }
                }
            }

            return new FilterDynamicData(
                    Collections.unmodifiableList(filters),
                    Collections.unmodifiableList(topSelections),
                    sorts.isEmpty() ? null : Collections.unmodifiableList(sorts),
                    json.optInt("found", 0)
            );
        }
    }
}
