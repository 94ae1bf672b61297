/*
 * Reads a discount package's fields once from its JSON into final fields.
 */
package ng.jiji.agent.entities;

import org.json.JSONObject;

/**
 * A discount the agent may give a company on a package: the package, its category, the percent,
 * and the CRM link that gives it.
 */
public class GiveDiscountPackageInfo {

    private final String name;
    private final String categoryTitle;
    private final int percent;
    private final String url;

    /**
     * Missing or JSON-null texts become null and a missing percent becomes 0, so callers must
     * handle both before showing a row.
     */
    public GiveDiscountPackageInfo(JSONObject json) {
        name = json.isNull("name") ? null : json.optString("name");
        categoryTitle = json.isNull("category_title") ? null : json.optString("category_title");
        percent = json.optInt("percent", 0);
        url = json.isNull("url") ? null : json.optString("url");
    }

    public String getName() {
        return name;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public int getPercent() {
        return percent;
    }

    public String getUrl() {
        return url;
    }
}
