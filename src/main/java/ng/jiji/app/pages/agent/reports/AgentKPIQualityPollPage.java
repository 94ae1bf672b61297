/*
 * Shows the quality poll report for one month. fillData reads the first data item of the request
 * and fills each text view of IDS with the value for the matching KEYS entry; the two percent
 * views are also coloured. The previous and next month buttons fetch that month's report from the
 * CRM. On success the request's id and data are replaced and fillData runs again; other clicks go
 * to the base page.
 */
package ng.jiji.app.pages.agent.reports;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * The agent's quality poll report of a month: visits checked by the poll and how clients rated
 * the visits and the ads (a percent of 80 or more shows green).
 */
public class AgentKPIQualityPollPage extends AgentKPIBasePage {

    {
        setLayoutRes(R.layout.fragment_agent_kpi_quality_poll);
    }

    /**
     * The page root, kept so fillData can look up the text views each time it runs.
     */
    private View layout;

    // ids and keys are paired by index.
    private static final int[] IDS = {
            R.id.month, R.id.all_visits, R.id.checked_visits, R.id.poll_good, R.id.poll_bad,
            R.id.poll_percent, R.id.ad_poll_good, R.id.ad_poll_bad, R.id.ad_poll_percent
    };
    /**
     * Must keep the same length and order as IDS; a new field needs an entry in both.
     */
    private static final String[] KEYS = {
            "month", "visits_all", "checked_visits", "result_good", "result_bad",
            "result_percent", "quality_good", "quality_bad", "quality_percent"
    };

    @Override
    protected void bindSubviews(View view) {
        super.bindSubviews(view);
        layout = view;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.agent_kpi_quality_poll_report);
    }

    @Override
    protected void fillData() {
        fillHeader(R.id.quality);

        // An empty list gives an empty object, so every view falls back to "0".
        JSONObject data = request.getData().isEmpty() ? new JSONObject() : request.getData().get(0);
        JSONObject polls = data.optJSONObject("polls_results");
        if (polls == null) {
            polls = new JSONObject();
        }
        for (int i = 0; i < IDS.length; i++) {
            TextView tv = layout.findViewById(IDS[i]);
            // Ids missing from the layout are skipped.
            if (tv == null) {
                continue;
            }
            // A top-level value wins, then "polls_results", then "0".
            String val = !data.isNull(KEYS[i]) ? data.optString(KEYS[i])
                    : !polls.isNull(KEYS[i]) ? polls.optString(KEYS[i]) : "0";
            // Only whole numbers are parsed: "85" is green and "79" is red. A value like "85.5"
            // throws, keeps the current colour and is still shown with "%". A missing value shows
            // "0%" in red.
            if (IDS[i] == R.id.poll_percent || IDS[i] == R.id.ad_poll_percent) {
                try {
                    tv.setTextColor(getResources().getColor(Integer.parseInt(val) >= 80
                            ? R.color.jiji_greenbutton : R.color.jiji_redbutton));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                val += "%";
            }
            tv.setText(val);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.prev_month || v.getId() == R.id.next_month) {
            // the tag holds the month as year * 12 + zero-based month
            final int selectedMonth = (Integer) v.getTag();
            // For example, a tag of 12 * y + 11 formats as year y, month 12, day 01; the year is
            // padded to four digits.
            String date = String.format(Locale.US, "%04d-%02d-01", selectedMonth / 12, selectedMonth % 12 + 1);
            // The dialog is kept so the callback can dismiss it; the dismiss is guarded because
            // the window may have gone.
            final Dialog dialog = callbacks.progressShow(R.string.collecting_data);
            JijiApp.app().getApiCrm().agentKPIQualityPoll(date, (result, status) -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isFinishing() || request == null) {
                    return;
                }
                if (result != null && status == Status.S_OK) {
                    // The month shown changes only on success.
                    request.setId(selectedMonth);
                    // Replaced by a one-item list so fillData reads the new report as get(0); a
                    // missing "result" gives an empty report.
                    request.setData(new ArrayList<>());
                    JSONObject report = result.optJSONObject("result");
                    request.getData().add(report != null ? report : new JSONObject());
                    fillData();
                } else {
                    // The failure goes to handleError, and the shown month and data stay as they
                    // were.
                    callbacks.handleError(status, result);
                }
            });
        } else {
            super.onClick(v);
        }
    }
}
