/*
 * Builds report state from a page request. The first data object supplies the mode, the target id
 * and the two category ids, and the params carry the list of abuse types. The presenter asks it
 * for the types that apply to the current categories, and for the mode and id to send a report
 * with.
 */
package ng.jiji.app.pages.seller.abuse;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAbuseModel {
    private int mode;
    private int reportId;
    private List<AbuseType> abuseTypeList;
    private int topCategoryId;
    private int subCategoryId;

    public ReportAbuseModel(PageRequest initialRequest) {
        parseInitialData(initialRequest);
        parseAbuseTypes(initialRequest);
    }

    /**
     * Missing data or a null first element leaves all four ints at 0.
     */
    private void parseInitialData(PageRequest initialRequest) {
        final List<JSONObject> data = initialRequest.getData();
        if (data == null || data.isEmpty())
            return;
        JSONObject object = data.get(0);
        if (object == null)
            return;
        mode = object.optInt(ReportAbusePage.MODE, 0);
        reportId = object.optInt(ReportAbusePage.REPORT_ID, 0);
        topCategoryId = object.optInt(ReportAbusePage.TOP_CATEGORY_ID, 0);
        subCategoryId = object.optInt(ReportAbusePage.SUB_CATEGORY_ID, 0);
    }

    private void parseAbuseTypes(PageRequest initialRequest) {
        // The list is created before any early return, so the field is always a list after
        // construction; null array entries are skipped.
        abuseTypeList = new ArrayList<>();
        final JSONObject params = initialRequest.getParams();
        if(params == null || !params.has("abuse_types"))
            return;

        final JSONArray abuseTypes = params.optJSONArray("abuse_types");
        if (abuseTypes == null || abuseTypes.length() == 0)
            return;
        for (int i = 0; i < abuseTypes.length(); i++) {
            JSONObject object = abuseTypes.optJSONObject(i);
            if (object == null)
                continue;
            abuseTypeList.add(new AbuseType(object));
        }
    }

    /**
     * A non-empty only-for list requires the sub or top category to be in it, and an exclude list
     * then vetoes either id. Example: top 5, sub 12, only-for [5] and exclude [12] gives false;
     * with an empty exclude list it gives true.
     */
    private boolean isShowableForCategory(List<Integer> onlyForList, List<Integer> excludeForList) {
        boolean isAllowed = true;
        if (onlyForList != null && !onlyForList.isEmpty()) {
            isAllowed = onlyForList.contains(subCategoryId) || onlyForList.contains(topCategoryId);
        }
        if (excludeForList != null) {
            isAllowed = isAllowed && !excludeForList.contains(subCategoryId) && !excludeForList.contains(topCategoryId);
        }
        return isAllowed;
    }

    public List<AbuseType> getFilteredAbuseTypes() {
        List<AbuseType> result = new ArrayList<>();
        if (abuseTypeList != null && !abuseTypeList.isEmpty()) {
            for (AbuseType type : abuseTypeList) {
                if (isShowableForCategory(type.getOnlyForList(), type.getExcludeForList())) {
                    result.add(type);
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
}
