/*
 * Shows the discount landing list and forwards taps and scrolling to LandingDiscountViewModel. The
 * view model is scoped to the activity and keyed by the request's viewModelTag or the class name,
 * so fragments using the same key share one instance. onInitView builds the RecyclerView and its
 * adapter, and onInitData then feeds uiState items into that adapter. onEvent applies scroll
 * positions and opens tapped adverts. The load-more listener is attached only between onResume and
 * onPause, and onPause hands the current scroll position back to the view model.
 */
package ng.jiji.app.ui.landing_discount

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentLandingDiscountBinding
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedItemsAdapter
import ng.jiji.utils.ext.exactPosition

class LandingDiscountFragment : BaseViewModelFragment<LandingDiscountViewModel>(
    R.layout.fragment_landing_discount
) {

    /**
     * requireActivity makes this valid only once the fragment is attached; the lazy delegate
     * builds it on first use and then reuses it.
     */
    override val viewModel: LandingDiscountViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: LandingDiscountViewModel::class.java.canonicalName,
            LandingDiscountViewModel::class.java
        ]
    }

    override val pageName: String = "LandingDiscount"

    override fun onInitView(view: View) {
        setTitle(getString(R.string.title_landing_discount))

        binding.rvList.apply {
            layoutManager = LinearLayoutManager(requireContext())

            // Only items with these layouts get a divider from FrameItemDecoration.
            val viewTypes = listOf(
                R.layout.item_advert_list,
                R.layout.item_advert_list_no_image,
                R.layout.item_advert_list_special
            )
            addItemDecoration(
                FrameItemDecoration(
                    dividerColor = ContextCompat.getColor(requireContext(), R.color.divider),
                    viewTypesWithDividers = viewTypes
                )
            )

            adapter = RecentlyViewedItemsAdapter(
                listener = object : AdvertViewHolder.Listener {
                    // Item actions other than an ad click are ignored here.
                    override fun onAction(action: Action) = Unit
                    override fun onAdClick(ad: AdvertItem) {
                        viewModel.onAdClick(ad)
                    }
                }
            )
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The cast relies on onInitView having already installed a RecentlyViewedItemsAdapter;
        // observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            (binding.rvList.adapter as RecentlyViewedItemsAdapter)
                .submitList(uiState.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertsViewModel.ScrollToPosition -> {
                // The pair is written straight to the list's exactPosition; the event's smooth
                // flag is not read here.
                binding.rvList.exactPosition = event.position to event.offset
            }
            is SavedViewModel.ShowAdvertFragment -> {
                open(
                    AdvertFragment.makePageRequest(
                        advertId = event.advertId,
                        toolbarTitle = title.toString(),
                        referral = AdItemReferral.LANDING.name
                    )
                )
            }
        }
    }

    /**
     * The binding is created from the fragment's view, so it can only be used while that view
     * exists.
     */
    private val binding by FragmentViewBindingProperty(FragmentLandingDiscountBinding::bind)

    /**
     * A single listener instance is kept so that onPause can remove the same object that onResume
     * added.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    override fun onResume() {
        super.onResume()
        // Adding the listener on resume and removing it on pause keeps it from being registered
        // twice and limits load-more requests to while the fragment is resumed.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
    }

    override fun onPause() {
        binding.rvList.removeOnScrollListener(loadMoreScrollListener)
        // The position is read before super.onPause, while the list is still bound, and passed to
        // the view model as a position and offset pair.
        viewModel.setExactPosition(binding.rvList.exactPosition)
        super.onPause()
    }

    companion object {
        /**
         * The request is built from the layout id alone.
         */
        fun makePageRequest() = PageRequest(
            R.layout.fragment_landing_discount,
        )
    }
}
