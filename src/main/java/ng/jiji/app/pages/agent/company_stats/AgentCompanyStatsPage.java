/*
 * Reuses the profile statistics page's loading and display, but fetches ad view statistics for the
 * agent company with id `request.getId()`. It uses its own layout and title, and marks the agent
 * companies tab in the bottom bar.
 */
package ng.jiji.app.pages.agent.company_stats;

import android.view.View;

import ng.jiji.agent.entities.Company;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.pages.profile.profile_stats.ProfileStatsPage;
import ng.jiji.app.views.bars.AppTab;

public class AgentCompanyStatsPage extends ProfileStatsPage {

    public AgentCompanyStatsPage() {
        setLayoutRes(R.layout.fragment_agent_company_stats);
    }

    @Override
    protected CharSequence getTitle() {
        if (request.getExtraData() instanceof Company) {
            // For a company named X, the title reads "X: " followed by the ads_views string.
            return String.format("%s: %s", ((Company) request.getExtraData()).name(), getString(R.string.ads_views));
        } else {
            return getString(R.string.ads_view_statistics);
        }
    }

    @Override
    public void loadViewStats() {
        // Skips the request when the page is finishing, before the progress bar is shown.
        if (isFinishing()) {
            return;
        }
        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
        // The parser and response handler come from the parent page, so the response is handled
        // exactly as for profile statistics.
        JijiApp.app().getApiCrm().agentCompanyStats(request.getId(), createParser(), createResponseHandler());
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.AGENT_COMPANIES;
    }
}
