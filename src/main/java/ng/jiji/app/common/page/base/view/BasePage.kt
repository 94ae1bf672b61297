/*
 * Base Fragment for app pages that ties a page to the host activity's NavigateCallbacks for
 * routing, top and bottom bars, error handling and instant messages. The host is captured in
 * onAttach and dropped in onDetach and onDestroy. onCreateView needs a PageRequest, set directly
 * or restored from the saved Bundle in onCreate, before it inflates the layout and configures the
 * bars. The uiAvailable flag, set by the lifecycle callbacks, feeds isFinishing, which guards most
 * UI work. Subclasses customise bars, tracking and events through open members, and view-model
 * events reach the page through consumeEvent.
 */
package ng.jiji.app.common.page.base.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.lang.ref.WeakReference

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.common.page.list.BaseLazyItemListPage
import ng.jiji.app.config.RequestCache
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.navigation.IRouter
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.ext.setStatusBarColor
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.shareLink
import ng.jiji.app.ui.util.ext.openUrlInBrowser
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.BottomTabBar
import ng.jiji.app.views.bars.TopBar
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.app.views.page.IPageContext
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.collections.Sets
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.interfaces.Status

import org.json.JSONObject

/**
 * Базовая страница приложения на основе Fragment
 */
abstract class BasePage : Fragment, IPageContext, IBasePageView, View.OnClickListener {

    /**
     * Host navigation interface, set in onAttach only when the attaching context implements
     * NavigateCallbacks, otherwise null. Cleared in onDetach and onDestroy, so most members reach
     * it through null-safe calls.
     */
    @JvmField
    var callbacks : NavigateCallbacks? = null

    /**
     * Page request this page renders; onCreateView returns no view while it is null, and onCreate
     * restores it from the saved state when it was not set before recreation.
     */
    @JvmField
    var request: PageRequest? = null
    /**
     * Soft-input mode pushed to the host in every onResume, so each page reapplies its own
     * keyboard behaviour when it becomes current.
     */
    protected open val adjustWindowMode: Int
        get() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

    /**
     * Blocks further startActivity and startActivityForResult calls after one launch. It is
     * cleared again by onResume, onRequestPermissionsResult, onActivityResult, or a failed
     * startActivity.
     */
    private var ignoreNewActivitiesUntilResume = false
    /**
     * Layout inflated by onCreateView; the no-argument constructor defaults it to the
     * no-connection layout.
     */
    protected var layoutRes: Int

    /**
     * Cached copy of the host's message manager, filled on first read of instantMessageManager;
     * hideSnackbar only clears this cached copy.
     */
    private var messageManager: InstantMessageManager? = null
    /**
     * Set once trackScreenView reports a tracked view, so later resumes of the same instance do
     * not track it again.
     */
    protected var isScreenViewTracked: Boolean = false
    /**
     * Feeds isFinishing. It is true from onCreateView, onViewStateRestored, onStart, onResume and
     * onActivityResult, and false after onSaveInstanceState.
     */
    private var uiAvailable: Boolean = false
    /**
     * Decides whether onStop calls saveViewState. back() clears it so that a page being left
     * backwards skips saving, while open, openUrl and activity launches set it again.
     */
    private var shouldSaveStateOnPageLeave: Boolean = true

    constructor() : super() {
        layoutRes = R.layout.noconnection_fragment
    }

    constructor(@LayoutRes layoutRes: Int) {
        this.layoutRes = layoutRes
    }

    /**
     * Hook called from onStop unless the page was left through back().
     */
    protected open fun saveViewState() {}

    /**
     * Hook called first in onDestroy, before the callbacks reference is dropped.
     */
    protected open fun detachBars() {}

    @Suppress("OVERRIDE_DEPRECATION")
    @get:Deprecated("set in theme windowLightStatusBar")
    protected open val isStatusBarLightTheme: Boolean
        get() = true

    /**
     * Also sets the status-bar icon tone in setupTopBar: any colour other than toolbar_primary
     * gets dark icons outside dark mode.
     */
    @get:ColorRes
    protected open val statusBarColorRes: Int
        get() = R.color.toolbar_secondary

    @Suppress("OVERRIDE_DEPRECATION")
    @get:Deprecated("include app_bar.xml instead")
    @get:LayoutRes
    protected open val topBarLayout: Int
        get() = R.layout.menu_def_back

    /**
     * Ids of top-bar buttons routed to this page's onClick; null is passed straight to the top
     * bar.
     */
    protected open val topBarButtons: Set<Int>?
        get() = null

