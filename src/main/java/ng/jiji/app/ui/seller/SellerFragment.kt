/*
 * Shows a seller's ads in a RecyclerView driven by SellerViewModel, and turns the view model's
 * events into dialogs, navigation, clipboard copies and external intents. The view model comes
 * from an activity-scoped provider keyed by the request's view model tag, so fragments opened with
 * the same tag share one instance and its state. Each uiState update refreshes the adapter and the
 * toolbar follow controls. Scroll listeners report load-more and visible ranges back to the view
 * model. Child dialogs return their choices through fragment result listeners, which forward them
 * to the view model; the scroll listeners are attached in onResume and removed in onPause.
 */
package ng.jiji.app.ui.seller

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Range
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.databinding.DialogBottomSellerDetailsBinding
import ng.jiji.app.databinding.FragmentSellerBinding
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.viewholder.AdvertsListingScrollListener
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.dialog.ContactSellerDialog
import ng.jiji.app.ui.dialog.ReportAbuseDescriptionDialog
import ng.jiji.app.ui.dialog.ReportAbuseSentDialog
import ng.jiji.app.ui.dialog.ReportAbuseTypesDialog
import ng.jiji.app.ui.followers.FollowersFragment
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.ext.call
import ng.jiji.app.ui.util.ext.columnCount
import ng.jiji.app.ui.util.ext.copyPhoneToClip
import ng.jiji.app.ui.util.ext.copyTextToClip
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.ui.view.PopupItem
import ng.jiji.app.utils.loadImage
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.exactPosition
import timber.log.Timber
import java.util.Locale

