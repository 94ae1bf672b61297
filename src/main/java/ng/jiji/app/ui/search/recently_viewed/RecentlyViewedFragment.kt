/*
 * Shows the adverts the user viewed recently in a RecyclerView backed by a view model shared at
 * activity level. onInitView sets up the layout manager, dividers and adapter. onInitData then
 * feeds each new UiState list into that adapter. An advert click goes to the view model, which
 * answers with a ShowAdvertFragment event that onEvent turns into opening the advert page. The
 * scroll position is saved in onPause and comes back as a ScrollToPosition event. The tab-bar
 * scroll listener is attached only between onResume and onPause.
 */
package ng.jiji.app.ui.search.recently_viewed

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentRecentlyViewedBinding
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.util.ext.columnCount
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.JijiApp
import ng.jiji.utils.ext.exactPosition

class RecentlyViewedFragment : BaseViewModelFragment<RecentlyViewedViewModel>(R.layout.fragment_recently_viewed) {

    /**
     * Scoped to the activity's ViewModelStore and keyed by the request's viewModelTag, or by the
     * class name when there is none, so loaded items and the saved position outlive this
     * fragment's view. It is lazy because requireActivity only works once the fragment is
     * attached.
     */
    override val viewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner, (JijiApp.app().viewModelFactory as ViewModelProvider.Factory))
            .get(
                this.request?.viewModelTag ?: RecentlyViewedViewModel::class.java.canonicalName,
                RecentlyViewedViewModel::class.java
            )
    }
    val binding by FragmentViewBindingProperty(FragmentRecentlyViewedBinding::bind)

    override val title: CharSequence get() = getText(R.string.recently_viewed)

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.VISIBLE

    override fun onResume() {
        super.onResume()
        binding.rvList.addOnScrollListener(upDownScrollListener)
    }

    override fun onPause() {
        // The position is saved before the listener is removed, and the view model replays it as a
        // scroll event on its next onShow.
        viewModel.setExactPosition(binding.rvList.exactPosition)
        binding.rvList.removeOnScrollListener(upDownScrollListener)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.rvList.run {
            // The "gallery" style spreads cells over columnCount spans; any other style uses a
            // single span.
            layoutManager = StaggeredGridLayoutManager(/*spanCount =*/ if (viewModel.advertListStyle == "gallery") columnCount else 1, RecyclerView.VERTICAL)

            // The divider frame is drawn only around items using these five advert layouts.
            addItemDecoration(FrameItemDecoration(
                ContextCompat.getColor(requireContext(), R.color.divider),
                listOf(
                    R.layout.item_advert_grid,
                    R.layout.item_advert_grid_no_image,
                    R.layout.item_advert_list,
                    R.layout.item_advert_list_no_image,
                    R.layout.item_advert_list_special
                )
            ))

            adapter = RecentlyViewedItemsAdapter( listener = object : AdvertViewHolder.Listener {
                override fun onAdClick(ad: AdvertItem) {
                    viewModel.onAdClick(ad)
                }

                // Holder actions are ignored on this page.
                override fun onAction(action: Action) {
                }
            })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The cast relies on the RecentlyViewedItemsAdapter set in onInitView already being on the
        // list.
        viewModel.uiState.observe(viewLifecycleOwner) {uiState ->
            (binding.rvList.adapter as RecentlyViewedItemsAdapter).submitList(uiState.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertsViewModel.ScrollToPosition -> {
                // Restores the list to the advert position and pixel offset pair saved earlier.
                binding.rvList.exactPosition = event.position to event.offset
            }
            is SavedViewModel.ShowAdvertFragment -> {
                // The page title and the HISTORY referral name go to the advert page.
                open(AdvertFragment.makePageRequest(event.advertId, title.toString(), AdItemReferral.HISTORY.name))
            }
        }
    }

    /**
     * Calls the tab bar's show with false when scrolling up and true when scrolling down, through
     * callbacks that may be null.
     */
    private val upDownScrollListener = object : UpDownScrollListener() {
        override fun onScrolledUp() {
            callbacks?.tabbar()?.show(false)
        }

        override fun onScrolledDown() {
            callbacks?.tabbar()?.show(true)
        }
    }

    override val pageName: String get() = "AdHistory"

    companion object {
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_recently_viewed)
        }
    }

}
