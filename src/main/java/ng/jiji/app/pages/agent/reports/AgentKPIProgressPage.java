/*
 * Shows the progress report carried in the page request. bindSubviews finds the rows container.
 * fillData then takes the first data item, unwraps its "result" if present, and hands the object
 * to KPIReportRows, which rebuilds the rows. bindSubviews must run before fillData so that rows is
 * set.
 */
package ng.jiji.app.pages.agent.reports;

import android.view.View;
import android.widget.LinearLayout;

import ng.jiji.app.R;

import org.json.JSONObject;

/**
 * The agent's progress report of this month: the CRM's report-progress answer, field by field.
 * The report is loaded before the page opens; it has no month navigation.
 */
public class AgentKPIProgressPage extends AgentKPIBasePage {

    {
        setLayoutRes(R.layout.fragment_agent_kpi_progress);
    }

    private LinearLayout rows;

    @Override
    protected void bindSubviews(View view) {
        super.bindSubviews(view);
        rows = view.findViewById(R.id.report_rows);
    }

    @Override
    protected CharSequence getTitle() {
        return "Progress";
    }

    @Override
    protected void fillData() {
        fillHeader(R.id.progress);
        // Null or empty data gives an empty object, so the rows are only cleared.
        JSONObject data = request.getData() == null || request.getData().isEmpty()
                ? new JSONObject() : request.getData().get(0);
        // The answer is read from its "result" when it has one.
        JSONObject report = data.optJSONObject("result");
        KPIReportRows.fill(rows, report != null ? report : data);
    }
}
