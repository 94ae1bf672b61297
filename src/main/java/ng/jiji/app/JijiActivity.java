/*
 * Main activity that shows one page fragment at a time in the page container, under a top bar and
 * above a bottom tab bar, with a hints overlay and a label shown for sudo-su profiles. Dagger
 * fills the presenter, fragment injector, keyboard helper and truecallerClient before anything
 * else runs. Lifecycle events, intents, deep links, tab clicks, back presses and HTTP errors go to
 * MainPresenter, which calls back into the view methods here, such as setCurrentFragment and
 * setupAppUIForProfile. The social networks, hints, live chat and agent helpers are created on
 * first request and kept for the activity's lifetime.
 */
package ng.jiji.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sellanor.inappchat.button.FloatingLiveChatMenu;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.PageRequestUseCases;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.model.response.ChatsResponse;
import ng.jiji.app.api.model.response.ProfileInfoResponse;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.config.Flags;
import ng.jiji.app.deeplinks.DeepLink;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.fcm.UtilGCM;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.managers.AgentSudoSuManager;
import ng.jiji.app.managers.LiveChatManager;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.UserFeedbackManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.navigation.IPageNavigationManagerCallbacks;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.navigation.IRouterView;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.ILeavePageHandler;
import ng.jiji.app.pages.auth_dialog.SignInDialog;
import ng.jiji.app.pages.profile.profile.ProfileScope;
import ng.jiji.app.pages.settings.attach_accounts.SocialNetworksManager;
import ng.jiji.app.presentation.HintsPresenter;
import ng.jiji.app.presentation.IHintsView;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.splash.SplashActivity;
import ng.jiji.app.ui.util.ext.WindowKt;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.fluentsnackbar.ISnackbarDelegate;
import ng.jiji.views.keyboard.HideTouchOutsideManager;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Implements the navigation, view and hints callback interfaces so the presenter, router and pages
 * can all reach the window through this one object.
 */
