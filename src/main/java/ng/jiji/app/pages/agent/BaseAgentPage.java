/*
 * Agent pages share this base. It returns the agent companies tab as their bottom bar tab and
 * forwards messages to the page's instant message manager, either as text or as a string resource,
 * each with format parameters.
 */
package ng.jiji.app.pages.agent;

import androidx.annotation.StringRes;

import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.fluentsnackbar.MessageType;

/**
 * Base of the agents' CRM pages: a page of the agent tabs, named "Agent" for analytics, that also
 * shows messages by snackbar type (short, long, permanent).
 */
public abstract class BaseAgentPage extends BasePage {

    /** Shows a message of the given snackbar type; nothing once the page has no message manager. */
    public void showInstantMessage(MessageType messageType, String message, Object... params) {
        InstantMessageManager manager = getInstantMessageManager();
        if (manager != null) {
            manager.showInstantMessage(messageType, message, params);
        }
    }

    /**
     * Same as the text overload, but the message is a string resource id passed on to the manager;
     * both do nothing when no manager is returned.
     */
    public void showInstantMessage(MessageType messageType, @StringRes int messageId, Object... params) {
        InstantMessageManager manager = getInstantMessageManager();
        if (manager != null) {
            manager.showInstantMessage(messageType, messageId, params);
        }
    }

    /**
     * Every agent page reports the companies tab, whichever agent page it is.
     */
    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.AGENT_COMPANIES;
    }

    @Override
    public String getPageName() {
        return "Agent";
    }
}
