/*
 * A profile home screen that acts as the view for ProfileHomePresenter. It builds the presenter in
 * onViewCreated, calls present on every start and saveState on every stop, both with the same page
 * request, and draws whatever the presenter pushes: user info in the top bar, card sections in two
 * panels, and alerts or a blocked-user card in the shared header container. Taps on sections,
 * alerts, retry and top-bar views come through onClick and go either to the presenter or straight
 * to the router. Help requests pass through fragment results keyed by REQUEST_HELP_OPTIONS_DIALOG.
 * showUserInfo draws nothing until setupTopBar has stored nameView and avatarView.
 */
package ng.jiji.app.pages.profile.profile

import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ProfileAlertsResponse
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.databinding.FragmentProfileHomeV2Binding
import ng.jiji.app.model.Profile
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.profile.profile.dialogs.RequestManagersHelpDialog
import ng.jiji.app.pages.profile.profile_ads.AdsSection
import ng.jiji.app.ui.dialog.BizLoanStatusDialog
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.openUrlInBrowser
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BottomTabBar
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.common.entities.profile.BlockedInfo
import ng.jiji.imageloader.ImageLoadConfig

class ProfileHomePageV2 : BasePage(), ProfileHomePresenter.IView, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Key shared by the help-options select dialog in showRequestHelpOptions and the result
         * listener registered in bindSubviews, so both must use this same string.
         */
        private const val REQUEST_HELP_OPTIONS_DIALOG = "REQUEST_HELP_OPTIONS_DIALOG"
    }

    val binding by FragmentViewBindingProperty(FragmentProfileHomeV2Binding::bind)

    /**
     * Maps each card section type to the holder showing it, so updateSection can refresh one
     * section without rebuilding the panels; if a type repeats, only its last holder is kept.
     */
    private val profileCardSections = mutableMapOf<ProfileCardSection, ProfileCardSectionViewHolder>()
    /**
     * Created in bindSubviews; showSections uses it with !!, so sections must not be shown before
     * bindSubviews has run.
     */
    private var factory: ProfileSectionsViewFactory? = null
    private var alertsViewHolder: ProfileAlertsViewHolder? = null

    /**
     * The header container is shared by the alerts holder and the blocked-user card, and each one
     * replaces the other's views.
     */
    private var header: FrameLayout? = null
    private var profile: LinearLayout? = null
    private var swipe: SwipeRefreshLayout? = null
    private var avatarView : ImageView? = null
    private var nameView : TextView? = null
    private var bar: BottomTabBar? = null

    private var presenter: ProfileHomePresenter? = null

    override val pageName: String get() {
        return "Profile"
    }

    override val isStatusBarLightTheme: Boolean get() {
        return false
    }

    init {
        layoutRes = R.layout.fragment_profile_home_v2
    }

    /**
     * No-op: the presenter's loading signal leaves the page unchanged.
     */
    override fun showLoadingState(isLoading: Boolean) {

    }

    override val bottomBarTab: AppTab? get() {
        return AppTab.USER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter gets the page request here, the same object that onStop later passes to
        // saveState, so state saved on stop is in the request it starts from.
        val presenter = ProfileHomePresenter(this, ProfileModel()).also { this.presenter = it }
        presenter.setInitialData(request)

        bindSubviews(view)

        // Registered with viewLifecycleOwner; only a true RESULT_APPLY flag reaches the presenter,
        // so closing the dialog without applying does nothing.
        childFragmentManager.setFragmentResultListener("BIZ_LOAN_STATUS_DIALOG", viewLifecycleOwner) { requestKey, result ->
            if (result.getBoolean("RESULT_APPLY")) {
                this.presenter?.onBizLoanDialogApplyClick()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so coming back to the page renders it again from the presenter.
        presenter?.present()
    }

    override fun onClick(v: View) {
        when(v.id) {
            // The ads section view holds its AdsSection in its tag; if the cast fails, the error
            // is printed and My Ads opens without a slug.
            R.id.ads_section -> {
                val req = MyAdsFragment.makePageRequest()
                try {
                    req.extra = (v.tag as AdsSection).slug
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                open(req)
            }
            R.id.but_retry -> onRetryLoadingData()
            // Alert and section views carry their index or view model in the tag; a missing or
            // mistyped tag makes these casts throw.
            R.id.profile_alert -> presenter?.openAlert(v.tag as Int)
            R.id.alert_close -> presenter?.closeAlert(v.tag as Int)
            R.id.section -> presenter?.sectionClicked(v.tag as ProfileSectionViewModel)
            R.id.ivSettings -> callbacks?.router?.open(RequestBuilder.makeSettingsList())
            R.id.toolbar_iv_back -> callbacks?.router?.goBack()
            R.id.llProfile -> callbacks?.router?.open(RequestBuilder.makeSettingsList())
            else -> super.onClick(v)
        }
    }

    private fun bindSubviews(rootView: View) {

        // Handles the option picked in the help dialog. Each option's id is its display name, so
        // it is compared with the localized strings. Picking Sales builds "issue_regarding text +
        // sales" and opens live chat at once, while Payments or Boost packages show a bottom sheet
        // offering a call or a chat. A null result gives an empty name, which matches nothing and
        // so takes the sheet path.
        val requiredFragmentResultListener: (String?, Bundle?) -> Unit = { _, result ->
            val selectedName = result?.getString("RESULT_SELECTED_ID") ?: ""
            val option = "${getString(R.string.issue_regarding)} ${selectedName.lowercase()}"

            if (selectedName == getString(R.string.sales) ||
                selectedName == getString(R.string.my_ads) ||
                selectedName == getString(R.string.duplicates) ||
                selectedName == getString(R.string.other)) {
                SupportButtonsHelper.openSupportLiveChat(option)
            } else {
                SmallDialogs.Builder(context, R.layout.dialog_bottom_expert_call_request, true)
                    .withButtons(intArrayOf(R.id.mbNeedCall, R.id.mbChatWithSupport, R.id.ivClose)) {view ->
                        when (view.id) {
                            // The call request goes through the presenter; any other button, such
                            // as close, runs no action here.
                            R.id.mbNeedCall -> { presenter?.managersHelpClick() }
                            R.id.mbChatWithSupport -> SupportButtonsHelper.openSupportLiveChat(option)
                            else -> {}
                        }
                    }
                    .show()
            }
        }

        header = rootView.findViewById(R.id.profile_header_container)
        swipe = rootView.findViewById(R.id.swipe)
        swipe?.setOnRefreshListener(this)
        swipe?.setColorSchemeColors(resources.getColor(R.color.primary50))
        swipe?.setProgressViewOffset(true,
            resources.getDimensionPixelSize(R.dimen.swipe_spinner_start),
            resources.getDimensionPixelSize(R.dimen.swipe_spinner_offset))

        // The tab bar is kept so the scroll listener can show or hide it.
        bar = callbacks?.tabbar()

        val bar = bar
        // Show the bottom bar while scrolling up, hide it while scrolling down
        binding.profileScroll.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val diff = oldScrollY - scrollY
            bar?.show(diff > 0)
        }

        factory = ProfileSectionsViewFactory(this)

        alertsViewHolder = ProfileAlertsViewHolder(
                layoutInflater.inflate(ProfileAlertsViewHolder.LAYOUT, header, false),
                this
        )

        // Cleared first so the header holds only the alerts view.
        header?.removeAllViews()
        header?.addView(alertsViewHolder?.itemView)

        // Sets the favourites tab badge to the number of saved favourite ad ids; with zero the
        // badge stays laid out but invisible.
        val page = callbacks?.tabbar()
        val unreadFavCountTv = page?.fav?.findViewById<TextView>(R.id.tab_fav_unread)
        val favs = BadgePrefs.getSavedFavAdIds()

        val badgeText = getString(R.string.bottom_badge_tab_fav_unread, favs.size)
        unreadFavCountTv?.text = badgeText
        unreadFavCountTv?.visibility = if (favs.isEmpty()) View.INVISIBLE else View.VISIBLE

        val fabLayout = binding.fabLayout
        // The floating help buttons send a managers' help request through the presenter with the
        // value the helper passes.
        with(SupportButtonsHelper) { configFabButtons(fabLayout, true) { presenter?.sendManagersHelpRequest(it) } }

        // Uses the fragment itself as lifecycle owner, unlike the biz loan listener, which is tied
        // to the view lifecycle.
        childFragmentManager.setFragmentResultListener(REQUEST_HELP_OPTIONS_DIALOG, this, requiredFragmentResultListener)
    }

    override fun openManagersHelpDialog() {
        val listener: RequestManagersHelpDialog.IListener = object: RequestManagersHelpDialog.IListener {
            // The elvis to Unit keeps the return type when presenter is null, and in that case
            // nothing is sent.
            override fun onRequestSubmit(phone: String) = presenter?.sendManagersHelpRequest(phone) ?: Unit
        }
        RequestManagersHelpDialog(requireContext(), listener).show()
    }

    override fun showUserInfo(profile: Profile) {
        nameView?.let {
            // Null isAgent counts as non-agent. For agents the title is the user id in the primary
            // colour, then space, bullet, space and the full name; for others it is the full name
            // only.
            if(profile.isAgent == true){
                val fullNameTruss = Truss()
                val primaryColor = requireContext().getColorCompat(R.color.primary50)
                val truss: Truss = fullNameTruss.pushSpan(ForegroundColorSpan(primaryColor)).append(profile.userId)
                        .popSpan().appendSpace().appendBullet().appendSpace().append(profile.fullName)
                it.text = truss.build()
            } else{
                it.text = profile.fullName
            }
        }

        avatarView?.let {
            val avatar = profile.avatarUrl
            // With no avatar URL the default avatar drawable is shown instead of loading an image.
            if (avatar == null) {
                it.setImageResource(R.drawable.ic_avatar)
            } else {
                val options = ImageLoadConfig.avatar()
                it.loadImage(avatar, options)
            }
        }
    }

    override fun showLoadingError() {
        // The retry action reloads through the presenter.
        showInstantMessageWithAction(null, 0) { this.onRetryLoadingData() }
    }

    override val topBarLayout: Int get() = R.layout.menu_profile_v2

    override fun setupTopBar(topbar: TopBar) {
        super.setupTopBar(topbar)

        // Stored for showUserInfo; the name and avatar get their own listener that opens settings,
        // the same target as the profile block and settings icon.
        profile = topbar.findViewById(R.id.llProfile)
        avatarView = topbar.findViewById(R.id.avatar)
        nameView = topbar.findViewById(R.id.toolbar_tv_title)
        topbar.findViewById<View>(R.id.ivSettings)?.setOnClickListener(this);
        topbar.findViewById<View>(R.id.llProfile)?.setOnClickListener(this);
        topbar.findViewById<View>(R.id.toolbar_iv_back)?.setOnClickListener(this);
        val adapter: View.OnClickListener = View.OnClickListener {
            val req = RequestBuilder.makeSettingsList()
            this.open(req)
        }
        nameView?.setOnClickListener(adapter)
        avatarView?.setOnClickListener(adapter)
    }

    override fun showSections(sources: Pair<List<ProfileCardSectionViewModel>, List<ProfileCardSectionViewModel>>) {

        // Both panels are rebuilt from scratch on each call; map entries for types that are not in
        // the new lists remain.
        binding.profileFirstPanel.removeAllViews()
        binding.profileSecondPanel.removeAllViews()

        // The first list fills the first panel and the second list fills the second panel, and
        // each holder is recorded under its section type.
        sources.first.forEach {
            val view = layoutInflater.inflate(ProfileCardSectionViewHolder.layout, binding.profileFirstPanel, false)
            val holder = ProfileCardSectionViewHolder(view)
            holder.bind(factory!!, it.sections)
            binding.profileFirstPanel.addView(holder.itemView)
            profileCardSections[it.sectionType] = holder
        }

        sources.second.forEach {
            val view = layoutInflater.inflate(ProfileCardSectionViewHolder.layout, binding.profileSecondPanel, false)
            val holder = ProfileCardSectionViewHolder(view)
            holder.bind(factory!!, it.sections)
            binding.profileSecondPanel.addView(holder.itemView)
            profileCardSections[it.sectionType] = holder
        }
    }

    override fun updateSection(viewModel: ProfileSectionViewModel) {
        // Does nothing when no holder has been shown for the view model's card type.
        profileCardSections[viewModel.cardSection]?.updateSection(viewModel)
    }

    override fun showRequestHelpOptions() {
        // Each option uses its display name as both id and title, which is what the result handler
        // in bindSubviews compares; only the subtitle differs per option.
        val options = buildList<SelectItem.Single> {
            this += SelectItem.Single(getString(R.string.sales), getString(R.string.sales), getString(R.string.request_help_sub_title_option_1))
            this += SelectItem.Single(getString(R.string.payments), getString(R.string.payments), getString(R.string.request_help_sub_title_option_2))
            this += SelectItem.Single(getString(R.string.boost_packages), getString(R.string.boost_packages), getString(R.string.request_help_sub_title_option_3))
            this += SelectItem.Single(getString(R.string.my_ads), getString(R.string.my_ads), getString(R.string.request_help_sub_title_option_4))
            this += SelectItem.Single(getString(R.string.duplicates), getString(R.string.duplicates), getString(R.string.request_help_sub_title_option_5))
            this += SelectItem.Single(getString(R.string.other), getString(R.string.other), getString(R.string.request_help_sub_title_option_6))
        }
        // The pick comes back through the childFragmentManager listener registered under
        // REQUEST_HELP_OPTIONS_DIALOG.
        SingleSelectDialog.show(childFragmentManager, "", getString(R.string.what_do_you_need_help_with), options, REQUEST_HELP_OPTIONS_DIALOG)
    }

    override fun showSnackWithAction(titleRes: Int, actionRes: Int) {
        // Shown only when instantMessageManager exists; the action handler is empty.
        instantMessageManager?.newMessage(getString(titleRes))
            ?.duration(1000)
            ?.maxLines(2)
            ?.actionText(getString(actionRes))
            ?.action { }
            ?.show()
    }

    override fun onStop() {
        super.onStop()

        // Pairs with present in onStart and writes into the same request the presenter was created
        // with.
        presenter?.saveState(request)
    }

    override fun saveViewState() {
        // Stores the vertical scroll offset in the request, or 0 when no scroll view is available;
        // restoreScrollPosition scrolls back to that offset.
        request?.pageAdapterExtraOffset = binding.profileScroll?.scrollY ?: 0
    }

    override fun restoreScrollPosition() {
        request?.let { binding.profileScroll?.scrollTo(0, it.pageAdapterExtraOffset) }
    }

    override fun showAlerts(alerts: List<ProfileAlertsResponse.Alert>, title: String) {
        // An empty list hides the header and collapses the holder without binding; a non-empty
        // list shows the header and binds before expanding.
        if (alertsViewHolder != null) {
            if (alerts.isEmpty()) {
                header?.visibility = View.GONE
            } else {
                header?.visibility = View.VISIBLE
                alertsViewHolder?.bind(alerts, title)
            }

            alertsViewHolder?.setCollapsed(alerts.isEmpty())
        }
    }

    override fun showBizLoanStatusDialog(status: String) {
        BizLoanStatusDialog.show(childFragmentManager, status)
    }

    override fun openOpenBrowser(url: String) {
        requireContext().openUrlInBrowser(url)
    }

    private fun onRetryLoadingData() {
        presenter?.run {
            reload()
        }
    }

    override fun hideStateMessages() {
        hideSnackbar()
    }

    override fun showBlockedSubmitDetails(info: BlockedInfo, text: String, headerText: String, canSubmitDocument: Boolean) {
        // Inflated with header as parent for layout params but not attached; it is added only
        // after the header is cleared below.
        val view :View  = layoutInflater.inflate(BlockedUserViewHolder.LAYOUT, header, false)
        val viewHolder = BlockedUserViewHolder(view,
            { v -> open(RequestBuilder.makeSubmitDocuments(info.reason)) },
            { ur ->
                try {
                    // Links to the safety-tips page open the in-app safety page. Other links are
                    // parsed as deep links and fall back to the safety page when parsing gives
                    // null. Any exception is printed and swallowed.
                    if (ur.contains("safety-tips.html")) {
                        open(RequestBuilder.makeSafety(getString(R.string.safety_tips)))
                    } else {
                        val o: PageRequest? = callbacks?.parseDeepLink(ur, DeepLinkSource.IN_APP_PAGE)
                        if (o != null) open(o) else open(RequestBuilder.makeSafety(getString(R.string.safety_tips)))
                    }
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
            })

        viewHolder.fill(text, headerText, canSubmitDocument)
        // The blocked card replaces the alerts and both section panels, so it is the only content
        // left on the page.
        header?.removeAllViews()
        binding.profileFirstPanel.removeAllViews()
        binding.profileSecondPanel.removeAllViews()
        header?.addView(viewHolder.itemView)
        header?.visibility = View.VISIBLE
    }

    override fun showBlocked(headerText: String, onClickListener: View.OnClickListener) {
        // The message offers a contact-us action that runs the given listener.
        showInstantMessageWithAction(headerText, R.string.contact_us, onClickListener)
    }

    override fun showRequestAlreadySentMessage(titleRes: Int) {
        showInstantMessage(1000, titleRes)
    }

    override fun onRefresh() {
        // The spinner stops at once instead of waiting for the reload to finish.
        swipe?.isRefreshing = false
        presenter?.reload()
    }

}
