/*
 * Shows saved adverts and saved searches as two tabs over one list, with SavedViewModel as the
 * source of all content. User input (tab switches, list item actions, refresh, the toolbar more
 * button, dialog confirmations) is forwarded to the view model. Each uiState emission rebuilds the
 * tab titles, the selected tab, the list and the toolbar and pull-to-refresh visibility, while
 * one-off events open pages, popup menus or dialogs. Scroll listeners exist only between onResume
 * and onPause, and the list position is handed to the view model before they are detached.
 */
package ng.jiji.app.ui.saved

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.SearchFavoritesResponse
import ng.jiji.app.databinding.FragmentSavedBinding
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auction.AuctionFragment
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.similar.SimilarFragment
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.exactPosition

class SavedFragment : BaseViewModelFragment<SavedViewModel>(R.layout.fragment_saved), ISnackbarDelegate {
    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, falling
     * back to the class's canonical name, so fragments created with the same key share one
     * instance and its state. It is lazy because request is read on first use rather than at
     * construction.
     */
    override val viewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
                request?.viewModelTag
                    ?: SavedViewModel::class.java.canonicalName,
                SavedViewModel::class.java
        ]
    }

    val binding: FragmentSavedBinding by FragmentViewBindingProperty(FragmentSavedBinding::bind)
    /**
     * Asks the view model for the next page when the list nears its end; it is attached only while
     * the fragment is resumed.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * Passes false to the tab bar's show on upward scrolls and true on downward scrolls.
     */
    private val upDownScrollListener = object : UpDownScrollListener() {
        override fun onScrolledUp() {
            callbacks?.tabbar()?.show(false)
        }

        override fun onScrolledDown() {
            callbacks?.tabbar()?.show(true)
        }
    }

    override val bottomBarAppearance: BarAppearance get() {
        return BarAppearance.VISIBLE
    }

    override val title: CharSequence get() {
        return getString(R.string.saved)
    }

    /**
     * Snackbars are lifted by the default_menu_height dimension in pixels.
     */
    override fun getSnackbarBottomOffset(): Int {
        return resources.getDimensionPixelSize(R.dimen.default_menu_height)
    }

    override val bottomBarTab: AppTab? get() {
        return AppTab.SAVED
    }

    override val pageName: String get() {
        return "Favorites"
    }

    override fun onResume() {
        super.onResume()
        // Listeners are added here and removed in onPause, so each resume registers them exactly
        // once; adding them elsewhere without the matching removal would stack duplicate callbacks
        // and trigger repeated load-more requests.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(upDownScrollListener)
    }

    override fun onPause() {
        // The position is captured while the binding is still valid, before the listeners go away;
        // it comes back later through a ScrollToPosition event.
        viewModel.setExactPosition(
            binding.rvList.exactPosition
        )
        binding.rvList.removeOnScrollListener(loadMoreScrollListener)
        binding.rvList.removeOnScrollListener(upDownScrollListener)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.toolbarIvMore.setOnClick {
            viewModel.onToolbarMoreClick()
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs are told apart by the tag strings assigned in the uiState observer; any
                // other tag, including a missing one, which becomes "null" through toString, is
                // treated as the searches tab.
                if (tab.tag.toString() == "TAB_ADVERTS")
                    viewModel.onTabAdsClick()
                else viewModel.onTabSearchesClick()

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        // List item interactions are not handled here; every Action goes straight to the view
        // model.
        binding.rvList.adapter = SavedItemsAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })
        binding.srlRefresh.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
        binding.srlRefresh.setOnRefreshListener {
            // The swipe spinner is cleared immediately, so it never stays up to show loading
            // progress.
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefreshSwiped()
        }

        // Tapping the pull-to-refresh view behaves exactly like a swipe refresh.
        binding.vPullToRefresh.setOnClick {
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefreshSwiped()
        }
    }


    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val adsTitle = if (state.totalAds == -1) {
                getString(R.string.ads)
            } else {
                String.format("%s (%d)", getString(R.string.ads), state.totalAds)
            }

            val searchesTitle = if (state.totalSearches == -1) {
                getString(R.string.searches)
            } else {
                String.format("%s (%d)", getString(R.string.searches), state.totalSearches)
            }


            // "TAB_ADVERTS" maps to index 0 and any other value to 1. Calling select() on a tab
            // that is not yet selected fires onTabSelected, which reports the switch back to the
            // view model, while the already selected tab goes to onTabReselected, which does
            // nothing.
            binding.tabLayout.getTabAt(if (state.selectedTab == "TAB_ADVERTS") 0 else 1)?.select()

            binding.tabLayout.getTabAt(0)?.view?.tab?.text = adsTitle
            binding.tabLayout.getTabAt(1)?.view?.tab?.text = searchesTitle
            binding.tabLayout.getTabAt(0)?.tag = "TAB_ADVERTS"
            binding.tabLayout.getTabAt(1)?.tag = "TAB_SEARCHES"

            // The cast relies on onInitView having installed a SavedItemsAdapter before the first
            // state arrives.
            val adapter = binding.rvList.adapter as SavedItemsAdapter
            adapter.submitList(state.items)

            binding.toolbarIvMore.isVisible = state.showMore
            binding.vPullToRefresh.isVisible = state.showPullToRefresh
        }
    }

    /**
     * Events are matched by type, in order; any event not listed here is ignored. ScrollToPosition
     * is the AdvertsViewModel event type, not a SavedViewModel one.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        if (event is SavedViewModel.ShowAdsMorePopup) {
            showAdsMorePopupMenu(event.showClearClosed)
        } else if (event is SavedViewModel.ShowSearchesMorePopup) {
            showSearchesMorePopupMenu()
        } else if (event is SavedViewModel.ShowAdvertFragment) {
            open(
                AdvertFragment.makePageRequest(
                    event.advertId,
                    title.toString(),
                    AdItemReferral.FAV.name
                )
            )
        } else if (event is SavedViewModel.ShowSoonAuctionDialog) {
            showSoonAuctionDialog(event.advertId, event.advertTitle)
        } else if (event is SavedViewModel.ShowAuctionsFragment) {
            open(AuctionsFragment.makePageRequest())
        } else if (event is SavedViewModel.ShowAuctionFragment) {
            open(AuctionFragment.makePageRequest(event.advertGuid, title.toString()))
        } else if (event is SavedViewModel.ShowSimilarFragment) {
            open(SimilarFragment.makePageRequest(event.advertTitle, event.advertId))
        } else if (event is SavedViewModel.ShowAuctionPage) {
            showAuctionPage(event.search)
        } else if (event is SavedViewModel.ShowAdvertsFragment) {
            showAdvertsFragment(event.search)
        } else if (event is SavedViewModel.HideBadge) {
            // INVISIBLE hides the unread badge on the saved tab but keeps its space in the layout.
            callbacks?.tabbar()?.fav?.findViewById<TextView>(R.id.tab_fav_unread)?.visibility = View.INVISIBLE
        } else if (event is AdvertsViewModel.ScrollToPosition) {
            binding.rvList.exactPosition = event.position to event.offset
        }
    }


    /**
     * Item ids reuse the string resource ids, so the click listener can match items without
     * separate constants. The remove-closed entry (order 0) is added only when requested and
     * always sorts above remove-all (order 1).
     */
    private fun showAdsMorePopupMenu(showClearClosed: Boolean) {
        val menu = PopupMenu(requireContext(), binding.toolbarIvMore)
        if (showClearClosed) {
            menu.menu.add(
                1,
                R.string.saved_remove_closed_ads,
                0,
                getString(R.string.saved_remove_closed_ads)
            )
        }

        menu.menu.add(
            1,
            R.string.saved_remove_all_ads,
            1,
            getString(R.string.saved_remove_all_ads)
        )

        // Returning true marks the click as handled; an unknown id returns false.
        menu.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.string.saved_remove_closed_ads) {
                showRemoveClosedAdsDialog()
                true
            } else if (item.itemId == R.string.saved_remove_all_ads) {
                showRemoveAllAdsDialog()
                true
            } else {
                false
            }
        }
        menu.show()
    }

    /**
     * Offers a single clear-all entry, which opens a confirmation dialog instead of acting
     * directly.
     */
    private fun showSearchesMorePopupMenu() {
        val menu = PopupMenu(requireContext(), binding.toolbarIvMore)
        menu.menu.add(
            1,
            R.string.saved_clear_all_searches,
            0,
            getString(R.string.saved_clear_all_searches)
        )

        menu.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.string.saved_clear_all_searches) {
                showClearAllSearchesDialog()
                true
            } else {
                false
            }
        }
        menu.show()
    }

    private fun showSoonAuctionDialog(advertId: Long, advertTitle: String) {
        // The title is formatted with the advert title. vNotifyMe sends OnAdvertDeleteClick for
        // this advert through the same onAction path as list items, and bShowAll opens the
        // auctions list with the "soon" argument.
        SmallDialogs.Builder(context, R.layout.dialog_favorites_soon_auction, true)
            .withLabel(
                R.id.tvTitle,
                getString(
                    R.string.auction_soon_title,
                    advertTitle
                )
            )
            .withButtons(intArrayOf(R.id.vNotifyMe, R.id.bShowAll)) { view ->
                if (view.id == R.id.vNotifyMe) {
                    viewModel.onAction(SavedItemsAdapter.OnAdvertDeleteClick(advertId))
                } else if (view.id == R.id.bShowAll) {
                    open(AuctionsFragment.makePageRequest("soon"))
                }
            }.show()
    }

    /**
     * The saved search is turned into an auction deeplink, so the auctions page opens with that
     * search applied.
     */
    private fun showAuctionPage(search: SearchFavoritesResponse.Search) {
        val deepLink = search.toAuctionDeeplink()
        open(AuctionsFragment.makePageRequest(deeplink = deepLink))
    }

    private fun showAdvertsFragment(search: SearchFavoritesResponse.Search) {
        val deepLink = search.toAdvertsDeeplink()
        // SOURCE_SAVED marks the advert list as opened from this screen.
        open(RequestBuilder.makeAdvertList(deepLink, SOURCE_SAVED))
    }

    /**
     * All three confirmation dialogs share one layout and differ only in their labels and
     * callback. Only bYes reaches the view model; bNo and ivClose are registered as buttons but
     * run no code of their own.
     */
    private fun showRemoveAllAdsDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_saved_clear, true)
            .withLabel(R.id.tvTitle, getString(R.string.saved_remove_all_ads_title))
            .withLabel(R.id.bYes, getString(R.string.yes_remove))
            .withButtons(intArrayOf(R.id.bYes, R.id.bNo, R.id.ivClose)) { view ->
                if (view.id == R.id.bYes) {
                    viewModel.onRemoveAllAdsClick()
                }
            }
            .show()
    }

    /**
     * Confirms removing closed adverts; reached only through the popup entry that is shown when
     * showClearClosed is true.
     */
    private fun showRemoveClosedAdsDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_saved_clear, true)
            .withLabel(R.id.tvTitle, getString(R.string.saved_remove_closed_ads_title))
            .withLabel(R.id.bYes, getString(R.string.yes_remove))
            .withButtons(intArrayOf(R.id.bYes, R.id.bNo, R.id.ivClose)) { view ->
                if (view.id == R.id.bYes) {
                    viewModel.onRemoveClosedAdsClick()
                }
            }
            .show()
    }

    /**
     * Its confirm button reads a plain yes label instead of the remove wording used by the two
     * advert dialogs.
     */
    private fun showClearAllSearchesDialog() {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_saved_clear, true)
            .withLabel(R.id.tvTitle, getString(R.string.saved_clear_all_searches_title))
            .withLabel(R.id.bYes, getString(R.string.yes))
            .withButtons(intArrayOf(R.id.bYes, R.id.bNo, R.id.ivClose)) { view ->
                if (view.id == R.id.bYes) {
                    viewModel.onClearAllSearchesClick()
                }
            }
            .show()
    }

    companion object {
        /**
         * Passed as the source when the advert list is opened from a saved search.
         */
        const val SOURCE_SAVED = "saved"
        fun makePageRequest() = PageRequest(R.layout.fragment_saved)
    }
}
