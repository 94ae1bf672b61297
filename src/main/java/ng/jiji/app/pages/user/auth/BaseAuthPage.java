/*
 * Shared base for the authorization pages. It reads the redirect request and the
 * forced-registration flag, hides the bottom bar when registration is forced, and supplies the
 * top-bar more button with its popup menu. A tap on more reaches onClick, which builds a fresh
 * popup in showToolbar. The chosen item comes back to onMenuItemClick, which opens the matching
 * page through the router. Subclasses call getRedirectRequest to pass the redirect into their
 * login or sign-up requests.
 */
package ng.jiji.app.pages.user.auth;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.managers.SocialShareManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.info.NetworkDiagnosticsPage;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.PopupMenuBuilder;
import ng.jiji.utils.collections.Sets;

public abstract class BaseAuthPage extends BasePage implements PopupMenu.OnMenuItemClickListener {

	public static final String PARAM_FORCE_REGISTRATION = "force_reg";

	/**
	 * Returns null when the request's extra data is absent or of any other type; callers pass that
	 * null on to RequestBuilder and the social login calls.
	 */
	protected PageRequest getRedirectRequest() {
		if(!(request.getExtraData() instanceof PageRequest))
			return null;
		return (PageRequest)(request.getExtraData());
	}

	/**
	 * False when the page has no arguments bundle or the force_reg flag is missing.
	 */
	protected boolean isForcedRegistration() {
		return getArguments() != null && getArguments().getBoolean(PARAM_FORCE_REGISTRATION, false);
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return isForcedRegistration() ? BarAppearance.HIDDEN : BarAppearance.VISIBLE;
	}

	// TOP BUTTONS:

	@Override
	protected int getTopBarLayout() {
		return R.layout.menu_more;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.more);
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
	 * Holds the last popup shown, so that a second tap on more dismisses it before a new one
	 * replaces it.
	 */
	private PopupMenu popupMenu;

	private void showToolbar(View view) {
		if (popupMenu != null) {
			// Errors during dismiss are logged and ignored, so the new popup is still built.
			try {
				popupMenu.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			popupMenu = null;
		}
		// The Notifications entry gets the negated forced-registration flag as its third argument;
		// the other three entries are added unconditionally.
		popupMenu = new PopupMenuBuilder(getContext(), view, this)
				.first(R.id.but_notify, "Notifications", (!isForcedRegistration()))
				.second(R.id.but_invite, "Invite friends")
				.second(R.id.but_diagnostics, "Check connection")
				.second(R.id.about, "About Jiji")
				.show();
	}

	/**
	 * Returns true for each item id it handles and false for any other, per the PopupMenu listener
	 * contract.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.but_diagnostics) {
			// request code for the network diagnostics screen
			startActivityForResult(new Intent(getContext(), NetworkDiagnosticsPage.class), 3561);
			return true;
		} else if (id == R.id.about) {
			callbacks.getRouter().open(RequestBuilder.makeAbout());
			return true;
		} else if (id == R.id.terms) {
			callbacks.getRouter().open(RequestBuilder.makeEULA());
			return true;
		} else if (id == R.id.safety_tips) {
			callbacks.getRouter().open(RequestBuilder.makeSafety());
			return true;
		} else if (id == R.id.but_notify) {
			// Without a stored profile, the notifications page opens. With one, matching
			// user-messages pages are first removed from history through
			// removeSamePagesFromHistory, then the messages page opens with tab navigation params.
			if(!JijiApp.app().getProfileManager().hasProfile()) {
				getRouter().open(RequestBuilder.makeNotifications());
			} else {
				PageRequest request = RequestBuilder.makeUserMessages();
				getRouter().removeSamePagesFromHistory(request, 1);
				getRouter().openWithAnim(request, NavigationParams.TAB());
			}
			return true;
		} else if (id == R.id.but_invite) {
			SocialShareManager.shareApp(this);
			return true;
		}
		return false;
	}

	@Nullable
	@Override
	protected AppTab getBottomBarTab() {
		return AppTab.USER;
	}
}