    protected open val bottomBarTab: AppTab?
        get() = null

    protected open val bottomBarAppearance: BarAppearance
        get() = BarAppearance.VISIBLE

    /**
     * Defaults to pageName, which is the runtime class's simple name, so subclasses see their own
     * name without overriding.
     */
    protected open val title: CharSequence
        get() = pageName

    protected open val pageName: String
        get() = javaClass.simpleName

    /**
     * Parameters sent with the screen-view event; comes from the presenter, so it is null when a
     * page has no presenter.
     */
    protected open val pageParameters: Map<String, Any?>?
        get() = presenter()?.pageParameters

    protected open fun presenter(): BasePresenter<*>? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a request there is nothing to render, so no view is created and the bars are
        // left untouched.
        val request = this.request ?: return null

        // Tags later API calls with the request's creation time as a window identifier, so each
        // page instance sends its own value.
        JijiApp.app()
            .apiService
            .headerHandler
            .setCustomHeader("X-Window-ID", request.timeCreated.toString())

        uiAvailable = true

        // layout

        val view: View? = try {
            // The Crashlytics breadcrumb is the class name plus ":id" only for positive ids, for
            // example "ProductPage:42" versus just "ProductPage" when id is 0.
            inflater.inflate(layoutRes, container, false).also {
                FirebaseCrashlytics.getInstance()
                    .log(javaClass.simpleName + if (request.id > 0) ":" + request.id else "")
            }
        } catch (e: OutOfMemoryError) {
            // On OutOfMemoryError the page logs a non-fatal and shows a two-second message, then
            // returns an empty placeholder View so the fragment still has a view.
            JijiApp.app().eventsManager.log(Event.NonFatal(e))
            showInstantMessage(2000, R.string.out_of_memory_error)
            View(context)
        }

        // Bars are configured only while the page is live; isFinishing is false here because
        // uiAvailable was just set.
        if (!isFinishing) {
            updateBars(callbacks())
        }

