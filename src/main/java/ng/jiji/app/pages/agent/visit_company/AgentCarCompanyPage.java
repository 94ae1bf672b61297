/*
 * Shows one dealer company and lets the agent schedule the next visit and report a visit. The
 * company comes either from the request's extra data or from the CRM API, and a loaded one is
 * stored back into the request, so a later onViewCreated with the same request fills from it
 * without loading. Until then com is null, and every click except the date field falls through to
 * the base page. Scheduling and reporting each send a request and act on the reply when the status
 * is S_OK; on S_ERROR they update the screen and AgentDB as if offline, and any other status goes
 * to handleError.
 */
package ng.jiji.app.pages.agent.visit_company;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.app.model.CompanyInfo;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.utils.DateUtils;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * One car dealer the agent visits. From here the agent schedules the next visit and reports a
 * visit; both are also written to AgentDB, so a visit made without a connection is sent later
 * (AgentsRegularUploadJob).
 */
public class AgentCarCompanyPage extends BaseAgentPage implements DatePickerDialog.OnDateSetListener {

    /**
     * The page's root view, kept for the lookups the callbacks make after onViewCreated.
     */
    private View layout;
    /**
     * Null until loaded; onClick lets only the date field through while it is null, since the
     * other actions read it.
     */
    private CompanyInfo com;

    public AgentCarCompanyPage() {
        setLayoutRes(R.layout.fragment_agent_car_company);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        layout = view;
        // The router loads the company before opening the page (as CompanyInfo); otherwise it is
        // loaded here by the request's id.
        if (request.getExtraData() instanceof CompanyInfo) {
            com = (CompanyInfo) request.getExtraData();
            fillCompany();
        } else {
            com = null;
            loadCompany();
        }
    }

    private void fillCompany() {
        com.fillCompany(layout, getActivity(), this, LayoutInflater.from(getContext()));
    }

