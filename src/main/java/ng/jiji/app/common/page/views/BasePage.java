/*
 * Base fragment for app pages: it builds its view only when it holds a PageRequest, restoring that
 * request from saved state through RequestCache in onCreate and saving it back in
 * onSaveInstanceState. The hosting activity must implement NavigateCallbacks, captured in onAttach
 * and cleared in onDetach and onDestroy. Through it the page sets up the top bar, bottom tab bar
 * and support chat, routes navigation, reports errors and shows snackbar messages. A uiAvailable
 * flag is raised on view creation, restore, start, resume and activity results, and lowered after
 * saving state; it feeds isFinishing, which guards most UI work. Subclasses override the protected
 * hooks to choose layout, bars, title, presenter and tab.
 */
package ng.jiji.app.common.page.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.config.RequestCache;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.managers.LiveChatManager;
import ng.jiji.app.managers.adcontacts.IAdvertListPage;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.pages.pickers.filters.IFilterablePage;
import ng.jiji.app.pages.search_filters.FiltersPickerActivity;
import ng.jiji.app.pages.user.premium.PremiumServiceType;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public abstract class BasePage extends Fragment
        implements IBaseView, View.OnClickListener {

    /**
     * Layout inflated by onCreateView; it defaults to the no-connection layout, so subclasses
     * reassign it before the view is created.
     */
    protected int layout_2 = R.layout.noconnection_fragment;
    /**
     * Describes what this page shows; onCreateView returns no view while it is null. It is set
     * through setRequest or restored in onCreate.
     */
    public PageRequest request;

    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.VISIBLE;
    }

    /**
     * Delegates to the presenter; the result is null when presenter() gives none, which is the
     * default.
     */
    @Nullable
    public Map<String, Object> getPageParameters() {
        BasePresenter<?> presenter = presenter();
        return presenter != null ? presenter.getPageParameters() : null;
    }

    /**
     * Final so every page follows one sequence: return no view without a request, mark the UI
     * available, inflate layout_2, then set up the bars unless finishing.
     */
    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        if (request == null) {
            return null;
        }

        // Raised before the isFinishing check below, so a flag lowered by an earlier
        // onSaveInstanceState does not stop the bars from being set up.
        setUIAvailable(true);

        // create layout
        View contentView;
        try {
            contentView = inflater.inflate(layout_2, container, false);
            // Leaves a Crashlytics breadcrumb of the page class, with the request id when
            // positive, e.g. "SomePage:42".
            Crashlytics.log(getClass().getSimpleName() + (request != null && request.getId() > 0 ? (":" + request.getId()) : ""));
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the fragment still gets a blank View, and the user is told that
            // memory ran out.
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            showInstantMessage(MessageType.LONG, R.string.out_of_memory_error);
            contentView = new View(getContext());
        }
        if (!isFinishing()) {
            updateBars(callbacks);
        }

        return contentView;
    }

    /**
     * Applies this page's settings to the host's shared bars and support chat; callbacks must be
     * non-null, which onCreateView ensures by checking isFinishing first.
     */
    public void updateBars(NavigateCallbacks callbacks) {

        final TopBar topBar = callbacks.topbar();
        setupTopBar(topBar);

        final BottomTabBar bottomBar = callbacks.tabbar();
        setupBottomBar(bottomBar);

        final LiveChatManager supportLiveChatManager = callbacks.getSupportChatPresenter();
        setupSupportLiveChat(supportLiveChatManager);
    }

    /**
     * Package-private flag read by isFinishing; true while the fragment may touch its UI.
     */
    boolean uiAvailable = false;

    private void setUIAvailable(boolean value) {
        this.uiAvailable = value;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        setUIAvailable(true);
    }

    protected int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    /**
     * Default is none; pages with a presenter override this so getPageParameters can reach it.
     */
    @Nullable
    protected BasePresenter<?> presenter() {
        return null;
    }

    /**
     * Button ids passed to TopBar.setOnClickListener; clicks on them arrive in onClick.
     */
    protected Set<Integer> getTopBarButtons() {
        return null;
    }

    protected boolean isSupportLiveChatMenuVisible() {
        return false;
    }

    /**
     * Called from onDestroy before callbacks is cleared, so overrides can still reach the host.
     */
    protected void detachBars() {}

    /**
     * Both interactive variants only pick the initial visibility here; the tab from
     * getBottomBarTab is highlighted in every case, and it is null by default.
     */
    @CallSuper
    public void setupBottomBar(final BottomTabBar bottomBar) {
        switch (getBottomBarAppearance()) {
            case INTERACTIVE_INITIALLY_HIDDEN:
            case HIDDEN:
                bottomBar.show(false);
                break;
            case INTERACTIVE_INITIALLY_VISIBLE:
            case VISIBLE:
                bottomBar.show(true);
                break;
        }
        bottomBar.highlightTab(getBottomBarTab());
    }

    @CallSuper
    public void setupSupportLiveChat(final LiveChatManager supportLiveChatManager) {
        if (isSupportLiveChatMenuVisible()) {
            supportLiveChatManager.show();
        } else {
            supportLiveChatManager.hide();
        }
    }

    @Nullable
    protected AppTab getBottomBarTab() {
        return null;
    }

    @CallSuper
    public void setupTopBar(TopBar topBar) {
        // Returns early because getContext and the listeners below need a live host.
        if (isFinishing()) return;

        topBar.setLayout(getContext(), getTopBarLayout());
        topBar.setOnClickListener(this, getTopBarButtons());
        topBar.setTitle(getTitle());
    }

    /**
     * Shared handler for top bar and list item buttons; filter and contact actions run only when
     * the page implements the matching interface, otherwise the click is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_btn:
                if (this instanceof IFilterablePage) {
                    ((IFilterablePage) this).openFiltersForPage();
                }
                break;
            case R.id.post_ad_button:
                callbacks.getRouter().open(RequestBuilder.makePostAd(null));
                break;

            case R.id.advert_msg:
                if (this instanceof IAdvertListPage) {
                    ((IAdvertListPage)this).getAdContactsManager().itemMessage(callbacks, view);
                }
                break;
            case R.id.advert_call:
                if (this instanceof IAdvertListPage) {
                    ((IAdvertListPage)this).getAdContactsManager().itemCall(callbacks, view);
                }
                break;

            // Tapping the title acts like the back button.
            case R.id.back:
            case R.id.title:
                back();
                break;

            default:
                // Any id not listed, including one a subclass registers without overriding
                // onClick, ends here and is only logged.
                Log.e("jiji", "You should never see this menu click: " + view.getId());
        }
    }

    public void open(PageRequest request) {
        if (isFinishing()) return;
        callbacks.getRouter().open(request);
    }

    /**
     * If the host has no router, the call does nothing.
     */
    public void back() {
        if (isFinishing()) return;

        final IRouter router = callbacks.getRouter();
        if (router != null) {
            router.goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores only when no request was set directly, so a request given through setRequest
        // wins over saved state.
        if (this.request == null && savedInstanceState != null) {
            this.request = RequestCache.extractCurrentRequest(getApplicationContext(), savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    protected NavigateCallbacks callbacks;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (NavigateCallbacks) context;
        }
        catch (ClassCastException ex) {
            // Replaces the cast failure with a message naming the interface the host must
            // implement.
            throw new ClassCastException("Context must implement NavigateCallbacks.");
        }
    }

    private InstantMessageManager instantMessageManager;

    /**
     * Fetched from the host on first use and then kept; callbacks must be set at that first call.
     */
    private InstantMessageManager getInstantMessageManager() {
        if (instantMessageManager == null) {
            instantMessageManager = callbacks.getInstantMessageManager();
        }
        return instantMessageManager;
    }

    /**
     * Shows a permanent snackbar with an action. The given text and action label are used only
     * when both are present; otherwise it falls back to the no-connection text with a retry label,
     * as when handleError passes (null, 0, action).
     */
    public void showInstantMessageWithAction(final String message, @StringRes final int messageId, final View.OnClickListener action) {
        if (isFinishing() || callbacks == null) return;

        // Weak reference so the queued message does not keep this fragment alive; the show
        // predicate drops the message once the page is gone or finishing.
        final WeakReference<BasePage> reference = new WeakReference<>(this);

        final boolean customAction = message != null && messageId != 0;
        getInstantMessageManager()
                .newMessage(customAction ? message : getResources().getString(R.string.no_connection_short))
                .type(MessageType.PERMANENT)
                .actionText(customAction ? messageId : R.string.retry)
                .action(action)
                .show(instantMessage -> {
                    final BasePage page = reference.get();
                    return page != null && !page.isFinishing();
                });
    }

    @Override
    public void showInstantMessage(final MessageType messageType, final String message, Object... params) {
        getInstantMessageManager().showInstantMessage(messageType, message, params);
    }

    @Override
    public void showInstantMessage(final MessageType messageType, @StringRes final int messageId, Object... params) {
        getInstantMessageManager().showInstantMessage(messageType, messageId, params);
    }

    @Nullable
    public String getPageName() {
        return null;
    }

    protected CharSequence getTitle() {
        return getPageName();
    }

    public IRouter getRouter() {
        return callbacks.getRouter();
    }

    public PageRequest getRequest() {
        return request;
    }

    public void setRequest(PageRequest request) {
        this.request = request;
    }

    /**
     * Falls back in order to the host's application context, the fragment's own context, then the
     * app object, so a context is returned even when detached.
     */
    @Override
    public final Context getApplicationContext() {
        if(callbacks != null) {
            return callbacks.getApplicationContext();
        } else if (super.getContext() != null) {
            return super.getContext().getApplicationContext();
        }
        return JijiApp.app();
    }

    /**
     * Returns the host activity itself while attached, otherwise the fragment's own context.
     */
    @Override
    public final Context getContext() {
        return callbacks != null ? (Context) callbacks : super.getContext();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored through RequestCache rather than directly in the bundle; onCreate reads it back
        // with extractCurrentRequest.
        if (request != null) {
            RequestCache.saveCurrentRequest(getApplicationContext(), outState, this.request);
        }
        super.onSaveInstanceState(outState);
        // After state is saved UI work is unsafe, so isFinishing reports true until the next
        // start, resume or view restore.
        setUIAvailable(false);
    }

    @Override
    public void onDetach() {
        this.callbacks = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        detachBars();
        this.callbacks = null;
        super.onDestroy();
    }

    /**
     * Final: hides the keyboard, re-enables the UI, then hands off to onModalActivityResult, which
     * subclasses override instead.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            callbacks.hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setUIAvailable(true);
        onModalActivityResult(requestCode, resultCode, data);
    }

    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // filters picker result
            case FiltersPickerActivity.FILTERS_REQUEST_CODE:
                // Filters are applied only on RESULT_OK with data; a cancelled picker leaves the
                // page unchanged.
                if (this instanceof IFilterablePage && resultCode == Activity.RESULT_OK && data != null) {
                    ((IFilterablePage)this).applyFiltersToPage(data);
                }
                break;
            default:
                // Other request codes get Fragment's default handling.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * returns true if all permissions are granted, or on Android below SDK-16;
     * returns false if the page is finishing;
     * otherwise invokes requestPermissions, with the result delivered to onRequestPermissionsResult
     */
    public boolean ensurePermissionsGranted(
            final String[] permissions,
            final int permissionsRequestCode,
            final PermissionGrantedCallbacks callbacks) {

        if (isFinishing()) return false;

        // Runtime checks run only from Jelly Bean on; older versions fall through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Context context = getContext();
            if (context == null) {
                context = getApplicationContext();
            }

            // The first missing permission triggers a request for the whole array, and the
            // callback is stored for onRequestPermissionsResult.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    this.permissionCallbacks = callbacks;
                    requestPermissions(permissions, permissionsRequestCode);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Holds one pending callback at a time; a newer request replaces it, and it is cleared after
     * delivery.
     */
    private PermissionGrantedCallbacks permissionCallbacks;

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        try {
            final PermissionGrantedCallbacks callbacks = permissionCallbacks;
            if (callbacks != null) {
                // Success requires every result to be granted. An empty result array, for example
                // from a cancelled dialog, counts as denied.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                // For example, results [GRANTED, DENIED] report false, and the callback is then
                // dropped so a later result is not delivered twice.
                callbacks.onPermissionGranted(requestCode, granted);
                permissionCallbacks = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PermissionGrantedCallbacks {
        void onPermissionGranted(int permissionsRequestCode, boolean success);
    }

    /**
     * Clears only a manager already created; it never fetches one from the host.
     */
    protected void hideSnackbar() {
        try {
            if (instantMessageManager != null) {
                instantMessageManager.clearMessageQueue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Queued snackbars are cleared once the page is no longer visible.
        hideSnackbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        setUIAvailable(true);
    }

    @Override
    public void onResume() {
        setUIAvailable(true);
        super.onResume();
    }

    @Override
    public boolean isFinishing() {
        // True if the UI flag is down, the host is gone or finishing, or the fragment is detached
        // or being removed; most UI methods return early on it.
        return !uiAvailable || callbacks == null || callbacks.isFinishing() || isDetached() || isRemoving();
    }

    @Override
    public boolean handleError(final Status status, final JSONObject result) {
        // A finishing page reports the error as handled so callers stop; otherwise the host
        // decides.
        return isFinishing() || callbacks.handleError(status, result);
    }

    @Override
    public boolean handleError(final Status status, final JSONObject result, final View.OnClickListener action) {
        if (isFinishing()) return true;

        // A generic S_ERROR shows the retry snackbar with the given action instead of going to the
        // host.
        if (status == Status.S_ERROR) {
            showInstantMessageWithAction(null, 0, action);
            return true;
        }

        return callbacks.handleError(status, result);
    }

    @Override
    public void startActivity(Intent intent) {
        // Lets the host prepare before any launch; an exception there is printed and does not stop
        // the launch.
        try {
            if (callbacks != null) {
                callbacks.prepareToOpenModalActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            super.startActivity(intent);
        } catch (Exception e) {
            // A launch failure, e.g. no activity able to handle the intent, is logged as non-fatal
            // instead of crashing the page.
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            if (callbacks != null) {
                callbacks.prepareToOpenModalActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public final NavigateCallbacks callbacks() {
        return callbacks;
    }

    public void prepareToLeave() { }

    /**
     * Opens the url in whatever app handles ACTION_VIEW, through the guarded startActivity above.
     */
    protected final void openUrl(final String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Dialog telling a user without paid access that chat or contact details are unavailable; its
     * OK button opens the premium BOOST service page, and close does nothing further.
     */
    public final void showCVContactsUnpaidAccess(AdvertManager.AdvertAction action) {
        if (isFinishing()) return;

        final Context context = getContext();
        if (context != null) {
            new SmallDialogs.Builder(context, R.layout.dialog_cv_show_phone_denied)
                    .withLabel(R.id.cv_action_details,
                            action == AdvertManager.AdvertAction.CHAT ? R.string.cv_chat_denied : R.string.cv_show_contact_denied
                    )
                    .withButtons(new int[]{R.id.but_ok, R.id.close}, (button) -> {
                        switch (button.getId()) {
                            case R.id.but_ok:
                                open(RequestBuilder.makePremiumService(PremiumServiceType.BOOST, null));
                                break;
                            case R.id.close:
                                break;
                        }
                    }).show();
        }
    }
}
