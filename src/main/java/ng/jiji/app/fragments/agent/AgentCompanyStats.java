/*
 * Shows ads-view statistics for one company on the UserChart page. delayedTask fetches the stats
 * for company id request.mId, stores the reply in the request and asks the page to redraw. It then
 * hides the progress bar.
 */
package ng.jiji.app.fragments.agent;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.fragments.user.UserChart;
import ng.jiji.app.model.Company;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class AgentCompanyStats extends UserChart {
    public AgentCompanyStats() {
        layout = R.layout.fragment_agent_company_stats;
    }

    @Override
    protected String getTitle() {
        return (request.extraData != null && request.extraData instanceof Company) ? ((Company)request.extraData).name() + ": Ads views" : "Ads view statistics";
    }

    @Override
    protected void delayedTask() {
        // Skips the fetch once the page is closed or has lost its callbacks. The same check is
        // repeated when the reply arrives, since the page may close while waiting.
        if (isClosed || mCallbacks == null) {
            return;
        }

        ApiCrm.agentCompanyStats(mCallbacks, request.mId, new OnFinish() {
            @Override
            public void onFinish(JSONObject result, Status status) {
                if (isClosed || mCallbacks == null) {
                    return;
                }

                if (mCallbacks.handleError(status)) {
                    return;
                }

                // fillData stores the reply in the request before notifyRequestChanged, so the
                // redraw reads the new data.
                request.fillData(result);
                notifyRequestChanged();

                try {
                    mLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }
}
