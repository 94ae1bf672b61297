/*
 * Holds one package group, top or boost: its title, its CategoryPackages keyed by category key,
 * and its chart items. The constructor parses categories from the "data" object, while chart items
 * arrive only through a later setChartData call, so getChartData returns an empty list until then.
 */
package ng.jiji.app.pages.user.premium.services.model;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class PremiumPackageInfo {
    private final PackageType type;
    private final String title;
    private final Map<String, CategoryPackages> categorizedPackages;
    private final List<PremiumChartItem> chartData = new ArrayList<>();

    PremiumPackageInfo(PackageType type, JSONObject jsonObject) {
        this.type = type;
        title = JSON.optString(jsonObject, "title");
        categorizedPackages = parsePackageCategories(jsonObject.optJSONObject("data"));
    }

    public PackageType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null for a category key that is not in the map; setCurrentCategory relies on
     * catching the failure that follows.
     */
    public CategoryPackages getPackages(String category) {
        return categorizedPackages.get(category);
    }

    public List<PremiumChartItem> getChartData() {
        return chartData;
    }

    private Map<String, CategoryPackages> parsePackageCategories(JSONObject data) {
        final Map<String, CategoryPackages> map = new HashMap<>();
        Stream.of(data.keys()).forEach(key ->
                map.put(key, new CategoryPackages(key, data.optJSONObject(key))));
        return map;
    }

    /**
     * Clears first so a repeated call replaces the chart items instead of appending to them.
     */
    void setChartData(JSONArray arr) {
        chartData.clear();
        for (int i = 0; i < arr.length(); i++) {
            chartData.add(new PremiumChartItem(arr.optJSONObject(i)));
        }
    }
}
