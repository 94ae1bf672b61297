/*
 * Shows the signed-in user's own adverts in a lazily loaded list, with a header that carries the
 * profile, tab counts and notice blocks, and acts as the view for a presenter. The presenter is
 * built in onCreate. In onViewCreated it is seeded from the page request before the views bind,
 * and then it presents. On each pause it writes its state back into that same request. Almost
 * every presenter callback is forwarded to the header holder assigned in setupHeaders, so that
 * holder must exist before any show* call. Clicks from the header and ad cells go through one
 * onClick dispatch by view id, and the overflow menu is rebuilt on every press and handled in
 * onMenuItemClick.
 */
package ng.jiji.app.pages.user.ads.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.facebook.AccessToken;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.AppAdapter;
import ng.jiji.app.adapters.EditableAdsAdapter;
import ng.jiji.app.adapters.ShowHintOnceOnViewHolderVisible;
import ng.jiji.app.adapters.cells.EditAdHolder;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.common.entities.ad.AdEditableItem;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.model.Profile;
import ng.jiji.app.common.page.views.BaseLazyAdvertListPage;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.LiveChatManager;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.info.NetworkDiagnosticsPage;
import ng.jiji.app.pages.user.ads.MyAdsPresenter;
import ng.jiji.app.pages.user.ads.models.ModerationInfo;
import ng.jiji.app.pages.user.ads.models.MyProfileInfo;
import ng.jiji.app.pages.user.ads.models.UnchangedInfo;
import ng.jiji.app.pages.user.premium.PremiumServiceType;
import ng.jiji.app.pages.user.premium.mysubscription.model.CatPremiumSubscriptionModel;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.app.views.scroll.PausableScrollListener;
import ng.jiji.app.windows.PopupMenuBuilder;
import ng.jiji.app.windows.dialogs.RequestManagerHelpDialog;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

/**
 * Extends the base lazy advert list with an editable-ads adapter, image sizing for that adapter
 * and a popup-menu listener for the overflow button.
 */
