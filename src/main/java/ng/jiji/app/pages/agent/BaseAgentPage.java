package ng.jiji.app.pages.agent;

import androidx.annotation.StringRes;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.windows.SmallDialogs;

/**
 * Base of the agents' CRM pages: a page of the agent tabs, named "Agent" for analytics, that its
 * presenters and helpers see as an IBasePageView (messages shown for a given time in ms).
 */
public abstract class BaseAgentPage extends BasePage implements IBasePageView {

    /**
     * Shows a message for durationMs ms (-1 shows it in a dialog); nothing once the page is
     * finishing.
     */
    @Override
    public void showInstantMessage(int durationMs, String message, Object... params) {
        if (isFinishing() || callbacks == null) {
            return;
        }
        if (durationMs == -1) {
            SmallDialogs.alert(getContext(), String.format(message, params), 0);
            return;
        }
        callbacks.getInstantMessageManager().showInstantMessage(durationMs, message, params);
    }

    @Override
    public void showInstantMessage(int durationMs, @StringRes int messageId, Object... params) {
        if (isFinishing() || callbacks == null) {
            return;
        }
        if (durationMs == -1) {
            SmallDialogs.alert(getContext(), getString(messageId, params), 0);
            return;
        }
        callbacks.getInstantMessageManager().showInstantMessage(durationMs, messageId, params);
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.AGENT_COMPANIES;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }
}