class SellerFragment :
    BaseViewModelFragment<SellerViewModel>(R.layout.fragment_seller) {

    companion object {
        const val SELECT_CATEGORY_DIALOG = "SELECT_CATEGORY_DIALOG"
        const val SELECT_SORT_DIALOG = "SELECT_SORT_DIALOG"

        /**
         * Identifies the seller by numeric id, which is stored as a string argument;
         * newAdsFromDate is added even when null. Both overloads use this fragment's layout id as
         * the page key.
         */
        fun makePageRequest(userId: Int, newAdsFromDate: String? = null): PageRequest =
            PageRequest(R.layout.fragment_seller, true).apply {
                addArgument("ARG_USER_ID", userId.toString())
                addArgument("ARG_NEW_ADS_FROM_DATE", newAdsFromDate)
            }

        /**
         * Identifies the seller by guid or shop instead. A call with no arguments resolves to this
         * overload, because the other one requires userId.
         */
        fun makePageRequest(userGuid: String? = null, userShop: String? = null): PageRequest =
            PageRequest(R.layout.fragment_seller, true).apply {
                addArgument("ARG_USER_GUID", userGuid)
                addArgument("ARG_USER_SHOP", userShop)
            }
    }

    override val pageName: String
        get() = "SellerAds"

    override val title: String
        get() = ""

    /**
     * Lazy, so requireActivity is only called once the view model is first used, after attach.
     * When there is no request or no tag, the class's canonical name becomes the key, so all such
     * fragments share a single instance.
     */
    override val viewModel: SellerViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory as ViewModelProvider.Factory,
        )[request?.viewModelTag ?: SellerViewModel::class.java.canonicalName!!, SellerViewModel::class.java]
    }
    /**
     * Holds the seller details dialog while it is showing, so a repeated details event can rebind
     * it instead of stacking a second one; it is reset to null on dismiss.
     */
    private var sellerInfoDialog: Dialog? = null

    private val binding by FragmentViewBindingProperty(FragmentSellerBinding::bind)

    /**
     * Forwards the base listener's load-more trigger to the view model, which decides whether
     * another page is fetched.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener(true) {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * Passes the visible item range on, together with whether the user caused the scroll, so the
     * view model can tell user scrolls from programmatic ones.
     */
    private val visibleRangeListener = object : AdvertsListingScrollListener() {
        override fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean) {
            viewModel.onVisibleItemsChanged(range, scrollControlledByUser)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are registered with this fragment as owner, so results posted by child dialogs
        // reach them while the fragment is alive.
        initResults()
    }

    override fun onResume() {
        super.onResume()
        // These are added on every resume. Without the removal in onPause, each resume would add
        // another copy of both listeners.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(visibleRangeListener)
    }

    override fun onPause() {
        // Removes every scroll listener on the list, not only the two added in onResume.
        binding.rvList.clearOnScrollListeners()
        super.onPause()
    }

    /**
     * The report flow runs through these listeners in a chain: types dialog, then description
     * dialog, then the view model sends the report and asks for the sent dialog, whose buttons
     * lead to hide or block.
     */
    private fun initResults() {
        childFragmentManager.setFragmentResultListener(
            "REPORT_ABUSE_TYPES_DIALOG", this
        ) { _, bundle ->
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("RESULT_SELECTED_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
            } else {
                bundle.getParcelable("RESULT_SELECTED_ABUSE_TYPE") as? AbuseTypesResponse.AbuseType
            } ?: return@setFragmentResultListener
            // reportAdvert is false because the report is about the seller; no description or
            // error is prefilled on this first opening.
            ReportAbuseDescriptionDialog.show(childFragmentManager, type, false, null, null)
        }

        childFragmentManager.setFragmentResultListener(
            "REPORT_ABUSE_DESCRIPTION_DIALOG", this
        ) { _, bundle ->
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("ARG_ABUSE_TYPE", AbuseTypesResponse.AbuseType::class.java)
            } else {
                bundle.getParcelable("ARG_ABUSE_TYPE") as? AbuseTypesResponse.AbuseType
            } ?: return@setFragmentResultListener
            // Without a message nothing is sent, even when a type is present.
            val message = bundle.getString("ARG_MESSAGE")
                ?: return@setFragmentResultListener
            viewModel.onReportAbuseSendFormClicked(type, message)
        }

        childFragmentManager.setFragmentResultListener(
            "REPORT_ABUSE_SENT_DIALOG", this
        ) { _, bundle ->
            val hideSeller = bundle.getBoolean("ARG_HIDE_SELLER_CLICKED", false)
            val blockSeller =
                bundle.getBoolean("ARG_BLOCK_SELLER_CLICKED", false)
            // If both flags are set, hide wins and block is skipped.
            if (hideSeller) {
                viewModel.onReportAbuseHideSellerClicked()
            } else if (blockSeller) {
                viewModel.onReportAbuseBlockSellerClicked()
            }
        }

        childFragmentManager.setFragmentResultListener(
            "CONTACT_SELLER_DIALOG", this,
        ) { _, bundle ->
            val phone = bundle.getString("RESULT_PHONE")
            // The dial and copy keys are handled independently, so a bundle carrying both will
            // dial and also copy.
            val copyPhone = bundle.getString("RESULT_PHONE_COPY")
            if (phone != null) {
                // When call reports failure, a two-second message says there is no app for calls.
                if (!requireActivity().call(phone)) {
                    showInstantMessage(2000, R.string.no_app_for_calls)
                }
            }
            if (copyPhone != null) {
                requireContext().copyPhoneToClip(copyPhone) {
                    showInstantMessage(1000, R.string.phone_number_copied)
                }
            }
        }

        childFragmentManager.setFragmentResultListener(
            SELECT_CATEGORY_DIALOG, this
        ) { _, bundle ->
            val categoryId = bundle.getString("RESULT_SELECTED_ID")?.toIntOrNull()
                ?: return@setFragmentResultListener
            viewModel.onCategorySelected(categoryId)
        }

        childFragmentManager.setFragmentResultListener(
            SELECT_SORT_DIALOG, this
        ) { _, bundle ->
            val sortKey = bundle.getString("RESULT_SELECTED_ID")
                ?: return@setFragmentResultListener
            viewModel.onSortSelected(sortKey)
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.vToolbarFollow.setOnClick {
            // false marks a follow toggle from the toolbar; the details dialog sends true.
            viewModel.onAction(SellerAction.FollowClick(false))
        }
        binding.toolbarIvMore.setOnClick {
            showToolbarMenu(it)
        }
        // Starts with one column; refreshListStyle below sets the real span count from the list
        // style.
        binding.rvList.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        binding.rvList.adapter = SellerItemsAdapter(object : SellerItemsAdapter.Listener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }

            override fun onAdClick(ad: AdvertItem) {
                viewModel.onAdClick(ad)
            }

            override fun onSponsoredAdWatched(item: SponsoredAdItem) {
                viewModel.onSponsoredAdWatched(item)
            }

            override fun onRunDiagnosticsClick() {
                open(CheckConnectionFragment.makePageRequest())
            }

            override fun onRetryClick() {
                onRetry()
            }
        })
        // These view types are given to FrameItemDecoration together with the divider color. How
        // each type is framed is decided inside that class.
        val noImageTypes = listOf(
            R.layout.item_advert_grid,
            R.layout.item_advert_grid_no_image,
            R.layout.item_advert_list,
            R.layout.item_advert_list_no_image,
            R.layout.item_advert_list_special,
            R.layout.item_admob_ad,
            R.layout.item_internal_filters
        )
        val dividerColor = ContextCompat.getColor(requireContext(), R.color.divider)
        binding.rvList.addItemDecoration(
            FrameItemDecoration(
                dividerColor,
                noImageTypes
            )
        )
        refreshListStyle()
        binding.srlRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary50
            )
        )
        // The swipe spinner is hidden straight away. Any loading progress after that comes from
        // the list content the view model emits, not from the spinner.
        binding.srlRefresh.setOnRefreshListener {
            viewModel.onRefresh()
            binding.srlRefresh.isRefreshing = false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the span count, because the column count is read again after a configuration
        // change.
        refreshListStyle()
    }

    override fun saveViewState() {
        super.saveViewState()
        // The exact position and offset saved here can later come back through a ScrollToPosition
        // event.
        viewModel.setExactPosition(binding.rvList.exactPosition)
        viewModel.onNavigateToNextPage()
    }

    private fun showToolbarMenu(anchorView: View) {
        PopupDialog(
            requireContext(),
            listOf(
                SellerToolbarItem.Share,
                SellerToolbarItem.Block,
                SellerToolbarItem.ReportAbuse,
            )
        ) { item: PopupItem ->
            when (item) {
                SellerToolbarItem.Share -> viewModel.onAction(SellerAction.ShareClick)
                // Block calls the same handler as the block button in the report-sent dialog, so
                // it skips the abuse report.
                SellerToolbarItem.Block -> viewModel.onReportAbuseBlockSellerClicked()
                SellerToolbarItem.ReportAbuse -> viewModel.onReportSellerClicked()
            }
        }.show(anchorView)
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // A null isFollowed hides both the more menu and the follow controls. A non-null value
        // shows them both.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as SellerItemsAdapter).submitList(state.items)
            if(state.isFollowed != null) {
                binding.toolbarIvMore.visibility = View.VISIBLE
            } else {
                binding.toolbarIvMore.visibility = View.GONE
            }
            if (state.isFollowed == null) {
                binding.vToolbarFollow.visibility = View.GONE
            } else {
                binding.vToolbarFollow.visibility = View.VISIBLE
                // A null follower count sets null text, which clears the counter.
                binding.tvFollowers.text = state.followers?.toString()
                // The tint and the icon both switch on isFollowed, so the two stay consistent with
                // each other.
                binding.toolbarIvFollow.setColorFilter(
                    requireContext().getColorCompat(
                        if (state.isFollowed) R.color.primary50 else R.color.text_primary
                    )
                )
                binding.toolbarIvFollow.setImageResource(
                    if (state.isFollowed) R.drawable.ic_followed else R.drawable.ic_follow
                )
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is SellerViewModel.ShowSelectCategoryDialog -> {
                showSelectCategoryDialog(event.items)
            }
            is AdvertViewModel.ShowContactSellerDialog -> {
                ContactSellerDialog.show(this, event)
            }
            is AdvertViewModel.OpenWhatsApp -> {
                openWhatsApp(event.whatsappUrl)
            }
            is SellerViewModel.ShowSelectSortDialog -> {
                showSelectSortDialog(event.sorts, event.selected)
            }
            is SellerViewModel.ShowSellerDetailsDialog -> {
                showSellerDetailsDialog(event.info, event.revealPhone)
            }
            is SellerViewModel.OpenSellerFollowersFragment -> {
                open(FollowersFragment.makePageRequest(event.userId, 0))
            }
            is SellerViewModel.OpenUsersFollowingSellerFragment -> {
                open(FollowersFragment.makePageRequest(event.userId, 1))
            }
            is SellerViewModel.ShowSellerReportDialog -> {
                ReportAbuseTypesDialog.show(childFragmentManager, event.abuseTypes)
            }
            is AdvertViewModel.ShowSellerReportSentDialog -> {
                ReportAbuseSentDialog.show(childFragmentManager)
            }
            is BaseViewModel.ScrollToPosition -> {
                // The position and offset pair is applied through the exactPosition extension,
                // which mirrors the value saved in saveViewState.
                binding.rvList.exactPosition = event.position to event.offset
            }
            is SellerViewModel.OpenFeedbackPage -> {
                open(RequestBuilder.makeSellerOpinions(event.userId, 0, 0, event.userName, null))
            }
            is SellerViewModel.OpenLeaveFeedbackPage -> {
                open(RequestBuilder.makeLeaveOpinionCreate(event.userId, 0))
            }
            is SellerViewModel.OpenAdvertFragment -> {
                // A null userName becomes an empty string. The SELLER referral tags the ad as
                // opened from a seller page.
                open(
                    AdvertFragment.makePageRequest(
                        event.ad,
                        event.userName ?: "",
                        AdItemReferral.SELLER.getName()
                    )
                )
            }
            is AdvertViewModel.ShowReportAbuseDescriptionDialog -> {
                ReportAbuseDescriptionDialog.show(
                    childFragmentManager,
                    event.abuseType,
                    event.reportAdvert,
                    event.description,
                    event.error
                )
            }
            is SellerViewModel.OpenCallApp -> {
                if (!requireActivity().call(event.phone)) {
                    showInstantMessage(2000, R.string.no_app_for_calls)
                }
            }
            is SellerViewModel.CloseSellerAdsFragments -> {
                // The also block runs whether or not instantMessageManager is null, so the home
                // screen always opens with history cleared. The message is shown after that call,
                // and only if it was built.
                instantMessageManager
                    ?.newMessage(R.string.you_wont_see_ads_from_this_seller)
                    ?.duration(2000)
                    ?.maxLines(2)
                    ?.icon(R.drawable.state_ok)
                    ?.compoundDrawablePadding(10.dpToPx())
                    .also {
                        router?.openWithAnim(
                            RequestBuilder.makeHome(),
                            NavigationParams.CLEAR_HISTORY()
                        )
                    }
                    ?.show()
            }
            is SellerViewModel.CloseSellerContentFragments -> {
                // Same sequence as above, with the message for content instead of ads.
                instantMessageManager
                    ?.newMessage(R.string.you_wont_see_content_from_this_user)
                    ?.duration(2000)
                    ?.maxLines(2)
                    ?.icon(R.drawable.state_ok)
                    ?.compoundDrawablePadding(10.dpToPx())
                    .also {
                        router?.openWithAnim(
                            RequestBuilder.makeHome(),
                            NavigationParams.CLEAR_HISTORY()
                        )
                    }
                    ?.show()
            }
            is SellerViewModel.CopyUrl -> {
                requireContext().copyTextToClip("CLIP_URL", event.url) {
                    showInstantMessage(1000, R.string.copied)
                }
            }
            is SellerViewModel.RefreshListStyle -> {
                refreshListStyle()
            }
            is SellerViewModel.CopyPhoneToClipboard -> {
                requireContext().copyPhoneToClip(event.phone) {
                    showInstantMessage(1000, R.string.phone_number_copied)
                }
            }
        }
    }

    private fun refreshListStyle() {
        // The "gallery" style uses the screen's column count; any other style uses one. For
        // example, a "list" style gives a span count of 1.
        val columnCount = if (viewModel.listStyle == "gallery") this.columnCount else 1
        (binding.rvList.layoutManager as StaggeredGridLayoutManager).spanCount = columnCount
        binding.rvList.requestFocus()
        // Reports the chosen count back, so the view model can build items to match the grid.
        viewModel.setColumnsCount(columnCount)
    }

    // Rebinds the dialog if it is already showing, otherwise opens a new one
    private fun showSellerDetailsDialog(info: SellerViewModel.SellerInfo, revealPhone: Boolean) {
        // Rebinding looks up the body view by id inside the existing dialog. If there is no dialog
        // or it is hidden, the elvis branch builds a new one.
        sellerInfoDialog?.takeIf { it.isShowing }?.let { dialog ->
            DialogBottomSellerDetailsBinding.bind(dialog.findViewById(R.id.vDialogBody))
                .onBind(dialog, info, revealPhone)
        } ?: SmallDialogs
            .Builder(context, R.layout.dialog_bottom_seller_details, true)
            .withBinding(DialogBottomSellerDetailsBinding::bind) { binding, dialog ->
                binding.onBind(dialog, info, revealPhone)
            }
            .show()
            .also { sellerInfoDialog = it }
            ?.setOnDismissListener { sellerInfoDialog = null }
    }

    /**
     * An extension on the dialog binding, so it can reach the fragment's viewModel and getString.
     * It runs both on first build and on rebind, so it sets every listener, text and visibility
     * each time.
     */
    fun DialogBottomSellerDetailsBinding.onBind(
        dialog: Dialog,
        info: SellerViewModel.SellerInfo,
        revealPhone: Boolean
    ) {
        ivClose.setOnClick {
            dialog.dismiss()
        }

        // Blank lastSeen and a null response time are dropped. With both present they are joined
        // by a bullet; with neither, the details row is hidden.
        val detailsChunks = listOfNotNull(
            info.lastSeen.takeIf { it.isNotBlank() }?.let { getString(R.string.last_seen, it) },
            info.userResponseTime?.message,
        )

        if (detailsChunks.isEmpty()) {
            tvDetails.isVisible = false
        } else {
            tvDetails.isVisible = true
            tvDetails.text = detailsChunks.joinToString(" • ")
        }

        tvName.text = info.userName
        info.avatarUrl?.let { url ->
            ivAvatar.loadImage(url, ImageLoadConfig.avatar())
        }
        tvDescription.text = info.description
        // Lets a long description scroll inside its text view instead of being cut off.
        tvDescription.movementMethod = ScrollingMovementMethod()
        tvDescription.isVisible = info.description.isNotEmpty()

        if (info.siteUrl.isEmpty()) {
            vWebSite.isVisible = false
        } else {
            vWebSite.isVisible = true
            tvWebSite.text = info.siteUrl
            vWebSite.setOnClick {
                viewModel.onAction(SellerAction.WebSiteClick)
            }
            vWebSite.setOnLongClickListener {
                viewModel.onAction(SellerAction.WebSiteLongClick)
                true
            }
        }

        bFollow.isVisible = true
        bFollow.setOnClick {
            // true marks this follow toggle as coming from the details dialog.
            viewModel.onAction(SellerAction.FollowClick(true))
        }

        if (info.isFollowing) {
            bFollow.text = getString(R.string.following)
            bFollow.setIconResource(R.drawable.ic_followed)
        } else {
            bFollow.text = getString(R.string.follow)
            bFollow.setIconResource(R.drawable.ic_follow)
        }

        bCall.setOnClick {
            // The dialog is dismissed right after the call request, so the call flow is not hidden
            // behind it.
            viewModel.onAction(SellerAction.CallClick(true))
            dialog.dismiss()
        }

        // With no phones the button is hidden. When revealPhone is set, the first number becomes
        // the label; for example phones [a, b] show a. Otherwise the label is the generic call
        // text.
        bCall.isVisible = info.userPhones.isNotEmpty()
        if (revealPhone && info.userPhones.isNotEmpty()) {
            bCall.text = info.userPhones.first()
        } else {
            bCall.text = getString(R.string.call)
        }

        // Hidden when the WhatsApp URL is null or blank. The click listener is set either way, but
        // it cannot fire while the button is hidden.
        bWhatsapp.isVisible = !info.whatsAppUrl.isNullOrBlank()
        bWhatsapp.setOnClick {
            viewModel.onAction(SellerAction.WhatsAppClick)
        }

        bShare.isVisible = true
        bShare.setOnClick {
            viewModel.onAction(SellerAction.ShareClick)
        }
    }

    /**
     * Only the item equal to selected is marked; a null selected marks none. The chosen key comes
     * back as RESULT_SELECTED_ID in the sort listener.
     */
    private fun showSelectSortDialog(sorts: List<SellerSort>, selected: SellerSort?) {
        SingleSelectDialog.show(
            fragmentManager = childFragmentManager,
            fieldName = "",
            title = getString(R.string.select_sort_order),
            items = sorts.map { item ->
                SelectItem.Single(
                    id = item.key,
                    title = getString(item.titleResId),
                    selected = item == selected
                )
            },
            requestKey = SELECT_SORT_DIALOG
        )
    }

    /**
     * Any exception while parsing or starting the view intent, such as no app handling the link,
     * shows a short message and logs it at debug level.
     */
    private fun openWhatsApp(whatsappUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(whatsappUrl)
            startActivity(intent)
        } catch (e: Exception) {
            showInstantMessage(1000, R.string.link_cannot_be_opened)
            Timber.d(e)
        }
    }

    private fun showSelectCategoryDialog(items: List<SelectItem.Single>) {
        var hintCat = getString(R.string.category)
        // Lowercasing uses the root locale, so the result does not depend on the device's language
        // rules.
        hintCat = hintCat.lowercase(Locale.ROOT)
        val hint = String.format("%s %s", getString(R.string.select_button), hintCat)
        // The item with id "-1" gets the all-categories title. This changes the item in the list
        // the caller passed in.
        val allCategories = items.firstOrNull { it.id == "-1" }
        allCategories?.title = getString(R.string.all_categories)

        // The category dialog's result returns under SELECT_CATEGORY_DIALOG and is parsed to an
        // int in initResults.
        SingleSelectDialog.show(
            childFragmentManager,
            "",
            hint,
            items,
            requestKey = SELECT_CATEGORY_DIALOG
        )
    }
}
