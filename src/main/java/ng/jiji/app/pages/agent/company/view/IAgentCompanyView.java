/*
 * Declares what the company page presenter asks of its view. It shows the company and its ads,
 * toggles a loading flag and whether refresh may load more, and shows a confirmation dialog whose
 * confirm listener the caller supplies and the view runs.
 */
package ng.jiji.app.pages.agent.company.view;

import android.content.DialogInterface;

import java.util.List;

import ng.jiji.agent.entities.AgentAd;
import ng.jiji.agent.entities.Company;
import ng.jiji.app.common.page.base.view.IBasePageView;

/**
 * The agent's company page as AgentCompanyPresenter sees it.
 */
public interface IAgentCompanyView extends IBasePageView {

    /** Shows the company (null while it is not in the agent database). */
    void showCompany(Company company);

    void showCompanyAds(List<AgentAd> ads, boolean hasChanged);

    /**
     * Called with true when a load starts and with false when it ends.
     */
    void showLoadingState(boolean loading);

    /** Whether pull to refresh may load more of the company's ads. */
    void setAllowRefresh(boolean allow);

    /** Asks the agent to act as the company's user before going on with onConfirm. */
    void confirmSudoSu(String title, String message, String confirmButton, DialogInterface.OnClickListener onConfirm);
}
