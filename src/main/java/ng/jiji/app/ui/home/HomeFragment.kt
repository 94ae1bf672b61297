/*
 * Shows the Home tab: a RecyclerView fed by HomeItemsAdapter, a collapsing app bar with region and
 * search buttons, and the dialogs and pages that HomeViewModel asks for. The view model is shared
 * at activity scope. It receives every adapter callback and scroll signal, and its uiState drives
 * the favourites badge, the region label and the list items. Navigation and dialogs arrive as
 * view-model events that onEvent dispatches by type. Scroll listeners are attached in onResume and
 * cleared in onPause, where the exact scroll position is handed back to the view model. Google One
 * Tap sign-in starts only when the view model emits ShowOneTapSignIn, and the client created then
 * is reused by the activity-result callback to read the credential.
 */
package ng.jiji.app.ui.home

import android.app.Activity
import android.content.IntentSender
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Range
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.abs
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentHomeBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.StopScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.presentation.HintsPageHelper
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.viewholder.AdvertsListingScrollListener
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.dialog.BizLoanStatusDialog
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.SearchFragment
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.app.ui.util.ext.doOnNextGlobalLayout
import ng.jiji.app.ui.util.ext.getColumnCount
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.isTablet
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.BottomTabBar
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.UpdateAppActivity
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.smoothPosition

/**
 * Fragment for the [Home][ng.jiji.app.views.bars.AppTab.HOME] tab.
 * Used [HomeItemsAdapter] for listing.
 */
class HomeFragment : BaseViewModelFragment<HomeViewModel>(R.layout.fragment_home), ISnackbarDelegate {

    companion object {

        /**
         * Category grid column counts passed to the view model by refreshListStyle: 4 on phones
         * and 6 on tablets.
         */
        private const val CATEGORIES_COLUMNS_COUNT = 4
        private const val CATEGORIES_TABLET_COLUMNS_COUNT = 6

    }

