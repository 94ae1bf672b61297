/*
 * Shows one month of an agent's KPI figures and lets the user step to the previous or next month.
 * bindSubviews looks up seventeen text views, and fillData reads the first JSON object in the page
 * request and writes one value into each view. onClick fetches another month, replaces the
 * request's id and data, then calls fillData again. The request is the state they share: fillData
 * needs bindSubviews to have run and the request data to hold at least one object.
 */
package ng.jiji.app.pages.agent.reports;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class AgentKPISummaryPage extends AgentKPIBasePage implements
        View.OnClickListener
{
    {
        // The instance initializer runs when the page is constructed, so the layout is chosen
        // before any view lifecycle method.
        setLayoutRes(R.layout.fragment_agent_kpi_summary);
    }

    private TextView month;
    private TextView promotedHigh;
    private TextView lowToMedium;
    private TextView mediumToLow;
    private TextView lowAcquired;
    private TextView activatedFb;
    private TextView bonus;
    private TextView totalMoney;
    private TextView totalServices;
    private TextView totalClients;
    private TextView trials;

    private TextView totalMoneyFirst;
    private TextView totalServicesFirst;
    private TextView totalClientsFirst;
    private TextView totalMoneyRecurrent;
    private TextView totalServicesRecurrent;
    private TextView totalClientsRecurrent;

    @Override
    protected void bindSubviews(View view) {
        // The base class binds its own views first; the fields below are then found in the same
        // inflated view.
        super.bindSubviews(view);
        month = view.findViewById(R.id.month);
        bonus = view.findViewById(R.id.bonus);
        totalMoney = view.findViewById(R.id.total_money);
        totalServices = view.findViewById(R.id.total_services);
        totalClients = view.findViewById(R.id.total_clients);
        trials = view.findViewById(R.id.trials);
        promotedHigh = view.findViewById(R.id.promoted_high);
        lowToMedium = view.findViewById(R.id.low_to_medium);
        mediumToLow = view.findViewById(R.id.medium_to_low);
        lowAcquired = view.findViewById(R.id.low_acquired);
        activatedFb = view.findViewById(R.id.activated_fb);

        totalMoneyFirst = view.findViewById(R.id.total_money_first);
        totalServicesFirst = view.findViewById(R.id.total_services_first);
        totalClientsFirst = view.findViewById(R.id.total_clients_first);
        totalMoneyRecurrent = view.findViewById(R.id.total_money_recurrent);
        totalServicesRecurrent = view.findViewById(R.id.total_services_recurrent);
        totalClientsRecurrent = view.findViewById(R.id.total_clients_recurrent);
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.agent_kpi_report);
    }

    @Override
    protected void fillData() {
        fillHeader(R.id.stats_summary);

        // Only the first object is read; an empty or missing data list makes this line throw, so
        // callers must fill the request before calling fillData.
        JSONObject o = request.getData().get(0);

        // The two arrays are parallel and their order must match: index i pairs a view with its
        // JSON key, e.g. index 2 pairs totalMoney with "payments_money".
        TextView[] tv = new TextView[]{
                month, bonus, totalMoney, totalServices, totalClients, trials,
                promotedHigh, lowToMedium, mediumToLow, lowAcquired, activatedFb,
                totalMoneyFirst, totalServicesFirst, totalClientsFirst,
                totalMoneyRecurrent, totalServicesRecurrent, totalClientsRecurrent
        };
        String[] tags = new String[]{
                "month", "bonus", "payments_money", "payments_count", "payments_users",
                "trials_count", "promoted_to_high_count", "low_to_medium_count",
                "medium_to_low_count", "low_acquired_count", "activated_all_count",
                "payments_first_money", "payments_first_count", "payments_users_first",
                "payments_recurrent_money", "payments_recurrent_count", "payments_users_recurrent"
        };

        for (int i = 0; i < tv.length; i++) {
            // Views are matched by identity to choose their format; views without a special branch
            // fall through to the plain copy at the end.
            if (tv[i] == totalClientsRecurrent) {
                CharSequence cs = "0";
                try {
                    // A missing or null count shows as "0"; with percent_recurrent "40" that gives
                    // "0(40%)", and a count of 12 gives "12(40%)".
                    if (!o.isNull(tags[i]))
                        cs = o.getString(tags[i]);
                    if (!o.isNull("percent_recurrent"))
                        cs = cs + "(" + o.getString("percent_recurrent") + "%)";
                    tv[i].setText(cs);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else if (tv[i] == totalClientsFirst) {
                CharSequence cs = "0";
                try {
                    if (!o.isNull(tags[i]))
                        cs = o.getString(tags[i]);
                    if (!o.isNull("percent_first"))
                        cs = cs + "(" + o.getString("percent_first") + "%)";
                    tv[i].setText(cs);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else if (tv[i] == bonus) {
                CharSequence cs = "0";
                try {
                    if (!o.isNull(tags[i]))
                        cs = o.getString(tags[i]);
                    // The currency symbol is prefixed even when the bonus is absent, so the view
                    // shows the symbol followed by "0".
                    cs = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol() + cs;
                    tv[i].setText(cs);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else if (tv[i] == activatedFb) {
                try {
                    // This view has no "0" fallback: it shows all and 2+ activations as
                    // "all/2plus", e.g. 10 and 4 give "10/4", and a missing key throws and leaves
                    // the old text.
                    tv[i].setText(String.format(
                            Locale.US,
                            "%s/%s",
                            o.getString("activated_all_count"),
                            o.getString("activated_2plus_count")
                    ));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else {
                CharSequence cs = "0";
                try {
                    if (!o.isNull(tags[i]))
                        cs = o.getString(tags[i]);
                    tv[i].setText(cs);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.prev_month || v.getId() == R.id.next_month) {
            // the tag holds the month as year * 12 + zero-based month
            int selectedMonth = (Integer) v.getTag();
            // For a tag of y * 12 + 11 this gives year y and month 12; a tag of y * 12 gives month
            // 1, so the +1 maps the zero-based remainder to a calendar month.
            int selyear = selectedMonth / 12;
            int selmonth = (selectedMonth % 12) + 1;
            String date = String.format(Locale.US,
                    "%04d-%02d-01",
                    selyear,
                    selmonth
            );

            final Dialog dialog = callbacks.progressShow(R.string.collecting_data);
            JijiApp.app().getApiCrm().agentKPI(date, (result, status) -> {
                try {
                    // Dismissal is wrapped because the page may have gone away while the request
                    // was running.
                    dialog.dismiss();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                // A late response for a closed page is dropped before it can touch the request or
                // views.
                if (isFinishing() || request == null)
                    return;

                if (result != null && status == Status.S_OK) {
                    try {
                        // The shown month is stored in the request, and the data becomes a
                        // one-element list so that fillData's get(0) reads the new month.
                        request.setId(selectedMonth);
                        request.setData(new ArrayList<>());
                        request.getData().add(result.getJSONObject("result"));
                        fillData();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                } else {
                    // A null result or any status other than S_OK goes to the shared error
                    // handler, and the old figures stay on screen.
                    callbacks.handleError(status, result);
                }
            });
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.AGENT_REPORTS;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }
}
