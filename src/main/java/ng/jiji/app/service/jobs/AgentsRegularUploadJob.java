/*
 * Uploads the sales-agent visit data that AgentDB keeps offline, in two passes: first the planned
 * next visits, then the reported visits. Each stored record goes to its CRM endpoint and is
 * cleared from the store only when the answer is S_OK.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * For sales agents: sends the company visits they recorded while offline (the next visit dates
 * they set and the visits they reported); each one sent is removed from the offline store.
 */
public class AgentsRegularUploadJob extends BaseJob {

    public static final String JOB_NAME = "ng.jiji.app.AgentsRegularUploadJob";

    public AgentsRegularUploadJob(Context appContext) {
        super(appContext);
    }

    @Override
    public void run() {
        final AgentDB db = new AgentDB(appContext);

        List<JSONObject> nextVisits = db.offlineVisitsNextDates();
        for (final JSONObject visit : nextVisits) {
            final long companyId = visit.optLong("company_id", 0);
            // Records with no positive company_id are skipped and stay in the store.
            if (companyId <= 0) {
                continue;
            }
            // The stored record itself is sent as the body. A failed call leaves it in the store,
            // so the next run sends it again.
            JijiApp.app().getApiCrm().agentCarCompanyNextVisit(companyId, visit, (json, status) -> {
                if (status == Status.S_OK) {
                    db.scheduleVisitOffline((int) companyId, null);
                }
            });
        }

        // Reported visits are sent whether or not the next-visit sends succeeded; the two passes
        // do not depend on each other.
        List<JSONObject> doneVisits = db.offlineDoneVisits();
        for (final JSONObject visit : doneVisits) {
            final long companyId = visit.optLong("company_id", 0);
            if (companyId <= 0) {
                continue;
            }
            JijiApp.app().getApiCrm().agentCarCompanyReportVisit(companyId, visit, (json, status) -> {
                if (status == Status.S_OK) {
                    db.visitDoneOffline(companyId, null);
                }
            });
        }
    }
}
