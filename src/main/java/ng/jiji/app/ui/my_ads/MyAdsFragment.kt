/*
 * Shows the signed-in user's adverts as a tabbed, searchable, paged list, and turns MyAdsViewModel
 * output into UI. Each uiState emission fills the adapter, the search field and the tab titles and
 * counts. One-off events go through onEvent, which opens selection dialogs, bottom-sheet
 * confirmations, a search-suggestion popup or other pages. User input goes back to the view model:
 * typing, the search key, tab taps, list actions, pull-to-refresh and scrolling. Dialog and
 * discount-page results return through fragment result listeners keyed by the companion constants.
 */
package ng.jiji.app.ui.my_ads

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.databinding.FragmentMyAdsBinding
import ng.jiji.app.databinding.PopupItemSearchSuggestBinding
import ng.jiji.app.databinding.PopupSearchSuggestBinding
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.select.MultiSelectDialog
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.exactPosition

/**
 * Implements ISnackbarDelegate so snackbars can be lifted above the bottom menu, which this page
 * keeps visible.
 */
class MyAdsFragment : BaseViewModelFragment<MyAdsViewModel>(R.layout.fragment_my_ads), ISnackbarDelegate {
    companion object {
        /**
         * Make page request
         */
        fun makePageRequest(tab: String? = null) =
            PageRequest(R.layout.fragment_my_ads, true).apply {
                // With no tab, the request carries no ARG_SELECTED_TAB entry at all, rather than
                // one with a null value.
                if (tab != null) {
                    addArgument("ARG_SELECTED_TAB", tab)
                }
            }

        /**
         * These indices must match the order of tabs declared in the layout's TabLayout, because
         * showTab looks tabs up with getTabAt. The order here (active, reviewing, draft, declined,
         * closed) differs from the order showTab is called in onInitData. That is harmless, since
         * each call maps its name to its own index.
         */
        const val INDEX_TAB_ACTIVE = 0
        const val INDEX_TAB_REVIEWING = 1
        const val INDEX_TAB_DRAFT = 2
        const val INDEX_TAB_DECLINED = 3
        const val INDEX_TAB_CLOSED = 4

        /**
         * Request keys shared by two places: the dialog shows in onEvent and
         * showSelectDiscountDialog, and the listeners in initResults. A dialog's result only
         * reaches the view model if both sides use the same key.
         */
        const val SELECT_CATEGORY_DIALOG = "SELECT_CATEGORY_DIALOG"
        const val SELECT_SORT_DIALOG = "SELECT_SORT_DIALOG"
        const val SELECT_PROMOTIONS_DIALOG = "SELECT_PROMOTIONS_DIALOG"
        const val SELECT_DISCOUNTS_DIALOG = "SELECT_DISCOUNTS_DIALOG"
        const val SELECT_DISCOUNT_DIALOG = "SELECT_DISCOUNT_DIALOG"
    }

    @Inject
    lateinit var gsonProvider: GsonProvider

