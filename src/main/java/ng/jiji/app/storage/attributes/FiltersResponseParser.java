/*
 * Turns a filters reply into a FiltersResponse. It collects filter parameters first, then builds
 * top selection filters and marks each one multi-select when a parameter of the same name has
 * input type multiselect. The parameters must be parsed first, because that matching reads the
 * finished parameter list.
 */
package ng.jiji.app.storage.attributes;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiltersResponseParser implements IObjectParser<FiltersResponse> {

    public FiltersResponse parse(JSONObject json) {
        List<FilterParams> paramsList = new ArrayList<>();
        List<TopSelectionFilter> filterList = new ArrayList<>();

        JSONArray jsonFilterParams = null;

        // isNull is true for a missing key and for an explicit JSON null, and either case switches
        // to schema. A filters value that is not an array gives null and no parameters.
        if (!json.isNull("filters")) {
            jsonFilterParams = json.optJSONArray("filters");
        } else { // fallback to the "schema" key
            jsonFilterParams = json.optJSONArray("schema");
        }
        if (jsonFilterParams != null) {
            final FilterParams.Converter paramsConverter = new FilterParams.Converter();
            for (int i = 0; i < jsonFilterParams.length(); i++) {
                // Entries that are not JSON objects are skipped rather than failing the whole
                // parse.
                JSONObject param = jsonFilterParams.optJSONObject(i);
                if (param != null) {
                    paramsList.add(paramsConverter.parse(param));
                }
            }
        }

        JSONArray jsonTopSelection = json.optJSONArray("top_selection");
        if (jsonTopSelection != null) {
            for (int i = 0; i < jsonTopSelection.length(); i++) {
                JSONObject jsonTopSelectionItem = jsonTopSelection.optJSONObject(i);
                if (jsonTopSelectionItem == null) {
                    continue;
                }
                final TopSelectionFilter filter = new TopSelectionFilter(jsonTopSelectionItem);

                // Example: a top selection with slug brand matching a parameter named brand with
                // input type multiselect gets setMultiSelect(true). Any other input type gives
                // false, and with no matching name the flag keeps its constructor value.
                if (filter.getFilterSlug() != null && !paramsList.isEmpty()) {
                    Stream.of(paramsList)
                            .filter(filterParams -> filter.getFilterSlug().equals(filterParams.getName()))
                            .findFirst()
                            .executeIfPresent(filterParams -> filter.setMultiSelect("multiselect".equals(filterParams.getInputType())));
                }
                filterList.add(filter);
            }
        }
        return new FiltersResponse(json, paramsList, filterList);
    }

    @Override
    public FiltersResponse parse(String result, List<HttpHeader> headers) throws Exception {
        return parse(new JSONObject(result));
    }

}