public class MyAdsPage
		extends BaseLazyAdvertListPage
		implements IMyAdsView, PopupMenu.OnMenuItemClickListener, IImageLoaderHelper {

	/**
	 * Created in bindSubviews with the fragment context; getImageLoader creates one from the
	 * application context only if this is still null.
	 */
	private ImageLoader imageLoader;
	/**
	 * Null until setupHeaders runs; every show* method dereferences it without a check.
	 */
	private MyAdsHeaderHolder header;

	private ProfileManager profileManager;
	private PopupMenu popupMenu;

	/**
	 * Created in onCreate; all lifecycle and click methods below assume it is already set.
	 */
	private MyAdsPresenter presenter;

	public MyAdsPage() {
		// Tells the base class which layout resource to inflate for this page.
		layout_2 = R.layout.fragment_my_ads;
	}

	@Override
	protected EditableAdsAdapter adapter() {
		// The cast holds because createAdapter always returns an EditableAdsAdapter.
		return (EditableAdsAdapter) adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new MyAdsPresenter(this);
		profileManager = JijiApp.app().getProfileManager();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// Order matters: the presenter needs the stored request data before views bind, and
		// present() pushes that state into the bound views.
		presenter.setInitialData(request());
		bindSubviews(view);
		presenter.present();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving into the request on every pause lets a later onViewCreated restore the presenter
		// from the same request.
		presenter.saveToRequest(request());
	}

	@Override
	public void bindSubviews(View root) {
		super.bindSubviews(root);
		// createAdapter passes this loader into the adapter, so it has to be set before the list
		// is initialised.
		imageLoader = new ImageLoader(getContext());
		imageLoader.setFadeAfterDownload(false, true);
		initList();
	}

	@Override
	protected LinearLayoutManager createLayoutManager() {
		return super.createLayoutManager();
	}

	@Override
	public void showLoadingState(boolean show) {
		super.showLoadingState(show);
		// Also toggles the header's own loading indicator, so the header must already be added.
		header.setLoading(show);
	}

	@NonNull
	@Override
	protected PausableScrollListener createScrollListener() {
		LiveChatManager liveChatManager;
		EndlessLinearOnScrollListener scrollListener = new EndlessLinearOnScrollListener(layoutManager)
				.withSignificantMotionListener(this)
				.withLazyLoadListener(this);
		liveChatManager = callbacks.getSupportChatPresenter();
		// The idle-state listener is added only when live chat is both supported and enabled by
		// the user, so the chat reacts when scrolling settles.
		if (liveChatManager.isSupported() && liveChatManager.isUserEnabled()) {
			scrollListener.withIdleStateListener(liveChatManager::onScrollStateChanged);
		}
		return scrollListener;
	}

	@Override
	public void showCurrentAdsSection(String section) {
		header.showCurrentTab(section);
	}

	@Override
	@LayoutRes
	protected int getTopBarLayout() {
		return R.layout.menu_more;
	}

	@NonNull
	@Override
	public AdItemReferral getAdvertReferral() {
		return AdItemReferral.MY_ADS;
	}

	@Override
	public void onScrolledToEnd() {
		// No further pages are requested once the page is finishing.
		if (!isFinishing()) {
			presenter.loadMoreAds();
		}
	}

	@NonNull
	@Override
	protected CharSequence getTitle() {
		// Agents get the templated title with their numeric user id; before onCreate sets
		// profileManager, the plain title is used.
		if (profileManager != null && profileManager.isAgent()) {
			return TextUtils.html(getString(R.string.agent_account_with_crm_id_tmpl, String.valueOf(profileManager.getJijiUserId())));
		}
		return getString(R.string.user_ads_header_title);
	}

	@Override
	protected void setupHeaders() {
		adapter.removeHeaders();
		// Removing headers first keeps exactly one header after repeated calls, and the new holder
		// is stored in the field at the same time.
		adapter.addHeader(header = new MyAdsHeaderHolder(getContext(), list, this));
	}

	@Override
	public void showConfirmEmailBlock(boolean show, @Nullable MyProfileInfo profileInfo) {
		// The profile info is not used; only the visibility flag is passed on.
		header.showConfirmEmailBlock(show);
	}

	@Override
	public void showChangePhoneBlock(boolean show, @Nullable MyProfileInfo profileInfo) {
		header.showChangePhoneBlock(show);
	}

	@Override
	public void showTabsCounts(String section, MyProfileInfo profileInfo) {
		header.showTabsCounts(section, profileInfo);
	}

	@Override
	public void showProfile(MyProfileInfo profileInfo) {
		header.showMyProfileInfo(profileInfo, this);
		// For agents the top bar title is replaced as well, using the id from the freshly fetched
		// profile rather than from the profile manager.
		if (profileInfo.isAgent()) {
			callbacks
					.topbar()
					.setTitle(TextUtils.html(getString(R.string.agent_account_with_crm_id_tmpl, String.valueOf(profileInfo.getUserId()))));
		}
	}

	@Override
	public void showFollowersCount(MyProfileInfo profileInfo) {
		header.showFollowersCount(profileInfo);
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(
				R.id.more,
				R.id.title
		);
	}

	@Override
	protected void onRetryLoadingData() {
		super.onRetryLoadingData();
		presenter.retryLoad();
	}

	@Override
	public void onClick(View v) {
		try {
			// Saves the scroll position of the clicked advert before any navigation, using -1 for
			// views not tagged with an AdItem. Failures are swallowed so they never block the
			// click.
			int index = v.getTag() instanceof AdItem ? adapter().indexOf((AdItem)v.getTag()) : -1;
			saveScrollPosition(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each branch relies on the tag type its view was given: a String phone for confirm_phone,
		// Integer ids for moderation and unchanged blocks, a section string for tabs, and an
		// AdItem for ad actions.
		int id = v.getId();
		if (id == R.id.confirm_phone) {
			open(RequestBuilder.makeConfirmPhone((String)v.getTag()));
		} else if (id == R.id.check_now) {
			onRefresh();
		} else if (id == R.id.close_resend) {
			header.finishConfirmEmailBlock(null, true);
		} else if (id == R.id.promo_ctr_ad) {
			presenter.openSingleTop((AdEditableItem)v.getTag());
		} else if (id == R.id.block_promo_top_personal_discount) {
			open(RequestBuilder.makeAboutTop(null));
		} else if (id == R.id.resend) {
			presenter.resendEmail();
		} else if (id == R.id.ad_moderation_close) {
			showAdvertModerationBlock(false, null);
		} else if (id == R.id.block_moderation_info) {
			// The moderation block is hidden before the presenter opens the moderated advert it
			// refers to.
			showAdvertModerationBlock(false, null);
			presenter.openModeratedBlock((Integer)v.getTag());
		} else if (id == R.id.ad_unchanged_close) {
			showUnchangedBlock(false, null);
		} else if (id == R.id.ad_unchanged) {
			presenter.openUnchangedAdvert((Integer)v.getTag());
			showUnchangedBlock(false, null);
		} else if (id == R.id.followers_block) {
			open(RequestBuilder.makeFollowers());
		} else if (id == R.id.following_block) {
			open(RequestBuilder.makeFollowing());
		} else if (id == R.id.active_ads
				|| id == R.id.not_active_ads
				|| id == R.id.moderation_ads
				|| id == R.id.draft_ads) {
			// Tab views carry their section name as the tag, which the presenter switches to.
			presenter.setAdsSection(v.getTag().toString());
		} else if (id == R.id.more) {
			showToolbar(v);
		} else if (id == R.id.tops_info) {
			open(RequestBuilder.makeCatPremiumHome());
		} else if (id == R.id.postAd) {
			// Guests are sent through auth resolution with the post-ad request attached, so
			// posting can continue after login.
			if (!JijiApp.app().getProfileManager().hasProfile()) {
				callbacks.resolveAuthErrorForRequest(UserAction.POST_AD, RequestBuilder.makePostAd(null));
			} else {
				open(RequestBuilder.makePostAd(null));
			}
		} else if (id == R.id.edit) {
			open(RequestBuilder.makeEditAd((int)((AdItem)v.getTag()).getId()));
		} else if (id == R.id.delete) {
			presenter.deleteAd((AdItem)v.getTag());
		} else if (id == R.id.close) {
			presenter.closeAd((AdItem)v.getTag());
		} else if (id == R.id.renew) {
			presenter.renewAd((AdItem)v.getTag());
		} else if (id == R.id.topad) {
			presenter.topAd((AdItem)v.getTag());
		} else if (id == R.id.premium_but) {
			open(RequestBuilder.makePremiumService(PremiumServiceType.BOOST, null));
		} else if (id == R.id.help_but) {
			requestCall();
		} else if (id == R.id.stat_but) {
			open(RequestBuilder.makeChart());
		} else if (id == R.id.profile_photo
				|| id == R.id.user_name
				|| id == R.id.user_contacts) {
			open(RequestBuilder.makeSettingsList());
		} else if (id == R.id.ad_views) {
			open(RequestBuilder.makeChart((int)((AdItem)v.getTag()).getId()));
		} else if (id == R.id.change_phone_block) {
			open(RequestBuilder.makePhoneSettings(null));
		} else {
			// Any other view tagged with an AdItem opens that advert; everything else falls
			// through to the base class.
			if (v.getTag() instanceof AdItem) {
				openAdvert((AdItem)v.getTag());
			} else {
				super.onClick(v);
			}
		}
	}

	@Override
	public void showAdvertModerationBlock(boolean show, @Nullable ModerationInfo moderationInfo) {
		header.showAdvertModerationBlock(show, moderationInfo);
	}

	@Override
	public void showActiveTopsInfoBlock(CatPremiumSubscriptionModel subscription, boolean show) {
		header.showCurrentTopsInfoBlock(getApplicationContext(), subscription, show);
	}

	@Override
	public void showConfirmPhoneBlock(boolean show, String userPhone) {
		header.showConfirmPhoneBlock(show, userPhone);
	}

	@Override
	public void hideTopsBlock() {
		header.hideTopsBlock();
	}

	@Override
	public void showTopPromoPersonalDiscount(@NonNull MyProfileInfo profileInfo) {
		header.showTopPromoPersonalDiscount(getApplicationContext(), profileInfo.personalDiscount);
	}

	@Override
	public void showConfirmationEmailWasResend(@Nullable String newEmail) {
		header.finishConfirmEmailBlock(newEmail, false);
	}

	private void showToolbar(View sourceView) {
		// Any menu already showing is dismissed first so only one is open. Errors from dismiss are
		// ignored.
		if (popupMenu != null) {
			try {
				popupMenu.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			popupMenu = null;
		}

		boolean callme = false;
		boolean sudoSu = false;
		// Both flags stay false when the profile is missing, and any exception while reading it
		// keeps the help item hidden.
		try {
			Profile profile = profileManager.getProfile();
			callme = profile != null && profile.canRequestHelp();
			sudoSu = profile != null && profile.isSudoSu();
		} catch (Exception ignore) {
			callme = false;
		}
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// The Facebook item is shown only when the Facebook SDK has a current access token with a
		// token string.
		boolean hasFacebookLink = accessToken != null && accessToken.getToken() != null;

		// Optional items depend on the delivery preference, showPremiumServices, callme, live chat
		// support and hasFacebookLink. The logout label becomes "Sudo Exit" for sudo profiles.
		popupMenu = new PopupMenuBuilder(getContext(), sourceView, this)
				.first(R.id.userDelivery, "Delivery", Prefs.deliveryFeatureEnabled(getApplicationContext()))
				.first(R.id.userSettings, "Settings")
				.first(R.id.mySubscription, "My subscription", showPremiumServices)
				.first(R.id.feedback, "Feedback")
				.first(R.id.stat_but, "View statistics")
				.first(R.id.butRequest, "Call me", callme)
				.first(R.id.chat_window, "Live chat", callbacks.getSupportChatPresenter().isSupported())
				.second(R.id.but_invite, "Invite friends")
					.second(R.id.my_ads_facebook_link, "Facebook", hasFacebookLink)
				.second(R.id.but_diagnostics, "Check connection")
				.second(R.id.about, "About Jiji")
				.second(R.id.but_logout, sudoSu ? "Sudo Exit" : "Logout")
				.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returns true for each id it handles and false otherwise, which tells the popup that the
		// click was not consumed.
		int itemId = item.getItemId();
		if (itemId == R.id.stat_but) {
			open(RequestBuilder.makeChart());
			return true;
		}
		if (itemId == R.id.userDelivery) {
			callbacks.getRouter().open(RequestBuilder.makeDeliveryHome(false));
			return true;
		}
		if (itemId == R.id.but_diagnostics) {
			// Starts the connection diagnostics screen as an activity for result, with request
			// code 3561.
			startActivityForResult(new Intent(getContext(), NetworkDiagnosticsPage.class), 3561);
			return true;
		}
		if (itemId == R.id.but_logout) {
			presenter.logout();
			return true;
		}
		if (itemId == R.id.userSettings) {
			callbacks.getRouter().open(RequestBuilder.makeSettingsList());
			return true;
		}
		if (itemId == R.id.mySubscription) {
			callbacks.getRouter().open(RequestBuilder.makeMySubscription());
			return true;
		}
		if (itemId == R.id.feedback) {
			callbacks.getRouter().open(RequestBuilder.makeUserFeedback());
			return true;
		}
		if (itemId == R.id.test) {
			callbacks().getRouter().open(RequestBuilder.makePostAdNew());
			return true;
		}
		if (itemId == R.id.chat_window) {
			callbacks.getSupportChatPresenter().enableShowAndExpandMenu();
			return true;
		}
		if (itemId == R.id.butRequest) {
			requestCall();
			return true;
		}
		if (itemId == R.id.about) {
			callbacks.getRouter().open(RequestBuilder.makeAbout());
			return true;
		}
		if (itemId == R.id.terms) {
			callbacks.getRouter().open(RequestBuilder.makeEULA());
			return true;
		}
		if (itemId == R.id.safety_tips) {
			callbacks.getRouter().open(RequestBuilder.makeSafety());
			return true;
		}
		if (itemId == R.id.but_invite) {
			share();
			return true;
		}
		if (itemId == R.id.but_notify) {
			PageRequest req;
			// Guests open notifications. Signed-in users open messages with fetch region 1.
			// Matching pages are removed from history before the tab-style open.
			if (!profileManager.hasProfile()) {
				req = RequestBuilder.makeNotifications();
			} else {
				req = RequestBuilder.makeUserMessages();
				req.setFetchRegion(1);
			}
			getRouter().removeSamePagesFromHistory(req, 1);
			getRouter().openWithAnim(req, NavigationParams.TAB());
			return true;
		}
		if (itemId == R.id.my_ads_facebook_link) {
			openUrl("https://www.facebook.com/me");
			return true;
		}
		return false;
	}

	@Override
	public void setupSupportLiveChat(LiveChatManager liveChatManager) {
		super.setupSupportLiveChat(liveChatManager);
	}

	private void share() {
		// Builds a plain-text send intent with a subject and the install link in the text. HTML
		// text is added only where the platform supports it.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");

		// EXTRA_MIME_TYPES is added only on API levels above KitKat.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
			intent.putExtra(android.content.Intent.EXTRA_MIME_TYPES, new String[]{"text/html"});
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// The lambda changes this same intent object: it sets an explicit component and then starts
		// it directly, so the chooser's own launch is not used.
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.invite_friends_title));
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			intent.putExtra(android.content.Intent.EXTRA_HTML_TEXT, TextUtils.html(getString(R.string.invite_friends_text_html)));
		}
		intent.putExtra(android.content.Intent.EXTRA_TEXT, String.format(getString(R.string.invite_friends_text), URL.GET_INSTALL_APP()));

		// The chooser calls back with the picked ResolveInfo, and the lambda then targets that
		// activity explicitly through its package and class name.
		AppAdapter.shareAppChooser(getContext(), intent, "Jiji", resolveInfo -> {
            ActivityInfo info = resolveInfo.activityInfo;
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            resolveInfo.loadLabel(getApplicationContext().getPackageManager()).toString().toLowerCase();
            intent.setComponent(new ComponentName(info.applicationInfo.packageName, info.name));
			startActivity(intent);
        });
	}

	private void requestCall() {
		// The dialog hands back a help request, which is sent to the API. The callback stops early
		// when handleError reports that it dealt with the status.
		new RequestManagerHelpDialog(getContext(), request -> {
			JijiApp.app().getApi().requestHelp(request, (data, status) -> {
				if (handleError(status, data)) return;
				try {
					// A response with no status field counts as "ok". Any other status shows the
					// server's "result" text instead of the fixed confirmation.
					String hresponce = JSON.optString(data, "status", "ok");
					if (hresponce.equalsIgnoreCase("ok"))
						showInstantMessage(MessageType.SHORT, R.string.manager_request_sent);
					else
						showInstantMessage(MessageType.SHORT, data.getString("result"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
		}).show();
	}

	public PageRequest request() {
		return request;
	}

	@Override
	public void onRefresh() {
		// A finishing page ignores refresh. Otherwise the base refresh runs first, and then the
		// presenter reloads from the first page.
		if (isFinishing()) {
			return;
		}
		super.onRefresh();
		presenter.loadFirstPageAds();
	}

	@NonNull
	@Override
	protected AdvertAdapter createAdapter() {
		// The page itself is the click listener for every cell, which routes cell buttons into
		// onClick.
		EditableAdsAdapter adapter = new EditableAdsAdapter(getContext(), this, imageLoader);

		// Hints apply only to editable ads. For those the listener always returns true, and for
		// other items false.
		adapter.setOnViewHolderShownListener(new ShowHintOnceOnViewHolderVisible(callbacks().hintsPresenter()) {
			@Override
			public boolean onItemViewHolderShown(RecyclerView.ViewHolder vh, ListItem item, int itemPosition) {
				if (item instanceof AdEditableItem) {
					// The item position is turned into an adapter position so it can be compared
					// with the layout manager's completely visible range.
					int position = adapter().getAdapterPosition(itemPosition);
					boolean isVisible = position <= layoutManager.findLastCompletelyVisibleItemPosition()
							&& position >= layoutManager.findFirstCompletelyVisibleItemPosition();

					if (isVisible) {
						AdEditableItem advert = (AdEditableItem)item;
						// The renew hint is tried first; the top hint is considered only when the
						// renew hint was not shown.
						if (advert.canRenew && showHintForViewOnce(AppHint.PROFILE_RENEW_AD, ((EditAdHolder)vh).renew)) return true;
						if (advert.canTop && showHintForViewOnce(AppHint.PROFILE_TOP_AD, ((EditAdHolder)vh).topad)) return true;
					}
					return true;
				}
				return false;
			}
		});

		return adapter;
	}

	@Override
	public void showItemUpdated(AdItem item) {
		adapter().notifyItemUpdated(item);
	}

	@Override
	public void showBlocked(String message, View.OnClickListener onClickListener) {
		showInstantMessageWithAction(message, R.string.contact_us, onClickListener);
	}

	private int imageBestSize = 0;

	@Override
	public int getImageBestSize() {
		if (imageBestSize <= 0) {
			// 200 density-independent pixels turned into pixels once and cached; for example,
			// density 2.0 gives 400.
			imageBestSize = (int) (200 * getResources().getDisplayMetrics().density);
		}
		return imageBestSize;
	}

	@Override
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// Covers calls made before bindSubviews has created the loader, using the application
			// context.
			imageLoader = new ImageLoader(getApplicationContext());
		}
		return imageLoader;
	}

	@Override
	public void showUnchangedBlock(boolean show, @Nullable UnchangedInfo unchangedInfo) {
		header.showUnchangedBlock(show, unchangedInfo);
	}

	@Override
	public void showNoAdsPromoBlock(boolean show) {
		header.showPostAdsPromoBlock(show);
	}

	@Override
	public void showNoAdsInCurrentTabBlock(String adsSection, boolean show) {
		header.showNoAdsInSection(adsSection, show);
	}

	@Override
	protected boolean isSupportLiveChatMenuVisible() {
		return true;
	}

	/**
	 * Starts true; it also decides whether "My subscription" appears in the overflow menu.
	 */
	private boolean showPremiumServices = true;

	@Override
	public void showPremiumServices(boolean show) {
		// An unchanged value returns early, so the header is only touched when visibility actually
		// flips.
		if (showPremiumServices == show) {
			return;
		}
		header.showPremiumServices(show);
		showPremiumServices = show;
	}

	@Nullable
	@Override
	protected AppTab getBottomBarTab() {
		return AppTab.USER;
	}

	@Override
	public String getPageName() {
		return "MyAds";
	}
}