public class JijiActivity extends BaseServiceActivity
		implements HasSupportFragmentInjector, IMainContainerView, NavigateCallbacks, IPageNavigationManagerCallbacks,
				   View.OnClickListener, IRouterView, IHintsView {

	public static final String ACTION_CHAT_MESSAGE = "CHAT_MESSAGE";
	public static final String ACTION_REPLY_MESSAGE = "REPLY_MESSAGE";
	public static final String ACTION_CREATE_CV = "CREATE_CV";

	@Inject
	DispatchingAndroidInjector<Fragment> fragmentInjector;

	@Inject
	MainPresenter presenter;

	@Inject
	KeyboardHeightHelper keyboardHelper;

	@Inject
	TruecallerClient truecallerClient;

	private View rootView;
	private FrameLayout hintsContainer;
	private BottomTabBar tabbar;
	private TopBar topbar;
	private TextView sudoSuName;
	private SocialNetworksManager socialNetworksManager;
	private AgentSudoSuManager agentSudoSuManager;
	private HideTouchOutsideManager hideTouchOutsideManager;
	/**
	 * Starts at -1, so the first setAdjustWindowMode call always differs from it and applies the
	 * requested mode.
	 */
	int adjustWindowMode = -1;

	private SignInDialog signInDialog;
	private InstallReferrerClient installReferrerClient;

	/**
	 * Holds the HintsPresenter. It is built lazily by hintsPresenter(), so always read it through
	 * that method.
	 */
	private HintsPresenter previewsManager;
	private LiveChatManager liveChatManager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection comes before super.onCreate so that the presenter and the other injected
		// fields are set before super.onCreate restores page fragments that may use them.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		configureWindow();
		setContentView(R.layout.activity_main);
		bindSubviews();

		// On recreation, super.onCreate has already restored the page fragment, so its request, if
		// any, is handed to the presenter with the saved bundle. A fresh start builds its state
		// from the launching intent instead.
		if (savedInstanceState != null) {
			final BasePage curPage = getCurrentFragment();
			presenter.presentRestoredState(savedInstanceState, curPage != null ? curPage.request : null);
		} else {
			presenter.presentInitialState(getIntent());
		}


		hideTouchOutsideManager = new HideTouchOutsideManager(this);
		rootView = findViewById(R.id.activity_view);
		hideTouchOutsideManager.hideKeyboardOnTouchOutsideEditText(rootView);
	}

	/**
	 * Tab bar and hints overlay clicks go to onClick. A long press on the sudo-su label goes to
	 * confirmSudoExit.
	 */
	private void bindSubviews() {
		tabbar = findViewById(R.id.tabbar);
		tabbar.setOnClickListener(this);

		topbar = findViewById(R.id.topbar);

		hintsContainer = findViewById(R.id.hints_root);
		hintsContainer.setOnClickListener(this);

		sudoSuName = findViewById(R.id.sudo_su_name);
		sudoSuName.setOnLongClickListener(this::confirmSudoExit);
	}

	/**
	 * Consumes the long press only when the current profile is sudo-su. After the user confirms
	 * and the status is S_OK with a profile, the agent page opens with history cleared. Any
	 * exception is printed, and false leaves the press unconsumed.
	 */
	private boolean confirmSudoExit(View v) {
		try {
			Profile p = ProfileManager.instance.getProfile();
			if (p.isSudoSu()) {
				getAgentSudoSuManager().confirmSudoExit((status, profile) -> {
					// The confirmation callback arrives later, so navigation is skipped if the
					// activity is already closing.
					if (!isFinishing() && status == Status.S_OK && profile != null) {
						getRouter().openWithAnim(RequestBuilder.makeAgent(), NavigationParams.CLEAR_HISTORY());
					}
				});
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Asks the visible page to redraw the bars only when it has a request and is not finishing.
	 * Errors are printed and ignored.
	 */
	@Override
	public void restorePageBars() {
		try {
			final BasePage f = getCurrentFragment();
			if (f != null && f.request != null && !f.isFinishing()) {
				f.updateBars(this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The resource bool forces portrait on phones. The orientation is set only when it differs, so
	 * an unneeded change is not requested.
	 */
	private void configureWindow() {
		// set portrait mode for phones & predefined for tablets
		if (getResources().getBoolean(R.bool.is_phone_not_tablet)) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// Always adjust size for keyboard.
		this.setAdjustWindowMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public BottomTabBar tabbar() {
		return tabbar;
	}

	@Override
	public TopBar topbar() {
		return topbar;
	}

	/**
	 * Returns null when the container is empty. A fragment there that is not a BasePage makes the
	 * cast throw, which is caught and also yields null.
	 */
	public BasePage getCurrentFragment() {
		try {
			return (BasePage)getSupportFragmentManager().findFragmentById(R.id.page_container);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each page change resets backCounter, so the press-again-to-exit step starts over on every
	 * page. Hints are counted and dismissed, and the keyboard is hidden.
	 */
	@Override
	public void setCurrentFragment(BasePage fragment, NavigationParams nav) {
		backCounter = 0;
		JijiApp.app().getHintsPrefs().newPage();
		hintsPresenter().hideHintsAndTrackAI(HintsPresenter.DismissHintReason.NEW_PAGE);

		try {
			hideSoftKeyboard();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();

			if (nav.hasAnimations()) {
				transaction.setCustomAnimations(nav.getEnterPageAnimation(), nav.getLeavePageAnimation());
			}
			transaction.replace(R.id.page_container, fragment);
			// Allows state loss so that a page swap made after onSaveInstanceState does not throw.
			// The swap may then be missing from a later restore.
			transaction.commitAllowingStateLoss();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each branch catches and reports its own failure to Crashlytics, so the super call at the
	 * end, which passes the result on, still runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case NotificationUtils.CHAT_REQUEST_CODE:
			try {
				getRouter().open(ChatsFragment.Companion.makePageRequest());
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			break;
		case SocialNetworksManager.GOOGLE_CONNECT_REQUEST_CODE:
			try {
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
				getSocialNetworks().googlePlusConnectResult(result);
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			break;
		case SocialNetworksManager.GOOGLE_SIGN_IN_REQUEST_CODE:
			try {
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
				getSocialNetworks().googlePlusLoginResult(result);
				// Hints are re-enabled whenever the login result is processed without an
				// exception, whatever the result was.
				JijiApp.app().getHintsPrefs().enableHints(true);
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			break;
		// Request code 100 is passed through unchanged to truecallerClient.
		case 100:
			try {
				truecallerClient.onActivityResult(this, requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Intents delivered to this running instance take the same presenter path as a launch
			// intent.
			presenter.handleIntent(intent);
		}
	}


	/**
	 * Steps run in this order: hide the keyboard, let visible hints consume the press, let the
	 * page veto leaving, let the presenter go back. Only then does the exit step run: the first
	 * such press shows a 1000 ms hint, and the second calls super and closes. Only
	 * setCurrentFragment resets the count, so no time limit applies between the two presses.
	 */
	@Override
	public void onBackPressed() {
		try {
			hideSoftKeyboard();

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (hintsPresenter().onBackPressed()) {
			return;
		}

		try {
			BasePage f = getCurrentFragment();
			// A null page throws here. The exception is caught and back handling goes on to the
			// presenter.
			if (!f.isFinishing() && f instanceof ILeavePageHandler) {
				if (!((ILeavePageHandler)f).requestLeavePage()) {
					return;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (presenter.tryNavigateBack()) {
			return;
		}

		backCounter++;
		if (backCounter == 1) {
			showInstantMessage(1000, R.string.press_back_to_exit);
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onNewChatMessageReceived(List<ChatsResponse.Chat> chats) {
		presenter.onNewMessagesPushNotification(chats);
	}

	@Override
	public void loginRequest(UserAction operation, PageRequest goTo) {
		// A dialog is not shown on a finishing activity. The latest dialog is kept in signInDialog
		// and shown with the "auth" tag.
		if (!isFinishing()) {
			this.signInDialog = SignInDialog.newInstance(goTo, operation);
			this.signInDialog.show(getSupportFragmentManager(), "auth");
		}
	}

	@Override
	public void resolveAuthErrorForRequest(UserAction operation, PageRequest goTo) {
		presenter.handleUnauthorized(operation, goTo);
	}

	@Override
	public void showSignInDialog(PageRequest goTo, UserAction operation) {
		if (!isFinishing()) {
			this.signInDialog = SignInDialog.newInstance(goTo, operation);
			this.signInDialog.show(getSupportFragmentManager(), "auth");
		}
	}


	/**
	 * dlg is cleared after dismissing, so a second call does nothing.
	 */
	@Override
	public void progressHide() {
		try {
			if (this.dlg != null) {
				this.dlg.dismiss();
			}
			this.dlg = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void recreateActivity() {
		this.recreate();
	}

	/**
	 * Delegates deep link parsing to the presenter
	 */
	@Override
	public PageRequest parseDeepLink(String deepLink, DeepLinkSource source) {
		return presenter.handleDeepLink(deepLink, source);
	}


	@Override
	public boolean handleError(Status status, JSONObject errorBody) {
		// While finishing, every error is reported as handled so callers do not go on to touch the
		// UI. Otherwise the presenter decides.
		if (isFinishing()) {
			return true;
		}
		return presenter.handleHttpError(status, errorBody);
	}

	@Override
	protected void onStart() {
		super.onStart();
		presenter.handleAppStarted();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onShow();
		// Resumes keyboard height tracking on rootView. onPause stops it.
		keyboardHelper.onResume(rootView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void resolvePlayServicesErrors() {
		UtilGCM.resolvePlayServicesErrors(this);
	}

	/**
	 * A tap on the hints overlay dismisses them with the TAP reason. The five tab ids go to the
	 * presenter, and other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.hints_root) {
			hintsPresenter().hideHintsAndTrackAI(HintsPresenter.DismissHintReason.TAP);
		} else if (id == R.id.tab_msg || id == R.id.tab_user ||
				id == R.id.tab_home || id == R.id.tab_postad ||
				id == R.id.tab_saved) {
			presenter.handleTabClick(v.getId());
		}
	}

	@Override
	public FrameLayout getHintsContainer() {
		return hintsContainer;
	}



	@Override
	protected void onPause() {
		// The accelerometer is stopped before super.onPause. The presenter is told last.
		hintsPresenter().stopAccelerometer();
		super.onPause();
		keyboardHelper.onPause();
		presenter.onHide();
	}

	/**
	 * Created on first use and reused after that.
	 */
	@Override
	public SocialNetworksManager getSocialNetworks() {
		if (socialNetworksManager == null) {
			socialNetworksManager = new SocialNetworksManager(this);
		}
		return socialNetworksManager;
	}

	@Override
	public HintsPresenter hintsPresenter() {
		if (previewsManager == null) {
			previewsManager = new HintsPresenter(this);
		}
		return previewsManager;
	}

	@Override
	public LiveChatManager getSupportChatPresenter() {
		// The floating support-chat menu is created hidden over the window on first use.
		if (liveChatManager == null) {
			// The menu is added to rootView with RelativeLayout rules, so it is placed at the
			// bottom end. External chat deep links are launched from this activity.
			FloatingLiveChatMenu menu = new FloatingLiveChatMenu(this);
			menu.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_END);
			((ViewGroup) rootView).addView(menu, params);
			liveChatManager = new LiveChatManager(getApplicationContext(),
					(uri, platformName, packages) -> new SystemActivityLauncher().openExternalDeeplink(this, uri, platformName, packages),
					menu);
		}
		return liveChatManager;
	}

	@Override
	public void prepareToOpenModalActivity(Intent intent) {
		// The keyboard is not left open under the activity that covers this window.
		hideSoftKeyboard();
	}

	@Override
	public IRouter getRouter() {
		return presenter.getRouter();
	}

	/**
	 * finish() is called before startActivity, and the splash screen opens without animation.
	 */
	@Override
	public void restartApp() {
		showInstantMessage(1000, R.string.app_restored_ok);
		Intent intent = new Intent(this, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		startActivity(intent);
	}

	@Override
	public void rateApp(int times) {
		UserFeedbackManager.rateApp(this, times);
	}

	@Override
	public void setupHideKeyboardOnTouchOutside(View view) {
		hideTouchOutsideManager.hideKeyboardOnTouchOutsideEditText(view);
	}

	@Override
	public HideTouchOutsideManager getKeyboardHelper() {
		return hideTouchOutsideManager;
	}


	@Override
	public AgentSudoSuManager getAgentSudoSuManager() {
		if (agentSudoSuManager == null) {
			agentSudoSuManager = new AgentSudoSuManager(this);
		}
		return agentSudoSuManager;
	}


	/**
	 * Each call builds a new client and replaces the field. The referrer is read only on OK while
	 * the client is ready, and a RemoteException or IllegalStateException is logged as a non-fatal
	 * event. The connection is ended on OK, SERVICE_UNAVAILABLE and FEATURE_NOT_SUPPORTED.
	 */
	@Override
	public void requestInstallReferrer() {
		installReferrerClient = InstallReferrerClient.newBuilder(getApplicationContext()).build();
		installReferrerClient.startConnection(new InstallReferrerStateListener() {
			@Override
			public void onInstallReferrerSetupFinished(int i) {
				switch (i) {
					case InstallReferrerClient.InstallReferrerResponse.OK: {
						if (installReferrerClient.isReady()) {
							try {
								presenter.onInstallReferrerReceived(installReferrerClient.getInstallReferrer());
							} catch (RemoteException e) {
								e.printStackTrace();
								JijiApp.app().eventsManager.log(new Event.NonFatal(e));
							} catch (IllegalStateException e) {
								e.printStackTrace();
								JijiApp.app().eventsManager.log(new Event.NonFatal(e));
							}
						}
						// close connection to the service
						installReferrerClient.endConnection();
						break;
					}
					case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
					case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
						installReferrerClient.endConnection();
						break;
					}
				}
			}

			@Override
			public void onInstallReferrerServiceDisconnected() {
			}
		});
	}

	@Override
	public void setupAppUIForProfile(Profile profile) {
		// Both flags are nullable Booleans, and null counts as false. Agent takes precedence: a
		// profile with isAgent and isSudoSu both true gets isSudoSu false, so the label stays
		// hidden.
		final boolean isAgent = profile != null && profile.isAgent() != null && profile.isAgent();
		final boolean isSudoSu = !isAgent && profile != null && profile.isSudoSu() != null && profile.isSudoSu();
		if (isFinishing()) {
			return;
		}

		tabbar().setupIcons(isAgent);
		tabbar().decorateSudoSu(isSudoSu);
		if (isSudoSu) {
			// The name falls back from first name to last name to "#" plus the user id, for
			// example "#42". The label then reads the sudo_su string, " : ", and that name.
			String uName = profile.getFirstName();
			if (uName == null) {
				uName = profile.getLastName();
				if (uName == null) {
					uName = "#" + profile.getUserId();
				}
			}
			sudoSuName.setText(String.format("%s : %s", getString(R.string.sudo_su), uName));
			sudoSuName.setVisibility(View.VISIBLE);

			// The label is made clickable and enabled only while visible, so the long press to
			// exit works only in sudo-su mode.
			sudoSuName.setClickable(true);
			sudoSuName.setFocusableInTouchMode(true);
			sudoSuName.setEnabled(true);

		} else {
			sudoSuName.setVisibility(View.GONE);

			sudoSuName.setClickable(false);
			sudoSuName.setFocusableInTouchMode(false);
			sudoSuName.setEnabled(false);
		}
	}

	@Override
	protected void setupInstantMessageContainer(View main) {
		if (main == null) {
			return;
		}

		int offset = 0;

		BasePage fragment = getCurrentFragment();
		if (fragment instanceof ISnackbarDelegate) {
			offset = ((ISnackbarDelegate)fragment).getSnackbarBottomOffset();

		} else {
			if (tabbar().isVisible) {
				offset = getResources().getDimensionPixelSize(R.dimen.bottom_bar_offset);
			}
		}
		setInstantMessageBottomOffset(main, offset);
	}

	/**
	 * The margin is set on the parent of the message view. Layout params are reassigned only when
	 * that parent has margin params and the value actually changes.
	 */
	private void setInstantMessageBottomOffset(View main, int px) {
		if (main == null) {
			return;
		}
		View snack = (View)main.getParent();
		if (snack != null && snack.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)snack.getLayoutParams();
			if (px != mlp.bottomMargin) {
				mlp.bottomMargin = px;
				snack.setLayoutParams(mlp);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// After a configuration change the tab bar is reset to hidden and shown again at once,
		// then redrawn.
		super.onConfigurationChanged(newConfig);
		if (tabbar != null) {
			tabbar.isVisible = false;
			tabbar.setVisibility(View.GONE);
			tabbar.show(true);
			tabbar.postInvalidate();
		}
	}

	@Override
	public void setAdjustWindowMode(int adjustWindowMode) {
		// The window mode is reapplied only when it changes.
		if (this.adjustWindowMode != adjustWindowMode) {
			this.adjustWindowMode = adjustWindowMode;
			WindowKt.setSoftInputModeCompat(getWindow(), rootView, adjustWindowMode);
		}
	}

	@Override
	public AndroidInjector<Fragment> supportFragmentInjector() {
		return fragmentInjector;
	}

	/**
	 * Checks run in order: a deep link task runs at once; a page that needs authorization with no
	 * profile opens the sign-in dialog; an auction page needs the flag and then a server check;
	 * any other page opens directly.
	 */
	@Override
	public void openDeeplinkRequest(PageRequest request) {
		if (request instanceof DeeplinkTaskRequest) {
			DeepLink.performTask(this, ((DeeplinkTaskRequest)request));

		} else if (PageRequestUseCases.INSTANCE.requiresAuthorization(request) &&
				!ProfileManager.instance.hasProfile()) {
			loginRequest(UserAction.BANNER_DEEPLINK, request);

		} else if (PageRequestUseCases.INSTANCE.requiresAuctionAccess(request)) {
			if (Flags.isAuctionEnabled()) {
				progressShow(R.string.loading);
				ArrayList<String> scopes = new ArrayList<>();
				scopes.add(ProfileScope.ACCOUNT.getSlug());
				// Only the ACCOUNT scope is fetched. The page opens only if handleError leaves the
				// response unhandled, the response succeeded, and the account has auction enabled.
				// The spinner is hidden only while the activity is not finishing.
				JijiApp.app().getApi().profileScopes(scopes, ProfileInfoResponse.class, (NetworkResponse<ProfileInfoResponse> response) -> {
					if (!isFinishing()) {
						progressHide();
					}
					if (!handleError(response.getStatus(), response.getErrorBody())) {
						if (response.isSuccess()) {
							if (response.getResult().getAccountInfo().getAuctionEnabled()) {
								getRouter().open(request);
							} else {
								showAlert(getString(R.string.page_access_denied));
							}
						}
					}
				});
			} else {
				showAlert(getString(R.string.page_access_denied));
			}

		} else {
			getRouter().open(request);
		}
	}

	@Override
	public void showPushNotification(Notification notification, int id) {
		((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