    private void loadCompany() {
        callbacks.progressShow(R.string.loading_company);
        JijiApp.app().getApiCrm().agentCarCompany(request.getId(), (result, status) -> {
            try {
                // Hiding is guarded so that a failure there cannot stop the reply from being
                // handled.
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A finishing page, or an error that handleError reported as handled, ends here and
            // nothing is filled.
            if (isFinishing() || handleError(status, result)) {
                return;
            }
            if (status == Status.S_OK) {
                try {
                    com = new CompanyInfo(result.getJSONObject("result"));
                    // Stored on the request so that recreating the view fills from it instead of
                    // loading again.
                    request.setExtraData(com);
                    fillCompany();
                    // The title is read from com, so the bars are updated only after it is set.
                    updateBars(callbacks);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While the company is unknown only the date field can act; a tap on saveVisit, for
        // example, then goes to the base page instead of reading a null com.
        if (com == null && id != R.id.visitDate) {
            super.onClick(v);
            return;
        }
        if (id == R.id.companyStats) {
            PageRequest profile = com.companyRequest();
            if (profile != null) {
                open(profile);
            }
        } else if (id == R.id.companyPhone) {
            // The phone number travels in the tapped view's tag.
            new SystemActivityLauncher().call(this, (String) v.getTag());
        } else if (id == R.id.companyEvents || id == R.id.companyAllEvents) {
            // The events page casts this extra data to CompanyInfo and reads its rows from it, so
            // it must be the loaded company.
            PageRequest events = new PageRequest(R.layout.fragment_agent_car_company_events);
            events.setExtraData(com);
            open(events);
        } else if (id == R.id.companyVisits || id == R.id.all_visits) {
            PageRequest visits = new PageRequest(R.layout.fragment_agent_car_company_visits);
            visits.setExtraData(com);
            open(visits);
        } else if (id == R.id.visitDate) {
            pickVisitDate();
        } else if (id == R.id.appointVisit) {
            appointVisit();
        } else if (id == R.id.saveVisit) {
            reportVisit();
        } else {
            super.onClick(v);
        }
    }

    /**
     * The next visit can be set from today up to 31 days ahead.
     */
    private void pickVisitDate() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The dialog opens on today; the same calendar then gives the minimum before it is moved.
        Calendar c = GregorianCalendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.DialogTheme, this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        DatePicker dp = dialog.getDatePicker();
        dp.setMinDate(c.getTimeInMillis());
        // Moved only after the minimum is set: opened on 5 March, the last day offered is 5 April.
        c.add(Calendar.DAY_OF_MONTH, 31);
        dp.setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    private void appointVisit() {
        // The date is sent in the form onDateSet writes, yyyy-MM-dd.
        final String date = ((TextView) layout.findViewById(R.id.visitDate)).getText().toString();
        final JSONObject params = new JSONObject();
        try {
            params.put("date_next_visit", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbacks.progressShow(R.string.loading);
        // com.id is read here, which onClick's null guard allows only once the company is loaded.
        JijiApp.app().getApiCrm().agentCarCompanyNextVisit(com.id, params, (result, status) -> {
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isFinishing()) {
                return;
            }
            if (status == Status.S_OK && result != null) {
                // The reply may wrap its fields in "result"; a failed one carries the field's
                // message under the field's name.
                JSONObject answer = result.optJSONObject("result") != null ? result.optJSONObject("result") : result;
                if ("ok".equals(answer.optString("status"))) {
                    onNextVisitScheduled(date);
                } else if (answer.has("date_next_visit")) {
                    // Only the date field's message is shown; a reply with neither status ok nor
                    // that field shows nothing.
                    showInstantMessage(2000, answer.optString("date_next_visit"));
                }
            } else if (status == Status.S_ERROR) {
                // S_ERROR takes the offline path: the date is shown and stored locally as if
                // scheduled.
                onNextVisitScheduledOffline(date);
            } else {
                // Any other status, including S_OK with no body, is left to handleError.
                handleError(status, result);
            }
        });
    }

    private void reportVisit() {
        // The same params are both sent and later passed to onVisitReported, which reads the
        // potential and comment back from them.
        final JSONObject params = new JSONObject();
        try {
            params.put("comment", ((TextView) layout.findViewById(R.id.visitComment)).getText().toString());
            // Potential is 1 only when the medium rating is checked; every other choice sends 0.
            params.put("potential", ((RadioButton) layout.findViewById(R.id.mediumRating)).isChecked() ? 1 : 0);
            // Taken when the agent reports, so a report that is sent later still carries that
            // time.
            params.put("date_created", DateUtils.yyyymmdd_hhmmss());
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbacks.progressShow(R.string.loading);
        JijiApp.app().getApiCrm().agentCarCompanyReportVisit(com.id, params, (result, status) -> {
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isFinishing()) {
                return;
            }
            if (status == Status.S_OK && result != null) {
                JSONObject answer = result.optJSONObject("result") != null ? result.optJSONObject("result") : result;
                if ("ok".equals(answer.optString("status"))) {
                    onVisitReported(params, true);
                } else {
                    // The first refused field in this order supplies the one message shown; a
                    // reply refusing both comment and potential shows the comment's.
                    for (String field : new String[]{"comment", "potential", "date_next_visit", "date_created"}) {
                        if (answer.has(field)) {
                            showInstantMessage(2000, answer.optString(field));
                            break;
                        }
                    }
                }
            } else if (status == Status.S_ERROR) {
                // Offline path: the visit is shown and also queued locally.
                onVisitReported(params, false);
            } else {
                handleError(status, result);
            }
        });
    }

    /**
     * Shows the visit and stores it; a visit the server has not taken yet stays in the offline
     * store until the upload job sends it.
     */
    private void onVisitReported(JSONObject params, boolean synchronised) {
        try {
            // Reads back what reportVisit put; if either key is missing the visit is not added to
            // the screen, but the steps below still run.
            com.addVisit(params.getInt("potential"), params.getString("comment"), layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AgentDB agentDB = new AgentDB();
        // The stored company is refreshed whether or not the server took the visit.
        agentDB.updateCarCompany(com);
        if (!synchronised) {
            agentDB.visitDoneOffline(com.id, params);
        }
        ((TextView) layout.findViewById(R.id.visitComment)).setText("");
        showInstantMessage(2000, "You've successfully reported about visit to " + com.title());
    }

    private void onNextVisitScheduledOffline(String date) {
        showInstantMessage(2000, "You've successfully scheduled visit to " + com.title() + " on " + date);
        // The yyyy-MM-dd text from the date field is parsed once and used both for the shown date
        // and for the offline store.
        Calendar dt = DateUtils.yyyymmdd(date);
        com.updateNextVisit(DateUtils.MMMddyyyy(dt), layout);
        AgentDB agentDB = new AgentDB();
        agentDB.updateCarCompany(com);
        agentDB.scheduleVisitOffline((int) com.id, dt);
    }

    private void onNextVisitScheduled(String date) {
        String dt = date;
        try {
            // "2024-03-05" shows as "Mar 05 2024"; a date that does not parse shows as it is.
            dt = DateUtils.dateReformat(dt, "yyyy-MM-dd", "MMM dd yyyy");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showInstantMessage(2000, "You've successfully scheduled visit to " + com.title() + " on " + dt);
        com.updateNextVisit(dt, layout);
        AgentDB agentDB = new AgentDB();
        agentDB.updateCarCompany(com);
        // The server has the date now, so no offline one is left to send.
        agentDB.scheduleVisitOffline((int) com.id, null);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0: year 2024, month 2, day 5 is written "2024-03-05".
        ((TextView) layout.findViewById(R.id.visitDate)).setText(String.format(
                java.util.Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
    }

    @Override
    protected CharSequence getTitle() {
        // Shown while loading; loadCompany calls updateBars once the company arrives, which
        // replaces it.
        return com == null ? getString(R.string.loading_company) : com.title();
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.AGENT_VISITS;
    }
}