    /**
     * The view model is scoped to the activity and keyed by the page request's viewModelTag, or by
     * the class name when there is no tag. Fragments opened with the same tag therefore share one
     * instance, and it outlives this fragment's view. The lazy lookup needs the fragment attached,
     * because requireActivity throws otherwise.
     */
    private val viewModelLazy: MyAdsViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner, JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: MyAdsViewModel::class.java.canonicalName, MyAdsViewModel::class.java)
    }
    override val viewModel: MyAdsViewModel
        get() = viewModelLazy

    val binding: FragmentMyAdsBinding by FragmentViewBindingProperty(FragmentMyAdsBinding::bind)

    override val title: CharSequence
        get() = getText(R.string.my_ads)
    override val bottomBarAppearance: BarAppearance
        get() = BarAppearance.VISIBLE
    override val isStatusBarLightTheme: Boolean
        get() = false
    override val statusBarColorRes: Int
        get() = R.color.toolbar_primary
    /**
     * The offset equals the default menu height, so snackbars appear above the bottom bar that
     * bottomBarAppearance keeps visible.
     */
    override fun getSnackbarBottomOffset(): Int {
        return resources.getDimensionPixelSize(R.dimen.default_menu_height)
    }

    /**
     * The popup and its row container are set together in showSearchSuggestions and cleared
     * together in hideSearchSuggestions. The container is only meaningful while the popup it came
     * from is in use.
     */
    private var searchSuggestPopupWindow: PopupWindow? = null
    private var vSearchSuggestContainer: LinearLayout? = null

    /**
     * Valid only after onInitView has set the adapter; reading it earlier fails the cast.
     */
    private val adapter get() = binding.rvList.adapter as MyAdsItemsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Result listeners are tied to this fragment's lifecycle, so results posted while it is
        // stopped are delivered once it starts again.
        initResults()
    }

    override fun onResume() {
        super.onResume()
        // Listeners are added on every resume and removed on every pause. Without the removal,
        // each resume would add another copy, and one scroll would fire onLoadMore several times.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(upDownScrollListener)
    }

    override fun onPause() {
        // The exact position (item and pixel offset) is stored before the listeners are detached,
        // so a later ScrollToPosition event can put the list back.
        viewModel.initialListPosition = binding.rvList.exactPosition
        binding.rvList.removeOnScrollListener(loadMoreScrollListener)
        binding.rvList.removeOnScrollListener(upDownScrollListener)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.ivShare.setOnClickListener {
            viewModel.onShareClick()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text becomes an empty query, and spaces are trimmed. For example, "  shoe
                // " gives "shoe", which shows the clear icon and hides share; "   " gives an empty
                // query, which shows share again.
                val query = s?.toString()?.trim() ?: ""
                binding.ivClear.isVisible = query.isNotEmpty()
                binding.ivShare.isVisible = query.isEmpty()
                binding.vEndSpace.isVisible = query.isNotEmpty()

                // This runs on every text change, including the programmatic setText in the
                // uiState observer and the suggestion insert button. Each of those also reports
                // the text to the view model.
                viewModel.onSearchTextChanged(query)
            }
            override fun afterTextChanged(editable: Editable?) = Unit
        })
        // Only the IME search action is consumed (returns true). Other actions return false so the
        // keyboard's default handling still runs.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Uses the same null-to-empty and trim rules as the text watcher, so typed and
                // submitted queries match.
                val query = binding.etSearch.text?.toString()?.trim()?.toString() ?: ""
                viewModel.onSearchClick(query)
                binding.etSearch.clearFocus()
                binding.etSearch.hideKeyboard()
                // Any open suggestion popup is closed once a search is submitted, leaving its
                // fields as they were.
                searchSuggestPopupWindow?.dismiss()
                true
            } else false
        }
        // setText("") first fires the text watcher with an empty query, then onSearchClick runs an
        // explicit search with an empty query.
        binding.ivClear.setOnClick {
            binding.etSearch.setText("")
            viewModel.onSearchClick("")
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tag = tab.tag
                // Tags are written by showTab, so a tab selected before its tag is set is not
                // forwarded. Here tab.tag is read a second time and only non-null because of the
                // check above.
                if (tag != null) viewModel.onTabClick(tab.tag.toString())
                // The keyboard stays up only on the "active" tab; an untagged tab counts as not
                // active and also hides it.
                if (tag?.toString() != "active") {
                    binding.etSearch.clearFocus()
                    binding.etSearch.hideKeyboard()
                }
            }
        })

        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.setHasFixedSize(true)
        // Generic item actions go straight to the view model. The "more" button is handled locally
        // with a popup menu built from the actions the adapter supplies.
        binding.rvList.adapter = MyAdsItemsAdapter(object : MyAdsItemsAdapter.OnClickListener {
            override fun onAction(action: Action) = viewModel.onAction(action)
            override fun onMoreClick(anchor: View, advert: AdvertResponse.Advert, actions: List<String>) = showMoreActionsPopupWindow(anchor, advert, actions)
        })

        binding.srlRefresh.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
        binding.srlRefresh.setOnRefreshListener {
            // The spinner is switched off at once, so the swipe indicator never stays visible
            // while the view model reloads.
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefresh()
        }
        // The pull-to-refresh view follows the same path as a swipe, which gives a tap target when
        // state.showPullToRefresh is true.
        binding.vPullToRefresh.setOnClick {
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefresh()
        }
    }

    private fun initResults() {
        childFragmentManager.setFragmentResultListener(SELECT_CATEGORY_DIALOG, this) { _, result ->
            val selectedId = result.getString("RESULT_SELECTED_ID")?.toIntOrNull()
            if (selectedId != null) {
                viewModel.onCategorySelected(selectedId)
            }
        }
        childFragmentManager.setFragmentResultListener(SELECT_SORT_DIALOG, this) { _, result ->
            val sortKey = result.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onSortSelected(sortKey)
        }
        childFragmentManager.setFragmentResultListener(SELECT_DISCOUNTS_DIALOG, this) { _, result ->
            val discountIds = result.getStringArrayList("RESULT_SELECTED_IDS") ?: listOf()
            viewModel.onFilterDiscountSelected(discountIds)
        }
        childFragmentManager.setFragmentResultListener(SELECT_PROMOTIONS_DIALOG, this) { _, result ->
            val promotionIds = result.getStringArrayList("RESULT_SELECTED_IDS") ?: listOf()
            viewModel.onPromotionSelected(promotionIds)
        }
        childFragmentManager.setFragmentResultListener(SELECT_DISCOUNT_DIALOG, this) { _, result ->
            val key = result.getString("RESULT_FIELD_NAME")?.toLongOrNull()
            val value = result.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onDiscountSelected(key, value)
        }
        // Unlike the dialog listeners above, which use childFragmentManager, this listens on the
        // fragment manager this fragment belongs to. The discount page must therefore post
        // "DISCOUNT_FRAGMENT" on that manager.
        setFragmentResultListener("DISCOUNT_FRAGMENT") { _, result ->
            val advertId = result.getLong("RESULT_ADVERT_ID")
            // API 33 and above use the typed getter. Older versions use the untyped getter with a
            // safe cast, so a wrong type becomes null instead of throwing.
            val discount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("RESULT_DISCOUNT", ProfileDiscountsResponse.Discount::class.java)
            } else {
                result.getParcelable<Parcelable>("RESULT_DISCOUNT") as? ProfileDiscountsResponse.Discount
            }
            // Defaults to false, so a result without this flag applies the discount only to the
            // given advert.
            val applyOtherAds = result.getBoolean("RESULT_APPLY_OTHER", false)
            viewModel.onDiscountResult(advertId, discount, applyOtherAds)
        }
        setFragmentResultListener("DISCOUNT_ADS_FRAGMENT") { _, result ->
            val discounts = result.getParcelableArrayList<Parcelable>("RESULT_DISCOUNTS") ?: listOf()
            // Entries that are not Discount objects are dropped, so the view model only sees
            // correctly typed discounts.
            viewModel.onDiscountsResult(discounts.filterIsInstance<ProfileDiscountsResponse.Discount>())
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Every emission rewrites the list, the search text and all five tabs; nothing is diffed
        // here except by the adapter.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.items)
            // setText resets the cursor to the start and fires the text watcher. The next line
            // moves the cursor to the end of the restored query.
            binding.etSearch.setText(state.searchQuery)
            binding.etSearch.setSelection(binding.etSearch.length())

            // The whole tab strip is hidden when the state has no counts.
            binding.tabLayout.isVisible = state.tabs.isNotEmpty()
            // A missing count becomes 0, which hides that tab in showTab.
            showTab("active", state.tabs["active"] ?: 0, state.selectedTab)
            showTab("reviewing", state.tabs["reviewing"] ?: 0, state.selectedTab)
            showTab("declined", state.tabs["declined"] ?: 0, state.selectedTab)
            showTab("draft", state.tabs["draft"] ?: 0, state.selectedTab)
            showTab("closed", state.tabs["closed"] ?: 0, state.selectedTab)

            binding.vPullToRefresh.isVisible = state.showPullToRefresh
        }
    }

    /**
     * Maps a status name to its title and TabLayout index, then updates that tab's selection,
     * text, visibility and tag. For example, ("draft", 2, "active") targets index 2, sets its text
     * to "2 " plus the draft string and shows it, without selecting it. An unknown name falls back
     * to an empty title and index 0, so it would overwrite the active tab.
     */
    private fun showTab(tab: String, tabCount: Int, selectedTab: String) {
        val tabTitle = when (tab) {
            "active" -> getString(R.string.active)
            "reviewing" -> getString(R.string.reviewing)
            "draft" -> getString(R.string.draft)
            "declined" -> getString(R.string.declined)
            "closed" -> getString(R.string.closed)
            else -> ""
        }
        val tabIndex = when (tab) {
            "active" -> INDEX_TAB_ACTIVE
            "reviewing" -> INDEX_TAB_REVIEWING
            "draft" -> INDEX_TAB_DRAFT
            "declined" -> INDEX_TAB_DECLINED
            "closed" -> INDEX_TAB_CLOSED
            else -> INDEX_TAB_ACTIVE
        }

        // select() runs before the tag is written below, so on the first update onTabSelected sees
        // no tag and does not call the view model. Selecting an already selected tab goes to
        // onTabReselected, which does nothing, so repeated emissions do not loop back into
        // onTabClick.
        if (tab == selectedTab) {
            binding.tabLayout.getTabAt(tabIndex)?.select()
        }
        binding.tabLayout.getTabAt(tabIndex)?.view?.tab?.text = "$tabCount $tabTitle"
        // Tabs with no adverts are hidden, but the selection step above still runs for them.
        binding.tabLayout.getTabAt(tabIndex)?.view?.isVisible = tabCount > 0
        binding.tabLayout.getTabAt(tabIndex)?.tag = tab
    }

    /**
     * Events not listed here are ignored, since the when has no else branch.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is MyAdsViewModel.ShowSelectSortDialog -> {
                // Results come back through the SELECT_SORT_DIALOG listener in initResults;
                // fieldName is left empty because only the selected id is read.
                SingleSelectDialog.show(
                    fragmentManager = childFragmentManager,
                    fieldName = "",
                    title = getString(R.string.sort_by),
                    items = event.items,
                    requestKey = SELECT_SORT_DIALOG,
                )
            }
            is MyAdsViewModel.ShowSelectCategoryDialog -> {
                // The title joins two strings with a space and lowercases the second, giving a
                // phrase like "Select category".
                SingleSelectDialog.show(
                    fragmentManager = childFragmentManager,
                    fieldName = "",
                    title = String.format("%s %s", getString(R.string.select_button), getString(R.string.category).lowercase()),
                    items = event.items,
                    requestKey = SELECT_CATEGORY_DIALOG,
                )
            }
            is MyAdsViewModel.ShowSelectPromotionsDialog -> {
                // The promotions and discounts dialogs share the same title and differ only in
                // request key, which routes their results to onPromotionSelected or
                // onFilterDiscountSelected.
                MultiSelectDialog.show(
                    fragmentManager = childFragmentManager,
                    requestKey = SELECT_PROMOTIONS_DIALOG,
                    fieldName = "",
                    title = String.format("%s %s", getString(R.string.select_button), getString(R.string.ads).lowercase()),
                    items = event.items,
                )
            }
            is MyAdsViewModel.ShowSelectDiscountsDialog -> {
                MultiSelectDialog.show(
                    fragmentManager = childFragmentManager,
                    requestKey = SELECT_DISCOUNTS_DIALOG,
                    fieldName = "",
                    title = String.format("%s %s", getString(R.string.select_button), getString(R.string.ads).lowercase()),
                    items = event.items,
                )
            }
            is AdvertsViewModel.ScrollToPosition -> {
                // Restores both the item position and its pixel offset, matching the pair saved in
                // onPause.
                binding.rvList.exactPosition = event.position to event.offset
            }
            is MyAdsViewModel.ShowAuctionOkDialog -> {
                showAuctionOkDialog(event.iconResId, event.titleResId, event.messageResId, event.titleArg)
            }
            is MyAdsViewModel.ShowConfirmTopAdDialog -> {
                // More than one top uses the counted plural string, for example topCount 3 gives
                // n_tops with 3. A count of 1 or less, including 0, uses one_top.
                val ads = if (event.topCount > 1) getString(R.string.n_tops, event.topCount) else getString(R.string.one_top)
                this.showTopAdDialog(
                    advertId = event.advert.id,
                    iconResId = R.drawable.im_top_use,
                    title = getString(R.string.my_ads_use_top_title),
                    message = getString(R.string.my_ads_use_tops_on_ad, ads, event.advert.title),
                    positive = getString(R.string.my_ads_use_tops, ads),
                    negative = getString(R.string.i_changed_my_mind)
                )
            }
            is MyAdsViewModel.ShowConfirmAcceptBidDialog -> {
                showConfirmAcceptBidDialog(event.advert)
            }
            is MyAdsViewModel.ShowConfirmDenyBidDialog -> {
                showConfirmDenyBidDialog(event.advert)
            }
            is MyAdsViewModel.ShowChooseDenyMethodDialog -> {
                showChooseDenyMethodDialog(event.advert)
            }
            is MyAdsViewModel.ShowConfirmPostInspectionAdDialog -> {
                showConfirmPostInspectionAdDialog(event.advert)
            }
            is MyAdsViewModel.ShowTopAndPublishDialog -> {
                // The four top dialogs below reuse showTopAdDialog with different images and
                // texts; each confirmation ends in onConfirmTopAdClick for the same advertId.
                this.showTopAdDialog(
                    advertId = event.advertId,
                    iconResId = R.drawable.im_top_need,
                    title = getString(R.string.my_ads_top_and_publish_title),
                    message = getString(R.string.my_ads_top_and_publish_message),
                    positive = getString(R.string.my_ads_top_and_publish),
                    negative = getString(R.string.cancel)
                )
            }
            is MyAdsViewModel.ShowUseTopDialog -> {
                this.showTopAdDialog(
                    advertId = event.advertId,
                    iconResId = R.drawable.im_top_ad,
                    title = getString(R.string.my_ads_get_top_title),
                    message = getString(R.string.my_ads_get_top_message),
                    positive = getString(R.string.my_ads_get_top),
                    negative = getString(R.string.cancel)
                )
            }
            is MyAdsViewModel.ShowReactivateAndTopDialog -> {
                this.showTopAdDialog(
                    advertId = event.advertId,
                    iconResId = R.drawable.im_top_reactivate,
                    title = getString(R.string.my_ads_reactivate_ad),
                    message = getString(R.string.my_ads_reactivate_and_top_message),
                    positive = getString(R.string.my_ads_reactivate_and_top),
                    negative = getString(R.string.cancel)
                )
            }
            is MyAdsViewModel.ShowRenewAndTopDialog -> {
                this.showTopAdDialog(
                    advertId = event.advertId,
                    iconResId = R.drawable.im_top_renew,
                    title = getString(R.string.my_ads_renew_ad),
                    message = getString(R.string.my_ads_renew_and_top_message),
                    positive = getString(R.string.my_ads_renew_and_top),
                    negative = getString(R.string.cancel)
                )
            }
            is MyAdsViewModel.ShowAdOffersLoanDialog -> {
                showAdOffersLoanDialog()
            }
            is MyAdsViewModel.ShowSearchSuggestions -> {
                showSearchSuggestions(event.suggestions)
            }
            is MyAdsViewModel.HideSearchSuggestions -> {
                hideSearchSuggestions()
            }
            is MyAdsViewModel.ShowPostAdFragment -> {
                open(PostAdFragment.makeEditPageRequest(event.advertId))
            }
            is MyAdsViewModel.ShowAdvertFragment -> {
                // Opens the advert with the MY_ADS referral name and the list position from the
                // event.
                open(AdvertFragment.makePageRequest(event.advertId, "", AdItemReferral.MY_ADS.name, event.position, null))
            }
            is MyAdsViewModel.ShowConfirmCloseAdDialog -> {
                showConfirmCloseAdDialog(event.advert)
            }
            is MyAdsViewModel.ShowConfirmDeleteAdDialog -> {
                showConfirmDeleteAdDialog(event.advert)
            }
            is MyAdsViewModel.ShowSelectDiscountDialog -> {
                showSelectDiscountDialog(event.advertId, event.discounts)
            }
            is MyAdsViewModel.ShowDiscountFragment -> {
                // The advert and discount info are passed as Gson JSON strings, and a null object
                // becomes an empty string.
                open(DiscountFragment.makePageRequest(
                    event.advert?.let { gsonProvider.gson.toJson(it, AdvertResponse.Advert::class.java) } ?: "",
                    event.advertDiscountInfo?.let { gsonProvider.gson.toJson(it, ProfileInfoResponse.AdvertDiscountInfo::class.java) } ?: "",
                    event.percent,
                    event.startDate,
                    event.duration))
            }
            is MyAdsViewModel.ShowConfirmLoseDiscountDialog -> {
                showConfirmLoseDiscountDialog(event.advertId)
            }
            is MyAdsViewModel.ShowDiscountTipsFragment -> {
                this.open(DiscountTipsFragment.makePageRequest())
            }
            is MyAdsViewModel.ShowDiscountAdsFragment -> {
                // Same convention: the discount is serialised to JSON, or an empty string when
                // absent.
                this.open(DiscountAdsFragment.makePageRequest(
                    event.discount?.let { gsonProvider.gson.toJson(it, SaveDiscountRequest.Discount::class.java) } ?: ""
                ))
            }
        }
    }

    /**
     * The popup is built only when none is showing, anchored 4dp below the search card, matched to
     * its width and aligned to its end. Later calls keep the same window and only rebuild the
     * rows, so typing does not make the popup flicker in and out.
     */
    private fun showSearchSuggestions(suggestions: List<String>) {
        val inflater = LayoutInflater.from(this.binding.etSearch.context)
        if (searchSuggestPopupWindow?.isShowing != true) {
            val popup = PopupSearchSuggestBinding.inflate(inflater)
            val window = PopupWindow(popup.root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.elevation = 8.dpToPx().toFloat()
            window.isOutsideTouchable = true
            window.width = this.binding.cvSearch.width
            // INPUT_METHOD_NEEDED lets the popup coexist with the open keyboard while the user
            // keeps typing in etSearch.
            window.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            this.searchSuggestPopupWindow = window
            PopupWindowCompat.showAsDropDown(window, this.binding.cvSearch, 0, 4.dpToPx(), Gravity.END)
            vSearchSuggestContainer = popup.llContainer
        }
        // Old rows are cleared first, so an empty suggestion list leaves an empty but visible
        // popup.
        vSearchSuggestContainer?.removeAllViews()
        for (suggest in suggestions) {
            // Rows are inflated without attaching and then added explicitly, so the container's
            // layout params apply and the row is not added twice.
            val item = PopupItemSearchSuggestBinding.inflate(inflater, vSearchSuggestContainer, false)
            item.root.tag = suggest
            item.tvText.text = suggest
            // Tapping a row runs the search directly and closes the popup, leaving the field text
            // to be updated by the next uiState.
            item.llBackground.setOnClick { // search by query
                binding.etSearch.hideKeyboard()
                hideSearchSuggestions()
                viewModel.onSearchClick(suggest)
            }
            // The insert icon only copies the suggestion into the field with the cursor at the
            // end. Through the text watcher this also reports the new text to the view model,
            // which may send fresh suggestions.
            item.ivInsert.setOnClickListener {
                this@MyAdsFragment.binding.etSearch.setText(suggest)
                this@MyAdsFragment.binding.etSearch.setSelection(suggest.length)
            }
            vSearchSuggestContainer?.addView(item.root)
        }
    }

    /**
     * Both references are cleared so the next showSearchSuggestions creates a new window instead
     * of reusing a dismissed one.
     */
    private fun hideSearchSuggestions() {
        searchSuggestPopupWindow?.dismiss()
        searchSuggestPopupWindow = null
        vSearchSuggestContainer = null
    }

    /**
     * Menu item ids reuse the string resource ids, so the click handler can match on the same
     * constants. Edit is always first. The second item depends on whether "close" is among the
     * actions: ["close"] gives Edit and Close ad, and an empty list gives Edit and Delete ad.
     */
    private fun showMoreActionsPopupWindow(anchor: View, advert: AdvertResponse.Advert, actions: List<String>) {
        val popupMenu = PopupMenu(requireContext(), anchor)
        popupMenu.menu.add(1, R.string.edit_ad, 0, getString(R.string.edit_ad))
        if (actions.contains("close")) {
            popupMenu.menu.add(1, R.string.close_ad, 1, getString(R.string.close_ad))
        } else {
            popupMenu.menu.add(1, R.string.delete_ad, 1, getString(R.string.delete_ad))
        }
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.string.edit_ad -> {
                    viewModel.onEditClick(advert)
                    true
                }
                R.string.close_ad -> {
                    showConfirmCloseAdDialog(advert)
                    true
                }
                R.string.delete_ad -> {
                    showConfirmDeleteAdDialog(advert)
                    true
                }
                else -> false
            }
        }
        popupMenu.show()
    }

    /**
     * Only the close button calls the view model; cancel and the X icon run no view model call.
     */
    private fun showConfirmCloseAdDialog(advert: AdvertResponse.Advert) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_close, true)
            .withButtons(intArrayOf(R.id.my_ads_close_b_close_ad, R.id.my_ads_close_b_cancel, R.id.my_ads_close_iv_close)) { v ->
                if (v.id == R.id.my_ads_close_b_close_ad) {
                    viewModel.onConfirmCloseAdClick(advert)
                }
            }
            .show()
    }

    /**
     * The message includes the advert title, and only the delete button calls onDeleteAdClick with
     * the advert id.
     */
    private fun showConfirmDeleteAdDialog(advert: AdvertResponse.Advert) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_delete, true)
            .withLabel(R.id.my_ads_delete_tv_message, getString(R.string.my_ads_delete_ad_message, advert.title))
            .withButtons(intArrayOf(R.id.my_ads_delete_iv_close, R.id.my_ads_delete_b_delete_ad, R.id.my_ads_delete_b_cancel) ) { v ->
                if (v.id == R.id.my_ads_delete_b_delete_ad) {
                    viewModel.onDeleteAdClick(advert.id)
                }
            }
            .show()
    }

    /**
     * The title resource is formatted with titleArg. A messageResId of 0 or less hides the message
     * line instead of setting text.
     */
    private fun showAuctionOkDialog(iconResId: Int, titleResId: Int, messageResId: Int, titleArg: String) {
        val title = getString(titleResId, titleArg)
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_ok, true)
            .setupView(R.id.my_ads_ok_iv_icon, AppCompatImageView::class.java) { it.setImageResource(iconResId) }
            .withLabel(R.id.my_ads_ok_tv_title, title)
            .setupView(R.id.my_ads_ok_tv_message, TextView::class.java) {
                if (messageResId > 0) it.setText(messageResId)
                it.isVisible = messageResId > 0
            }
            .withButtons(intArrayOf(R.id.my_ads_ok_iv_close, R.id.my_ads_ok_b_ok)) {}
            .show()
    }

    /**
     * Purely informational: both buttons run an empty callback, with no view model call.
     */
    private fun showAdOffersLoanDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_ad_offers_loan, true)
            .withButtons(intArrayOf(R.id.ivClose, R.id.mbGotIt)) {}
            .show()
    }

    /**
     * Shared by all top-related confirmations. Only the positive button calls onConfirmTopAdClick,
     * and the texts and image come from the caller.
     */
    private fun showTopAdDialog(advertId: Long, iconResId: Int, title: String, message: String, positive: String, negative: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_top_ad, true)
            .setupView(R.id.confirm_top_iv_image, AppCompatImageView::class.java) { it.setImageResource(iconResId) }
            .setupView(R.id.confirm_top_tv_title, TextView::class.java) { it.text = title }
            .setupView(R.id.confirm_top_tv_message, TextView::class.java) { it.text = message }
            .setupView(R.id.confirm_top_ad_b_yes, MaterialButton::class.java) { it.text = positive }
            .setupView(R.id.confirm_top_ad_b_cancel, MaterialButton::class.java) { it.text = negative }
            .withButtons(intArrayOf(R.id.confirm_top_iv_close, R.id.confirm_top_ad_b_yes, R.id.confirm_top_ad_b_cancel)) { v ->
                if (v.id == R.id.confirm_top_ad_b_yes) {
                    viewModel.onConfirmTopAdClick(advertId)
                }
            }
            .show()
    }

    /**
     * Without auction info the title is formatted with an empty bid amount instead of failing.
     */
    private fun showConfirmAcceptBidDialog(advert: AdvertResponse.Advert) {
        val maxBid = advert.auctionInfo?.maxBid ?: ""
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_accept_bid, true)
            .withLabel(R.id.my_ads_accept_bid_tv_title, getString(R.string.my_ads_accept_bid_title, maxBid))
            .withLabel(R.id.my_ads_accept_bid_b_accept, getString(R.string.my_ads_accept_bid))
            .withButtons(intArrayOf(R.id.my_ads_accept_bid_b_accept, R.id.my_ads_accept_bid_b_cancel, R.id.my_ads_accept_bid_iv_close)) { v ->
                if (v.id == R.id.my_ads_accept_bid_b_accept) {
                    viewModel.onConfirmAcceptBidClick(advert)
                }
            }
            .show()
    }

    /**
     * Mirrors the accept dialog: maxBid falls back the same way, and only the deny button calls
     * the view model.
     */
    private fun showConfirmDenyBidDialog(advert: AdvertResponse.Advert) {
        val maxBid = advert.auctionInfo?.maxBid ?: ""
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_deny_bid, true)
            .withLabel(R.id.my_ads_deny_bid_tv_title, getString(R.string.my_ads_decline_bid_title, maxBid))
            .withLabel(R.id.my_ads_deny_bid_b_deny, getString(R.string.my_ads_deny_bid))
            .withButtons(intArrayOf(R.id.my_ads_deny_bid_b_deny, R.id.my_ads_deny_bid_b_cancel, R.id.my_ads_deny_bid_iv_close)) { v ->
                if (v.id == R.id.my_ads_deny_bid_b_deny) {
                    viewModel.onConfirmDenyBidClick(advert)
                }
            }
            .show()
    }

    /**
     * Each reason button maps to its own view model call: agent sale, post as a regular ad, or
     * close the ad. The close icon does nothing.
     */
    private fun showChooseDenyMethodDialog(advert: AdvertResponse.Advert) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_deny_bid_reason, true)
            .withButtons(intArrayOf(R.id.my_ads_deny_bid_reason_iv_close, R.id.my_ads_deny_bid_reason_b_agent,  R.id.my_ads_deny_bid_reason_b_regular, R.id.my_ads_deny_bid_reason_b_stop,)) { v ->
                when (v.id) {
                    R.id.my_ads_deny_bid_reason_b_agent -> viewModel.onSellWithJijiAgentClick(advert)
                    R.id.my_ads_deny_bid_reason_b_regular -> viewModel.onPostAsRegularClick(advert)
                    R.id.my_ads_deny_bid_reason_b_stop -> viewModel.onCloseAdClick(advert)
                }
            }
            .show()
    }

    /**
     * Only the yes button posts the inspection ad; cancel and the close icon run no view model
     * call.
     */
    private fun showConfirmPostInspectionAdDialog(advert: AdvertResponse.Advert) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_post_inspection_ad, true)
            .withButtons(intArrayOf(R.id.confirm_post_inspection_ad_iv_close, R.id.confirm_post_inspection_ad_b_yes, R.id.confirm_post_inspection_ad_b_cancel)) { v ->
                if (v.id == R.id.confirm_post_inspection_ad_b_yes) {
                    viewModel.onConfirmPostInspectionAd(advert)
                }
            }
            .show()
    }

    /**
     * Each discount becomes a row whose id is its hashCode as text, titled like "-15%" for percent
     * 15 and subtitled with its day count. A create-new row is always appended last. The advertId
     * goes in as fieldName so the SELECT_DISCOUNT_DIALOG listener can parse it back.
     */
    private fun showSelectDiscountDialog(advertId: Long, discounts: List<ProfileInfoResponse.AdvertDiscountInfo.Discount>) {
        val discountItems = discounts.map { discount ->
            SelectItem.Single(
                id = discount.hashCode().toString(),
                title = String.format("-%d%%", discount.percent),
                subtitle = getString(R.string.n_days, discount.durationDays),
                selected = false)
        } + SelectItem.Single(
            id = "",
            title = getString(R.string.create_new_discount),
            selected = false
        )
        SingleSelectDialog.show(
            childFragmentManager,
            advertId.toString(),
            getString(R.string.select_discount),
            discountItems,
            SELECT_DISCOUNT_DIALOG)
    }

    /**
     * Only bConfirm calls onConfirmLoseDiscountClick; cancel and the close icon run no view model
     * call.
     */
    private fun showConfirmLoseDiscountDialog(advertId: Long) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_my_ads_confirm_lose_discount, true)
            .withButtons(intArrayOf(R.id.ivClose, R.id.bCancel, R.id.bConfirm)) { v ->
                if (v.id == R.id.bConfirm) {
                    viewModel.onConfirmLoseDiscountClick(advertId)
                }
            }
            .show()
    }

    /**
     * Forwards load-more to the view model. It fires only while the fragment is resumed, because
     * onResume attaches it and onPause detaches it.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    private val upDownScrollListener = object : UpDownScrollListener() {
        // Scrolling up calls show(false) and scrolling down calls show(true) on the tab bar; with
        // no callbacks attached, nothing happens.
        override fun onScrolledUp() = callbacks?.tabbar()?.show(false) ?: Unit
        override fun onScrolledDown() = callbacks?.tabbar()?.show(true) ?: Unit
    }
}
