/*
 * Shows a one-column list of adverts through RecentlyViewedItemsAdapter. The list is driven by
 * LandingViewModel's uiState, which also supplies the screen title. Ad taps are forwarded to the
 * view model, and a ShowAdvertFragment event from it opens the advert page. The exact scroll
 * position is saved to the view model on pause and applied again when a ScrollToPosition event
 * arrives.
 */
package ng.jiji.app.ui.landing

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentLandingBinding
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedItemsAdapter
import ng.jiji.utils.ext.exactPosition

class LandingFragment
    : BaseViewModelFragment<LandingViewModel>(R.layout.fragment_landing) {

    // The view model is scoped to the activity and keyed by the request's viewModelTag, falling
    // back to the class's canonical name. Pages with different tags therefore get separate
    // instances, while untagged pages share one that outlives this fragment's view.
    override val viewModel: LandingViewModel by lazy {
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag
                ?: LandingViewModel::class.java.canonicalName!!,
            LandingViewModel::class.java
        )
    }
    private val binding by FragmentViewBindingProperty(FragmentLandingBinding::bind)

    override fun onPause() {
        // Stores the list's position and offset in the longer-lived view model before
        // super.onPause runs.
        viewModel.setExactPosition(binding.rvList.exactPosition)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.rvList.also { rvList ->
            rvList.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            // Draws frames in the divider colour, passing the five advert row layouts listed here
            // to the decoration.
            rvList.addItemDecoration(FrameItemDecoration(
                ContextCompat.getColor(requireContext(), R.color.divider),
                listOf(
                    R.layout.item_advert_grid,
                    R.layout.item_advert_grid_no_image,
                    R.layout.item_advert_list,
                    R.layout.item_advert_list_no_image,
                    R.layout.item_advert_list_special
                )
            ))
            // Only ad clicks are forwarded, and other row actions are ignored.
            rvList.adapter = RecentlyViewedItemsAdapter(object : AdvertViewHolder.Listener {
                override fun onAdClick(ad: AdvertItem) {
                    viewModel.onAdClick(ad)
                }

                override fun onAction(action: Action) {}
            })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ties updates to the view's life. An empty title falls
        // back to the app name.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            if (uiState.title.isEmpty()) {
                setTitle(getString(R.string._app_name))
            } else {
                setTitle(uiState.title)
            }

            (binding.rvList.adapter as RecentlyViewedItemsAdapter).apply {
                // The cast relies on onInitView having installed this adapter before data is
                // observed.
                submitList(uiState.items)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertsViewModel.ScrollToPosition -> {
                // The event's position and offset are applied as a pair to the list's exact scroll
                // position.
                binding.rvList.exactPosition = event.position to event.offset
            }
            is SavedViewModel.ShowAdvertFragment -> {
                // The page title at that moment and the LANDING referral name are passed along
                // with the advert id.
                open(
                    AdvertFragment.makePageRequest(
                        event.advertId,
                        title.toString(),
                        AdItemReferral.LANDING.name
                    )
                )
            }
        }
    }

    protected override val pageName: String = "Landing"

    companion object {
        const val ARG_NAME = "ARG_NAME"

        /**
         * Builds a request for this fragment's layout, carrying the given name under ARG_NAME.
         */
        fun makePageRequest(name: String) = PageRequest(R.layout.fragment_landing).apply {
            addArgument(ARG_NAME, name)
        }
    }

}
