/*
 * Base for authentication pages: it fixes a top bar with a single "more" button, keeps the bottom
 * bar visible on the user tab and serves an overflow popup with notifications, invite, connection
 * check and about entries. onViewCreated must run before logEvent, because it fills in the action
 * and the preferred auth type that every analytics event carries. Subclasses supply the preferred
 * auth type and can read a page request passed as the request's extra data.
 */
package ng.jiji.app.pages.auth;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.SocialShareManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.popups.PopupMenuBuilder;
import ng.jiji.utils.collections.Sets;

public abstract class BaseAuthPage extends BasePage implements
        PopupMenu.OnMenuItemClickListener {

    /**
     * Holds the menu currently on screen, so that a second tap on "more" can dismiss it before a
     * new one is shown.
     */
    private PopupMenu popupMenu;
    protected String action;
    private String preferredAuthType;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        preferredAuthType = getPreferredAuthType();
        // When the page request carries no extra string, the action defaults to the logout slug.
        action = request.getExtra() == null ? UserAction.LOGOUT.getSlug() : request.getExtra();
    }

    /**
     * Logs a tag event with the given tab plus the action and auth type captured in onViewCreated.
     * If it is called earlier, both values are still null.
     */
    protected void logEvent(String tab) {
        JijiApp.app().getEventsManager()
                .log(new Event.SimpleTagEvent(
                        tab,
                        action,
                        preferredAuthType
                ));
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_more;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(
                R.id.more
        );
    }

    /**
     * Returns the request's extra data cast to PageRequest when it is one; any other object, or
     * none, yields null.
     */
    protected PageRequest getRedirectRequest() {
        return (request.getExtraData() instanceof PageRequest)
                ? (PageRequest) request.getExtraData()
                : null;
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.VISIBLE;
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.USER;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more) {
            showToolbar(v);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Dismisses and drops any earlier popup first, so only one menu exists at a time; a failure
     * while dismissing is printed and ignored. Notifications goes in the first group and the other
     * three entries in the second.
     */
    private void showToolbar(View v) {
        if (popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }

        popupMenu = new PopupMenuBuilder(getContext(), v, this)
                .first(R.id.but_notify, getString(R.string.profile_notifications))
                .second(R.id.but_invite, getString(R.string.invite_friends))
                .second(R.id.but_diagnostics, getString(R.string.settings_check_connection))
                .second(R.id.about, getString(R.string.about_jiji))
                .show();
    }

    /**
     * Returns true for each id it handles and false otherwise, so unhandled items fall through to
     * other handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.but_diagnostics) {
            open(CheckConnectionFragment.Companion.makePageRequest());
            return true;
        }
        if (itemId == R.id.about) {
            callbacks.getRouter().open(AboutFragment.Companion.makePageRequest());
            return true;
        }
        if (itemId == R.id.terms) {
            callbacks.getRouter().open(RequestBuilder.makeEULA(getString(R.string.terms_and_conditions)));
            return true;
        }
        // Users with a profile get the chats page: matching pages are first removed from history,
        // then it opens with instant navigation. Guests get the guest notifications page.
        if (itemId == R.id.but_notify) {
            if (ProfileManager.instance.hasProfile()) {
                PageRequest chatPageRequest = ChatsFragment.Companion.makePageRequest();
                getRouter().removeSamePagesFromHistory(chatPageRequest, 1);
                getRouter().openWithAnim(chatPageRequest, NavigationParams.INSTANT());
            } else {
                getRouter().open(RequestBuilder.makeGuestNotifications());
            }
            return true;
        }
        if (itemId == R.id.but_invite) {
            SocialShareManager.shareApp(this);
            return true;
        }
        return false;
    }

    protected abstract String getPreferredAuthType();

}