    /**
     * Scoped to the activity and keyed by the request's viewModelTag, or by the class name when
     * there is no request. Fragments with the same key share one HomeViewModel, and a different
     * tag gets its own. Lazy so that request is read only on first use.
     */
    override val viewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: HomeViewModel::class.java.canonicalName, HomeViewModel::class.java)
    }

    val binding: FragmentHomeBinding by FragmentViewBindingProperty(FragmentHomeBinding::bind)

    /**
     * Google Sign In One Tap client.
     */
    private var oneTapClient: SignInClient? = null

    /**
     * Registered as a field initialiser because activity-result launchers must be registered
     * before the fragment is created. Only RESULT_OK is handled. Any other result code, such as
     * the user dismissing the sheet, is dropped without a call to the view model.
     */
    private val oneTapSignInActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                // oneTapClient is set in showOneTapSignIn. If it is still null, credential is null
                // and nothing is signed in. The ID token and password may each be null, depending
                // on which kind of credential the user picked.
                val credential = oneTapClient?.getSignInCredentialFromIntent(result.data)
                if (credential != null) {
                    val idToken = credential.googleIdToken
                    val username = credential.id
                    val password = credential.password
                    viewModel.signInWithOneTap(idToken, username, password)
                }
            } catch (e: ApiException) {
                // A failed credential read is only reported to Crashlytics and logged, and the
                // user sees nothing.
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * factor runs from 1 with the bar fully expanded to 0 with it collapsed. For example, with a
     * scroll range of 200 and an offset of -100, factor is 0.5 and the title scale is 0.7. At
     * offset 0 the scale of 1.2 is clamped to 1, and fully collapsed it is 0.2.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val isTablet = requireContext().isTablet()
        val scrollRange = appBarLayout.totalScrollRange
        val factor = (scrollRange - abs(verticalOffset.toFloat())) / scrollRange
        var scaleFactor = 0.2f + factor
        if (scaleFactor > 1f) {
            scaleFactor = 1f
        }

        binding.tvTitle.scaleX = scaleFactor
        binding.tvTitle.scaleY = scaleFactor

        // Bottom padding moves between min and max with factor. On a phone at factor 0.5 that is
        // 16 + 8 × 0.5 = 20dp. On a tablet both ends are 24dp, so the padding stays fixed.
        val minPadding = if (isTablet) 24f.dpToPx() else 16f.dpToPx()
        val maxPadding = 24f.dpToPx()
        val padding = minPadding + ((maxPadding - minPadding) * factor)
        binding.appBar.setPadding(0, 0, 0, padding.toInt())
    }

    /**
     * Asks the view model for the next page when this listener decides the end of the list is
     * near.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener(true) {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    private val upDownScrollListener = object : UpDownScrollListener() {
        override fun onScrolledUp() {
            callbacks?.tabbar()?.show(false)
        }

        override fun onScrolledDown() {
            callbacks?.tabbar()?.show(true)
        }
    }

    /**
     * Sends the visible item range, and whether the scroll came from the user, to the view model
     * for its visibility tracking.
     */
    private val visibleRangeListener = object : AdvertsListingScrollListener() {
        override fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean) {
            viewModel.onVisibleItemsChanged(range, scrollControlledByUser)
        }
    }

    /**
     * Hints queued while the list is moving are shown only once scrolling stops.
     */
    private val stopScrollListener = object : StopScrollListener() {
        override fun onStopScroll() {
            hints.showHints()
        }
    }

    /**
     * Created on first use. callbacks must be non-null at that moment, or the !! throws.
     */
    private val hints: HintsPageHelper by lazy {
        HintsPageHelper(callbacks!!.hintsPresenter(), JijiApp.app().hintsPrefs)
    }

    override val pageName: String get() = "Home"

    override val title: CharSequence get() = ""

    override val statusBarColorRes: Int get() = R.color.toolbar_primary

    /**
     * Raises snackbars above the bottom menu, using its height as the offset.
     */
    override fun getSnackbarBottomOffset(): Int = resources.getDimensionPixelSize(R.dimen.default_menu_height)

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.VISIBLE

    override val bottomBarTab: AppTab? get() = AppTab.HOME

    /**
     * After the base setup, the saved tab gets the selector icon. jumpDrawablesToCurrentState
     * skips the selector's transition so the current state shows at once.
     */
    override fun setupBottomBar(bar: BottomTabBar) {
        super.setupBottomBar(bar)

        val image = callbacks?.tabbar()?.fav?.findViewById<ImageView>(R.id.tab_fav_icon)
        image?.setImageResource(R.drawable.selector_tab_saved)
        image?.jumpDrawablesToCurrentState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The region picker returns its choice under FIELD_REGION. API 33+ uses the typed
        // getParcelable, and older versions use a safe cast. A missing or non-Region value is
        // ignored.
        setFragmentResultListener("RegionFragment") { _, bundle ->

            val region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("FIELD_REGION", Region::class.java)
            } else {
                bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region
            }

            if (region != null) {
                viewModel.onRegionResult(region)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initResults binds to viewLifecycleOwner, so it must run after the view exists, and its
        // listener goes away with the view.
        initResults()
    }

    override fun onResume() {
        super.onResume()

        // Listeners are added on every resume and removed in onPause, so each resume cycle holds
        // exactly one copy of each.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(upDownScrollListener)
        binding.rvList.addOnScrollListener(visibleRangeListener)
        binding.rvList.addOnScrollListener(stopScrollListener)

    }

    override fun onPause() {
        // The position is saved before the listeners are cleared. clearOnScrollListeners removes
        // every scroll listener on the list, not only these four.
        viewModel.setExactPosition(binding.rvList.exactPosition)
        binding.rvList.clearOnScrollListeners()
        
        super.onPause()
    }

    private fun initResults() {
        // Uses childFragmentManager because BizLoanStatusDialog is shown on that manager in
        // onEvent. Only a true RESULT_APPLY reaches the view model.
        childFragmentManager.setFragmentResultListener(
                "BIZ_LOAN_STATUS_DIALOG",
                viewLifecycleOwner,
        ) { _, bundle ->
            if (bundle.getBoolean("RESULT_APPLY")) {
                viewModel.onBizLoanDialogApplyClick()
            }
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        val isTablet = requireContext().isTablet()

        // Top Bar
        binding.appBar.addOnOffsetChangedListener(offsetChangedListener)

        // Top Toolbar Region button
        val width = if (isTablet) LinearLayout.LayoutParams.WRAP_CONTENT else resources.getDimensionPixelSize(R.dimen.region_width)
        // Phones get a fixed region button width from region_width, and tablets let it wrap its
        // content.
        binding.tvTopRegion.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        binding.cvRegion.setOnClick {
            // parentAllowed = true lets the picker return a parent region as well as a child.
            open(RegionFragment.makeRegionSelection(
                RegionViewModel.Input(
                    parentAllowed = true,
                )
            ))
        }

        // Home Page, Top Search button
        binding.cvSearch.setOnClick {
            open(SearchFragment.makePageRequest())
        }

        // List of Items
        with(binding.rvList) {
            // Starts with one span. refreshListStyle, called at the end of this method, sets the
            // real span count.
            layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
            // Most adapter callbacks go straight to the view model. Diagnostics is the exception
            // and opens the check-connection page directly.
            adapter = HomeItemsAdapter(object : HomeItemsAdapter.Listener{

                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }

                override fun onAdClick(ad: AdvertItem) {
                    viewModel.onAdClick(ad)
                }

                override fun onCategoryClick(category: Int) {
                    viewModel.onCategoryClick(category)
                }

                override fun onSponsoredAdWatched(item: SponsoredAdItem) {
                    viewModel.onSponsoredAdWatched(item)
                }

                override fun onRunDiagnosticsClick() {
                    open(CheckConnectionFragment.makePageRequest())
                }

                override fun onRetryClick() {
                    viewModel.onRetry()
                }

                // The hint is queued when its view attaches. After the next layout it is shown
                // only if the list is idle. Otherwise stopScrollListener shows it when scrolling
                // ends.
                override fun onHintViewViewAttached(hint: AppHint, view: View) {
                    hints.appendHintToQueue(hint, view)

                    view.doOnNextGlobalLayout {
                        if (binding.rvList.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            hints.showHints()
                        }
                    }
                }

            })

            // Items Decorations
            val types = listOf(
                R.layout.item_advert_grid,
                R.layout.item_advert_grid_no_image,
                R.layout.item_advert_list,
                R.layout.item_advert_list_no_image,
                R.layout.item_advert_list_special,
                R.layout.item_admob_ad,
            )
            // Draws a neutral5 frame only around items whose layout is in types, meaning the
            // advert cards and the ad layout.
            val color = ContextCompat.getColor(requireContext(), R.color.neutral5)
            addItemDecoration(FrameItemDecoration(color, types, false))
        }

        // Must run after the layout manager is set, because refreshListStyle casts it to
        // StaggeredGridLayoutManager.
        refreshListStyle()

    }

    override fun onDestroyView() {
        // The offset listener reads binding, so it is removed before the view is torn down.
        binding.appBar.removeOnOffsetChangedListener(offsetChangedListener)
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The column count can change with the new configuration, for example on rotation. The
        // span count is recomputed first, then the view model is told.
        refreshListStyle()
        viewModel.onConfigurationChanged()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Each state update redraws the badge, the region label and the list. A favouritesCount of
        // 0 makes the badge INVISIBLE, so it still takes up its space.
        viewModel.uiState.observe(viewLifecycleOwner) {
            callbacks?.tabbar()?.fav?.findViewById<TextView>(R.id.tab_fav_unread)?.apply {
                text = getString(R.string.bottom_badge_tab_fav_unread, it.favoritesCount)
                visibility = if (it.favoritesCount != 0) View.VISIBLE else View.INVISIBLE
            }

            // region
            binding.tvTopRegion.text = if (it.region.id <= 0) {
                // An id of 0 or below is shown with the "all" string in front. With a region name
                // X, the label becomes the "all" text, a space, then X.
                String.format("%s %s", getString(R.string.all), it.region.name)
            } else {
                it.region.name
            }

            // adapter items
            (binding.rvList.adapter as? ItemsListAdapter)?.submitList(it.items)
        }
    }

    /**
     * Handles events from HomeViewModel and also from AdvertsViewModel, SavedViewModel and
     * BizLoanViewModel. Any other event type is ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        if (event is HomeViewModel.ShowGameActivity) {
            open(RequestBuilder.makeGame())
        }
        else if (event is HomeViewModel.ScrollPosition) {
            if (event.smooth) {
                binding.rvList.smoothPosition = event.position
            } else {
                // Posted so the jump runs after the pending layout pass. For positions past 2 the
                // app bar is collapsed first, without animation, and then the exact position and
                // offset are applied.
                binding.rvList.post {
                    if (event.position > 2) {
                        binding.appBar.setExpanded(false, false)
                    }
                    binding.rvList.exactPosition = event.position to event.offset
                }
            }
        }
        else if (event is HomeViewModel.OpenYoutube) {
            YouTubeActivity.start(requireContext(), event.youtubeId, null)
        }
        else if (event is HomeViewModel.ShowHints) {
            showHints(event.showHomeSearchHint, event.showTabPostAdHint)
        }
        else if (event is HomeViewModel.ShowOneTapSignIn) {
            showOneTapSignIn()
        }
        else if (event is HomeViewModel.ShowMakeSignInOtp) {
            showMakeSignInOtp()
        }
        else if (event is HomeViewModel.ShowUpdateAppActivity) {
            UpdateAppActivity.start(requireContext(), event.enableLater)
            // When enableLater is false, the activity is finished after the update screen opens,
            // leaving no home screen to go back to.
            if (event.enableLater.not()) {
                requireActivity().finish()
            }
        }
        else if (event is HomeViewModel.ShowAddSecondPhoneDialog) {
            showAddSecondPhoneDialog(event.packages)
        }
        else if (event is HomeViewModel.ShowDarkModeInfoDialog) {
            showDarkModeInfoDialog(event.email)
        }
        else if (event is AdvertsViewModel.ScrollToPosition) {
            binding.rvList.exactPosition = event.position to event.offset
        }
        else if (event is HomeViewModel.RefreshListStyle) {
            refreshListStyle()
        }
        else if (event is SavedViewModel.ShowAuctionsFragment) {
            open(AuctionsFragment.makePageRequest())
        }
        else if (event is HomeViewModel.ShowSubCategoriesFragment) {
            open(SubCategoriesFragment.makePageRequest(event.categoryId))
        } else if (event is HomeViewModel.ShowBizLoanFragment) {
            open(BizLoanFragment.makePageRequest())
        } else if (event is BizLoanViewModel.ShowBizLoanStatusDialog) {
            BizLoanStatusDialog.show(childFragmentManager, event.status)
        }
    }

    private fun showMakeSignInOtp() {
        // Uses the nullable router, so nothing opens when router is null.
        router?.open(RequestBuilder.makeSignInOtp(null))
    }

    override fun saveViewState() {
        super.saveViewState()

        // Tells the view model that the user is moving on to another page whenever the view state
        // is saved.
        viewModel.onNavigateToNextPage()
    }

    private fun showHints(showHomeSearchHint: Boolean, showTabPostAdHint: Boolean) {
        // Each requested hint is queued against its anchor view and then shown together. The
        // post-ad anchor is null when callbacks or the tab bar is missing.
        if (showHomeSearchHint) hints.appendHintToQueue(AppHint.HOME_SEARCH, binding.cvSearch)
        if (showTabPostAdHint) {
            hints.appendHintToQueue(AppHint.TAB_POST_AD, callbacks?.tabbar()?.postad)
        }
        hints.showHints()
    }

    private fun refreshListStyle() {
        // Both the list span count and the category column count are sent to the view model, so it
        // can lay out items to match.
        val columns = getColumnCount(viewModel.homeListStyle)
        (binding.rvList.layoutManager as StaggeredGridLayoutManager).spanCount = columns

        // Gives the list focus after the span count changes.
        binding.rvList.requestFocus()

        val isTablet = requireContext().isTablet()
        val columnsForCategory = if (isTablet) CATEGORIES_TABLET_COLUMNS_COUNT else CATEGORIES_COLUMNS_COUNT
        viewModel.setColumnsCount(columnsForCategory, columns)
    }

    /**
     * Makes a new client on every call and overwrites oneTapClient, which the result launcher then
     * reads. The request offers saved passwords and Google ID tokens, limits accounts to ones
     * already authorised, and allows auto-select. If the host is finishing, the intent is not
     * launched. A launch failure or a beginSignIn failure is logged as a "one_tap"/"failure"
     * event, with the message or an empty string, and recorded to Crashlytics.
     */
    private fun showOneTapSignIn() {
        // Initialize Google Sign In One Tap
        oneTapClient = Identity.getSignInClient(
            requireActivity()
        )

        // One Tap Sign In Request Init
        val request = BeginSignInRequest.builder()
            .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                .setSupported(true)
                .build())
            .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                // Your server's client ID, not your Android client ID.
                .setServerClientId(getString(R.string.server_client_id))
                // Only show accounts previously used to sign in.
                .setFilterByAuthorizedAccounts(true)
                .build())
            .setAutoSelectEnabled(true)
            .build()

        // Begin Sign In process.
        oneTapClient
            ?.beginSignIn(
                request
            )
            ?.addOnSuccessListener { result ->

                if (isFinishing) {
                    return@addOnSuccessListener
                }

                try {
                    oneTapSignInActivityResultLauncher.launch(IntentSenderRequest.Builder(
                        result.pendingIntent.intentSender
                    )
                        .build())
                } catch (e: IntentSender.SendIntentException) {
                    JijiApp.app().eventsManager.log(Event.SimpleTagEvent(
                        "one_tap",
                        "failure",
                        e.message ?: "",
                    ))
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                }

            }
            ?.addOnFailureListener { e ->
                JijiApp.app().eventsManager.log(Event.SimpleTagEvent(
                    "one_tap",
                    "failure",
                    e.localizedMessage ?: "",
                ))
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }

    }

    /**
     * packages is inserted into the description text. Of the three buttons, only bAdd opens a
     * page: the phone numbers page, with true.
     */
    private fun showAddSecondPhoneDialog(packages: String) {
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_add_second_phone,
            true,
        )
            .withLabel(R.id.tvDescription, getString(R.string.phone_add_second_description, packages))
            .withButtons(intArrayOf(R.id.bAdd, R.id.bNotNow, R.id.ivClose)) {
                if (it.id == R.id.bAdd) open(PhoneNumbersFragment.makePageRequest(true))
            }
            .show()
    }

    /**
     * Every text choice depends on whether dark mode is already on. When it is, the switch button
     * gets the "skip" label, bSkip is hidden, and tapping the switch opens nothing. When it is
     * off, the switch opens the dark mode settings. The email is the format argument of the
     * description.
     */
    private fun showDarkModeInfoDialog(email: String) {
        val context = requireContext()

        val isDarkModeActive = context.isDarkModeActive()

        val descriptionText = if (isDarkModeActive) {
            R.string.dark_mode_info_applied_description
        } else {
            R.string.dark_mode_info_description
        }

        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_dark_mode_info,
            true,
        )
            .withLabel(R.id.tvTitle, getString(if (isDarkModeActive) R.string.dark_mode_info_applied_title else R.string.dark_mode_info_title))

            // append email to first position in description
            .withLabel(R.id.tvDescription, getString(descriptionText, email))
            .setupView(R.id.bSwitch, MaterialButton::class.java) {
                it.setText(if (isDarkModeActive) R.string.dark_mode_info_applied_skip else R.string.dark_mode_info_switch)
            }
            .setupView(R.id.bSkip, MaterialButton::class.java) {
                it.isVisible = isDarkModeActive.not()
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bSwitch, R.id.bSkip)) {
                if (it.id == R.id.bSwitch && isDarkModeActive.not()) open(DarkModeFragment.makePageRequest())
            }
            .show()
    }

}