        return view
    }

    /**
     * Shared click handler for top-bar buttons, the diagnostics button and the feedback actions.
     * Any other id is logged as an unhandled click naming this class and the view.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.back,
            R.id.title -> onBackClick()
            R.id.but_diagnostics -> open(CheckConnectionFragment.makePageRequest())
            R.id.llHideAllUserFeedbacks -> hideAllUserOpinions(view)
            R.id.llHideThisFeedback -> hideThisFeedback(view)
            else -> {
                JijiApp.app().eventsManager.log(Event.NonFatal(RuntimeException("Unhandled click: ${javaClass.simpleName}: $view")))
            }
        }
    }

    open fun onBackClick() {
        back()
    }

    /**
     * Needs a profile; without one the unauthorized status goes through handleError instead of
     * calling the server. The view's tag must carry the OpinionItem whose author is blocked.
     */
    private fun hideAllUserOpinions(view: View) {
        if (!ProfileManager.getInstance().hasProfile()) {
            handleError(Status.S_UNAUTHORIZED, null)
            return
        }

        JijiApp.app()
            .userContentManager()
            .blockUserContent(
                this,
                (view.tag as OpinionItem).userId,
                INetworkRequestCallback<BaseResponse> {
                    // The callback may run after the page is gone, so nothing is shown or
                    // refreshed once it is finishing.
                    if (!isFinishing) {
                        callbacks
                            ?.instantMessageManager
                            ?.newMessage(R.string.you_wont_see_feedback_from_this_user)
                            ?.duration(2000)
                            ?.maxLines(2)
                            ?.icon(R.drawable.state_ok)
                            ?.compoundDrawablePadding(10.dpToPx())
                            .run {
                                // UX: change page request to redraw "user feedback" page
                                if (this@BasePage is BaseLazyItemListPage) {
                                    // run is called on the nullable builder without a safe call,
                                    // so the refresh or reopen happens even when no message
                                    // manager exists. The block returns the builder so show()
                                    // still applies.
                                    onRefresh()
                                } else {
                                    // Pages that are not lazy lists reopen their own request with
                                    // SWAP navigation parameters to redraw.
                                    router
                                        ?.openWithAnim(this@BasePage.request, NavigationParams.SWAP())
                                }
                                this
                            }
                            ?.show()
                    }
                }
            )
    }

    /**
     * Same flow as hideAllUserOpinions, but it hides a single feedback and passes the tag with a
     * safe cast, so a non-OpinionItem tag reaches the manager as null.
     */
    private fun hideThisFeedback(view: View) {
        if (!ProfileManager.getInstance().hasProfile()) {
            handleError(Status.S_UNAUTHORIZED, null)
            return
        }

        JijiApp.app()
            .userContentManager()
            .hideOneFeedback(
                this,
                view.tag as? OpinionItem,
                INetworkRequestCallback<BaseResponse> {
                    if (!isFinishing) {
                        callbacks
                            ?.instantMessageManager
                            ?.newMessage(R.string.you_wont_see_this_feedback_anymore)
                            ?.duration(2000)
                            ?.maxLines(2)
                            ?.icon(R.drawable.state_ok)
                            ?.compoundDrawablePadding(10.dpToPx())
                            .run {
                                // UX: change page request to redraw "user feedback" page
                                if (this@BasePage is BaseLazyItemListPage) {
                                    onRefresh()
                                } else {
                                    router
                                        ?.openWithAnim(this@BasePage.request, NavigationParams.SWAP())
                                }
                                this
                            }
                            ?.show()
                    }
                }
            )
    }

    //region view lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement NavigateCallbacks leaves callbacks null instead of
        // failing the attach.
        callbacks = try { context as NavigateCallbacks } catch (e: ClassCastException) { null }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs only on recreation, when the request field was lost with the old instance.
        if (request == null && savedInstanceState != null) {
            // restore the page request from Bundle, or go home if it was not saved
            val savedRequest = RequestCache.extractCurrentRequest(applicationContext, savedInstanceState)
            // If no saved request can be extracted, the page is given the home request and the
            // router is sent home. super.onCreate is still called first, because a Fragment must
            // call it before returning.
            if (savedRequest == null) {
                request = RequestBuilder.makeHome()
                super.onCreate(savedInstanceState)
                router?.goHome()
                return
            }
            request = savedRequest
        }

        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        request?.let {
            // Persists the current request so onCreate of the recreated instance can restore it.
            RequestCache.saveCurrentRequest(applicationContext, outState, it)
        }
        super.onSaveInstanceState(outState)
        // Once state is saved, isFinishing reports true, so UI actions are skipped until onStart,
        // onViewStateRestored or onResume sets the flag again.
        uiAvailable = false
    }

    override fun onDetach() {
        callbacks = null
        super.onDetach()
    }

    override fun onDestroy() {
        detachBars()
        callbacks = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ignoreNewActivitiesUntilResume = false
    }

    override fun onStop() {
        super.onStop()
        // Skipped when the page is being left through back().
        if (shouldSaveStateOnPageLeave) {
            saveViewState()
        }
        // Clears queued messages so they do not carry over after the page stops.
        hideSnackbar()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        uiAvailable = true
    }

    override fun onStart() {
        super.onStart()
        uiAvailable = true
    }

    override fun onResume() {
        // A returning activity or closed dialog unblocks new launches.
        ignoreNewActivitiesUntilResume = false
        uiAvailable = true
        super.onResume()

        if (!isFinishing) {
            try {
                // Failures while setting the soft-input mode are logged as non-fatal so the resume
                // can finish.
                callbacks()?.setAdjustWindowMode(adjustWindowMode)
            } catch (e: Exception) {
                JijiApp.app().eventsManager.log(Event.NonFatal(e))
            }
        }

        // Tracking happens on the first resume of this instance; later resumes return false and
        // leave the flag set.
        if (trackScreenView(isScreenViewTracked)) {
            isScreenViewTracked = true
        }
    }

    /**
     * Returns whether a view was tracked now, which happens only when the flag passed in is false.
     */
    protected open fun trackScreenView(isScreenViewTracked: Boolean): Boolean {
        if (!isScreenViewTracked) {
            JijiApp.app().globalScreenViewsTracker.trackScreenView(pageName, pageParameters)
            return true
        }
        return false
    }

    /**
     * True when the UI is unavailable, there is no activity, the activity is finishing, or the
     * fragment is detached or being removed; the activity null check runs before requireActivity.
     */
    override val isFinishing: Boolean
        get() = !uiAvailable || activity == null || requireActivity().isFinishing || isDetached || isRemoving

    //endregion

    override fun handleError(status: Status, error: JSONObject?): Boolean {
        // Reports handled (true) when the page is finishing; otherwise the result is the host's
        // answer, so false means the host did not handle the status.
        if (!isFinishing && !callbacks()!!.handleError(status, error)) {
            return false
        }
        return true
    }

    override fun handleError(status: Status, error: JSONObject?, onRetry: View.OnClickListener?): Boolean {
        if (isFinishing) return true

        // A generic error becomes a persistent no-connection message with a retry action, since
        // msg is null and the title is 0. Other statuses go to the host.
        if (status == Status.S_ERROR) {
            showInstantMessageWithAction(null, 0, onRetry)
            return true
        }

        return callbacks()!!.handleError(status, error)
    }

    protected val router: IRouter?
        get() = callbacks()?.router

    override fun open(req: PageRequest) {
        // Leaving forwards keeps saveViewState enabled for onStop.
        shouldSaveStateOnPageLeave = true
        if (!isFinishing) {
            router?.open(req)
        }
    }

    fun back(): Boolean {
        if (!isFinishing) {
            // Only a present router counts: the flag is cleared and true returned. Without a
            // router, or while finishing, back() returns false.
            router?.apply {
                shouldSaveStateOnPageLeave = false
                goBack()
                return true
            }
        }

        return false
    }

    protected fun openUrl(url: String) {
        shouldSaveStateOnPageLeave = true
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        })
    }

    override fun startActivity(intent: Intent) {
        // A second launch before the page resumes is dropped silently, for example a double tap
        // opening two activities.
        if (ignoreNewActivitiesUntilResume) return
        ignoreNewActivitiesUntilResume = true
        shouldSaveStateOnPageLeave = true
        try {
            super.startActivity(intent)
        } catch (e: Exception) {
            JijiApp.app().eventsManager.log(Event.NonFatal(e))
            // A failed launch is logged and unblocks launching, since no resume will follow.
            ignoreNewActivitiesUntilResume = false
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (ignoreNewActivitiesUntilResume) return
        ignoreNewActivitiesUntilResume = true
        shouldSaveStateOnPageLeave = true
        super.startActivityForResult(intent, requestCode)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from a launched activity unblocks launches, hides the keyboard and marks the
        // UI available before subclasses handle the result.
        ignoreNewActivitiesUntilResume = false

        try {
            callbacks()!!.hideSoftKeyboard()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        uiAvailable = true

        onModalActivityResult(requestCode, resultCode, data)
    }

    /**
     * Subclass hook for activity results; the default passes them to the Fragment implementation.
     */
    protected open fun onModalActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Возвращает менеджер для показа сообщений на страницу
     */
    val instantMessageManager: InstantMessageManager?
        get() {
            // Fetched lazily, because the host is only known after onAttach; a null result is
            // fetched again on the next read.
            if (messageManager == null) {
                messageManager = callbacks()?.instantMessageManager
            }
            return messageManager
        }

    fun hideSnackbar() {
        try {
            messageManager?.clearMessageQueue()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Показать сообщение с необязательным
     * действием (кнопка "Повторить")
     *
     * @param msg - текст
     * @param buttonTitleRes - текст для кнопки
     * @param onButtonClicked - что сделать
     */
    fun showInstantMessageWithAction(
        msg: String?,
        @StringRes buttonTitleRes: Int,
        onButtonClicked: View.OnClickListener?
    ) {
        // Nothing is shown while finishing or without a host.
        if (isFinishing || callbacks() == null)
            return

        val self = WeakReference(this)
        // A custom message needs both a text and a button title; otherwise the no-connection text
        // with a retry button is used. The given listener is attached in both cases.
        val hasAction = msg != null && buttonTitleRes != 0

        instantMessageManager?.apply {
            newMessage(if (!hasAction) getString(R.string.no_connection_short) else msg!!)
                .duration(Int.MAX_VALUE)
                .actionText(if (!hasAction) R.string.retry else buttonTitleRes)
                .action(onButtonClicked)
                .show {
                    // The message stays up for Int.MAX_VALUE ms, and show() is given a check that
                    // holds only while the page is still alive, read through a weak reference so
                    // the message does not keep the fragment reachable.
                    self.get()?.isFinishing == false
                }
        }
    }

    /**
     * Показать сообщение
     *
     * @param durationMs - время отображения в мс, -1 — показать диалогом
     * @param msgResId - текст
     */
    override fun showInstantMessage(durationMs: Int, msgResId: Int, vararg msgParams: Any) {
        // A duration of -1 shows a dialog with the formatted resource text instead of a snackbar
        // message.
        if (durationMs == -1) {
            SmallDialogs.alert(activityContext, getString(msgResId, *msgParams), 0)
            return
        }

        instantMessageManager?.showInstantMessage(durationMs, msgResId, *msgParams)
    }

    override fun showInstantMessage(durationMs: Int, msg: String, vararg args: Any) {
        if (durationMs == -1) {
            // With -1 the text is formatted here with String.format; otherwise the raw text and
            // arguments go to the manager.
            SmallDialogs.alert(activityContext, String.format(msg, *args), 0)
            return
        }

        instantMessageManager?.showInstantMessage(durationMs, msg, *args)
        
    }

    /**
     * Показать сообщение с иконкой
     *
     * @param messageRes  - текст
     * @param icon - иконка слева от сообщения
     * @param durationMs - длительность
     */
    fun showMessageWithIcon(durationMs: Int, messageRes: Int, @DrawableRes icon: Int) {
        // Nothing is shown when no message manager is available. Text is limited to two lines with
        // 10 dp between icon and text.
        instantMessageManager?.apply {
            newMessage(messageRes)
                .duration(durationMs)
                .maxLines(2)
                .icon(icon)
                .compoundDrawablePadding(10.dpToPx())
                .show()
        }
    }

    fun showMessageWithIcon(durationMs: Int, message: String, @DrawableRes icon: Int) {
        instantMessageManager?.apply {
            newMessage(message)
                .duration(durationMs)
                .maxLines(2)
                .icon(icon)
                .compoundDrawablePadding(10.dpToPx())
                .show()
        }
    }

    /**
     * Обновить данные в нижнем/верхнем контроллере
     *
     * @param callbacks - владелец панелей
     */
    fun updateBars(callbacks: NavigateCallbacks?) {
        // Any failure, including a null callbacks argument, is caught and logged as non-fatal, so
        // bar setup never breaks view creation.
        try {
            // top
            val top = callbacks!!.topbar()
            setupTopBar(top)

            // bottom
            val tabbar = callbacks.tabbar()
            setupBottomBar(tabbar)
        } catch (e: Exception) {
            e.printStackTrace()
            JijiApp.app().eventsManager.log(Event.NonFatal(e))
        }
    }

    /**
     * Настроить верхнюю панель для текущей страницы
     * @param tabbar
     */
    open fun setupTopBar(tabbar: TopBar) {
        // The top bar is left unchanged for a page that is finishing.
        if (isFinishing) return

        val context = context
        val topBarLayout = topBarLayout

        // set appearance

        tabbar.setLayout(context, topBarLayout)
        tabbar.setOnClickListener(this, topBarButtons)
        tabbar.title = title

        // Dark mode always gets light status-bar icons; otherwise icons are dark unless the colour
        // is toolbar_primary.
        requireActivity()
            .apply {
                setStatusBarColor(statusBarColorRes)

                WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView)
                    .setAppearanceLightStatusBars(
                        if (requireContext().isDarkModeActive()) {
                            false
                        } else {
                            statusBarColorRes != R.color.toolbar_primary
                        }
                    )
            }
    }

    /**
     * Настроить нижнюю панель для текущей страницы. При желании изменить поведение можно
     * переопределить.
     */
    open fun setupBottomBar(tabbar: BottomTabBar) {
        // Both hidden appearances start with the bar hidden and both visible ones start with it
        // shown; the tab is highlighted in every case.
        when (bottomBarAppearance) {
            BarAppearance.HIDDEN,
            BarAppearance.INTERACTIVE_INITIALLY_HIDDEN -> tabbar.show(false)

            BarAppearance.VISIBLE,
            BarAppearance.INTERACTIVE_INITIALLY_VISIBLE -> {
                tabbar.show(true)
            }
        }

        // highlight a tab
        tabbar.highlightTab(bottomBarTab)
    }

    /**
     * Falls back from the host, to this fragment's context, to the application object, so it gives
     * a context even before attach or after detach.
     */
    override val applicationContext: Context
        get() {
            return callbacks()?.applicationContext
                ?: (context?.applicationContext)
                ?: JijiApp.app()
        }

    /**
     * Prefers the host when it is itself a Context, which lets pages use the host's context even
     * while the Fragment has no context of its own.
     */
    override fun getContext(): Context? {
        return (callbacks() as? Context)
            ?: super.getContext()
    }

    override fun getActivityContext(): Context {
        return requireContext()
    }

    override fun callbacks(): NavigateCallbacks? {
        return callbacks
    }

    /**
     * Central dispatcher for view-model events. Message events pass messageType as the duration,
     * so -1 shows a dialog; an icon resource of 0 means a plain message. Types not listed here
     * fall through to onEvent.
     */
    fun consumeEvent(event: BaseViewModel.Event) {
        when (event) {
            is BaseViewModel.ShowMessageRes -> {
                if (event.iconRes == 0) {
                    showInstantMessage(event.messageType, event.messageRes)
                } else {
                    showMessageWithIcon(event.messageType, event.messageRes, event.iconRes)
                }
            }
            is BaseViewModel.ShowMessage -> {
                if (event.iconRes == 0) {
                    showInstantMessage(event.messageType, event.message)
                } else {
                    showMessageWithIcon(event.messageType, event.message, event.iconRes)
                }
            }
            is BaseViewModel.ShowToastMessage -> {
                showToastMessage(event.message, event.messageRes)
            }
            is BaseViewModel.ResolveAuthErrorForRequest -> {
                // Navigation home happens first, so the sign-in dialog receives the router's
                // current request after that navigation.
                if (event.goHome) {
                    router?.goHome()
                }

                // открыть диалог авторизации
                (activity as JijiActivity).showSignInDialog(router?.currentRequest(), event.userAction)
                // убрать все страницы с пользовательским контентом из истории,
                // поскольку мы более не можем обратиться к их параметрам
                router?.removeRequestsFromHistory(Sets.newHashSet(
                    R.layout.fragment_my_ads,
                    R.layout.fragment_chat,
                    R.layout.fragment_profile_stats,
                    R.layout.fragment_user_chats,
                    R.layout.fragment_user_notifications,
                    R.layout.fragment_followers,
                    R.layout.fragment_user_settings_v2,
                    R.layout.fragment_user_settings_change_pw_v2,
                    R.layout.fragment_settings,
                    R.layout.fragment_business_details,
                    R.layout.fragment_business_company,
                    R.layout.fragment_settings_stores,
                    R.layout.fragment_settings_store,
                    R.layout.fragment_settings_delivery_options,
                    R.layout.fragment_settings_delivery_option
                ), 0)
            }
            is BaseViewModel.ShowActionNotAllowedDialog -> {
                // A null event message falls back to the generic text; the update-app hint is
                // appended when the action is unknown to this app.
                val message = event.message?: getString(R.string.action_not_allowed)
                val newMessage =
                    if (event.unknownActionRequired)
                        message + getString(R.string.action_not_allowed_update_app)
                    else message
                SmallDialogs.alert(requireContext(), newMessage, 0)

            }
            is BaseViewModel.OpenPage -> {
                router?.open(event.pageRequest)
            }
            is BaseViewModel.OpenPageWithAnim -> {
                router?.openWithAnim(event.pageRequest, event.navigationParams)
            }
            is BaseViewModel.NetworkError -> {
                callbacks
                    ?.handleError(event.status, event.body)
            }
            is BaseViewModel.GoHome -> {
                router?.goHome()
            }
            is BaseViewModel.ShowConfirmMessageCloseDialog -> {
                // The dialog closes the page both on OK and on cancel.
                AlertDialog.Builder(requireContext())
                    .setMessage(event.message)
                    .setOnCancelListener { back() }
                    .setPositiveButton(R.string.ok) { _, _ -> back() }
                    .show()
            }
            is BaseViewModel.Close -> {
                back()
            }
            is BaseViewModel.RecreateActivity -> {
                requireActivity().recreate()
            }
            is BaseViewModel.ShareLink -> {
                requireContext().shareLink(event.link)
            }
            is BaseViewModel.OpenLink -> {
                // Links the host cannot parse into a request are ignored.
                callbacks?.parseDeepLink(event.url, event.source)?.let(::open)
            }
            is BaseViewModel.OpenWebFragment -> {
                open(WebFragment.makePageRequest(title = event.title, url = event.url))
            }
            is BaseViewModel.OpenBrowser -> {
                requireContext().openUrlInBrowser(event.url)
            }
            else -> {
                onEvent(event)
            }
        }
    }

    /**
     * Hook for events that consumeEvent does not handle itself; the default ignores them.
     */
    open fun onEvent(event: BaseViewModel.Event) {}

    /**
     * A non-empty text wins over the resource; with an empty text and a 0 resource, no toast is
     * shown.
     */
    fun showToastMessage(message: String = "", messageRes: Int = 0) {
        if (message.isNotEmpty()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        } else if (messageRes != 0) {
            Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
        }
    }
}
