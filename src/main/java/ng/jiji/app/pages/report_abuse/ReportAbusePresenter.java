/*
 * Carries the abuse-report flow between the page and the API: the model built from the page
 * request, and the reason the user picked. setInitialData must run before present,
 * openReportReasonPicker or sendReport, since each of them reads the model. Sending needs a picked
 * reason and posts the type id and comment to the advert or user endpoint by mode; the shared
 * onFinish callback then shows an error or success on the view.
 */
package ng.jiji.app.pages.report_abuse;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.networking.base.OnFinish;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAbusePresenter extends BasePresenter<IReportAbuseView> {

    private ReportAbuseModel model;
    private AbuseType currentAbuseType;

    ReportAbusePresenter(IReportAbuseView view) {
        super(view);
    }

    public void setInitialData(PageRequest request) {
        model = new ReportAbuseModel(request);
    }

    public void present() {
        view.showAd(model.getAdTitle(), model.getAdImageUrl());
    }

    /**
     * Stops if the view is gone or handleError dealt with the status; a missing status counts as
     * "ok". The error may be a string or an object whose "text" array gives its first item, e.g.
     * {"status":"error","error":{"text":["Too short"]}} shows "Too short"; any other shape passes
     * null.
     */
    private OnFinish onFinish = (data, status) -> {
        if (view == null) return;
        if (view.handleError(status, data)) return;

        if (data.optString("status", "ok").equals("error")){
            Object errors = data.opt("error");
            String errorMsg = null;
            if (errors != null) {
                if (errors instanceof String) {
                    errorMsg = (String) errors;
                } else if (errors instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) errors).optJSONArray("text");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        errorMsg = jsonArray.optString(0, null);
                    }
                }
            }
            view.showError(errorMsg);
        } else {
            view.showSuccess();
        }
    };

    void sendReport(String text) {
        if (currentAbuseType == null) {
            view.showInstantMessage(1000, R.string.select_report_reason);
            return;
        }
        try {
            JSONObject report = new JSONObject()
                    .put("type", currentAbuseType.getId())
                    .put("text", text);

            // In user mode the report id is the user to report.
            int reportId = model.getReportId();
            // A mode other than the two constants, including the default 0, sends nothing.
            switch (model.getMode()) {
                case ReportAbusePage.ABUSE_ADVERT:
                    JijiApp.app().getApi().advertReportAbuse(reportId, report, onFinish);
                    break;
                case ReportAbusePage.ABUSE_USER:
                    JijiApp.app().getApi().userReportAbuse(reportId, report, onFinish);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setAbuseType(AbuseType abuseType) {
        this.currentAbuseType = abuseType;
        // The choice is stored even when the view is finishing; only the display update is
        // skipped.
        if (view != null && !view.isFinishing()) {
            view.showAbuseType(abuseType);
        }
    }

    void openReportReasonPicker() {
        List<AbuseType> filteredAbuseTypes = model.getFilteredAbuseTypes();
        // With no allowed types, a short message is shown instead of an empty picker.
        if (filteredAbuseTypes == null || filteredAbuseTypes.isEmpty()) {
            view.showInstantMessage(1000, R.string.crop__wait);
            return;
        }
        view.showReportReasonPicker(filteredAbuseTypes, currentAbuseType);
    }
}
