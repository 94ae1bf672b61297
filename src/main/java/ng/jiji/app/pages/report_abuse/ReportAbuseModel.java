/*
 * Reads the abuse-report screen's starting state from a PageRequest once, at construction: mode,
 * report id and two category ids from the first data item, the ad title and image URL from the
 * request arguments, and the abuse types from the request params. After that it is only read;
 * getFilteredAbuseTypes builds a fresh list on each call, keeping only the types allowed for the
 * stored top or sub category.
 */
package ng.jiji.app.pages.report_abuse;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAbuseModel {

    private int mode;
    private int reportId;
    private String adTitle;
    private String adImageUrl;
    private int topCategoryId;
    private int subCategoryId;

    private List<AbuseType> abuseTypeList;

    public ReportAbuseModel(PageRequest request) {
        parseInitialData(request);
        parseAbuseTypes(request);
    }

    private void parseInitialData(PageRequest request) {

        // extract mode, report id and category ids
        List<JSONObject> items = request.getData();
        JSONObject firstItem;
        // The assignment inside the condition runs only once the list is known to be non-empty;
        // with no usable first item, all four ints stay at 0.
        if (items != null && !items.isEmpty() && (firstItem = items.get(0)) != null) {
            mode = firstItem.optInt(ReportAbusePage.MODE, 0);
            reportId = firstItem.optInt(ReportAbusePage.REPORT_ID, 0);
            topCategoryId = firstItem.optInt(ReportAbusePage.TOP_CATEGORY_ID, 0);
            subCategoryId = firstItem.optInt(ReportAbusePage.SUB_CATEGORY_ID, 0);
        }

        // extract ad title and image url
        if (request.arguments != null) {
            // Both stay null when there are no arguments; the page hides the ad panel for a null
            // title.
            adTitle = request.arguments.get(ReportAbusePage.ARG_AD_TITLE);
            adImageUrl = request.arguments.get(ReportAbusePage.ARG_AD_IMAGE_URL);
        }
    }

    private void parseAbuseTypes(PageRequest request) {
        // Always a new list, so it is empty rather than null when the params or the "abuse_types"
        // array are missing; entries that are not objects are skipped.
        abuseTypeList = new ArrayList<>();
        JSONObject params = request.getParams();
        if (params != null && params.has("abuse_types")) {
            JSONArray abuseTypes = params.optJSONArray("abuse_types");
            if (abuseTypes != null && abuseTypes.length() > 0) {
                for (int i = 0; i < abuseTypes.length(); i++) {
                    JSONObject abuseType = abuseTypes.optJSONObject(i);
                    if (abuseType != null) {
                        abuseTypeList.add(new AbuseType(abuseType));
                    }
                }
            }
        }
    }

    /**
     * A type passes if its only-for list is null, empty or holds either category id, and its
     * exclude list is null or holds neither. Example: onlyFor [5], exclude [12], top 5, sub 12
     * passes the first test but fails the second, so it is hidden.
     */
    private boolean isShowableForCategory(List<Integer> onlyForList, List<Integer> excludeForList) {
        if (onlyForList != null && !onlyForList.isEmpty()
                && !onlyForList.contains(subCategoryId) && !onlyForList.contains(topCategoryId)) {
            return false;
        }
        return excludeForList == null ||
                (!excludeForList.contains(subCategoryId)  && !excludeForList.contains(topCategoryId));
    }

    public List<AbuseType> getFilteredAbuseTypes() {
        List<AbuseType> result = new ArrayList<>();
        if (abuseTypeList != null && !abuseTypeList.isEmpty()) {
            for (AbuseType item: abuseTypeList) {
                if (isShowableForCategory(item.getOnlyForList(), item.getExcludeForList())) {
                   result.add(item);
                }
            }
        }
        return result;
    }

    public int getReportId() {
        return reportId;
    }

    public int getMode() {
        return mode;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }
}
