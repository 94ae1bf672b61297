/*
 * Connects the report page to its model. setInitialData must run before present or sendReport,
 * since both read the model. sendReport passes the type and text to the advert or user report
 * call, chosen by mode. The shared onFinish callback turns the response into a success or error
 * alert on the view.
 */
package ng.jiji.app.pages.seller.abuse;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.networking.base.OnFinish;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAbusePresenter extends BasePresenter<IReportAbuseView>
{

    private ReportAbuseModel model;

    public ReportAbusePresenter(IReportAbuseView view) {
        super(view);
    }

    public void setInitialData(PageRequest pageRequest) {
        model = new ReportAbuseModel(pageRequest);
    }

    public void present() {
        if (view == null)
            return;
        view.displayAbuseTypes(model.getFilteredAbuseTypes());
    }

    public void sendReport(String comment, int type) {
        try {
            JSONObject data = new JSONObject().put("type", type).put("text", comment);
            final int id = model.getReportId();
            // Only the two known modes send anything; a mode of 0 from missing data falls through
            // without a request.
            switch (model.getMode()) {
                case ReportAbusePage.ABUSE_ADVERT :
                    JijiApp.app().getApi().advertReportAbuse(id, data, onFinish);
                    break;
                case ReportAbusePage.ABUSE_USER :
                    JijiApp.app().getApi().userReportAbuse(id, data, onFinish);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Errors that view.handleError already handled stop here; otherwise a missing status counts as
     * success.
     */
    private OnFinish onFinish = (record, status) -> {
        if (view == null)
            return;
        if (view.handleError(status, record))
            return;

        String error = null;
        // The message is either a plain string or the first entry of error.text, so
        // {"error":{"text":["Too long"]}} shows Too long; anything else falls back to the generic
        // text.
        if (record.optString("status", "ok").equals("error")) {
            Object errors = record.opt("error");
            if (errors != null) {
                if (errors instanceof String)
                    error = (String)errors;
                else if (errors instanceof JSONObject) {
                    errors = ((JSONObject)errors).optJSONArray("text");
                    if (errors != null && ((JSONArray)errors).length() > 0) {
                        error = ((JSONArray)errors).optString(0, null);
                    }
                }
            }

            view.showError(error == null ? "You cannot send report at the moment!" : error);
        } else {
            view.showSuccess("Your report has been sent successfully!");
        }
    };
}
