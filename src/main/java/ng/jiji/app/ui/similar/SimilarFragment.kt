/*
 * Shows adverts similar to a given advert as a one-column list, with the page title and items
 * taken from SimilarViewModel's UI state. The view model is held by the activity under a
 * tag-derived key, so it outlives this fragment's view and keeps its loaded items and saved scroll
 * position. On pause the list's exact position is handed to the view model, which sends it back as
 * a ScrollToPosition event that onEvent applies. Advert clicks go to the view model, which answers
 * with a ShowAdvertFragment event that opens the advert page.
 */
package ng.jiji.app.ui.similar

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentSimilarBinding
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

class SimilarFragment : BaseViewModelFragment<SimilarViewModel>(R.layout.fragment_similar) {

    /**
     * Keyed by the request's view model tag when present, so pages with different tags get
     * separate view models while the same tag reuses one; without a tag, all such pages share the
     * key built from the class name.
     */
    private val viewModelLazy: SimilarViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: SimilarViewModel::class.java.canonicalName,
                SimilarViewModel::class.java]
    }

    /**
     * First access creates the view model, so it needs an attached activity.
     */
    override val viewModel: SimilarViewModel get() = viewModelLazy

    private val binding by FragmentViewBindingProperty(FragmentSimilarBinding::bind)

    override fun onPause() {
        // Stored so the view model can restore the scroll position when the page is shown again.
        viewModel.setExactPosition(binding.rvList.exactPosition)
        super.onPause()
    }

    override fun onInitView(view: View) {
        // A staggered grid with span count 1 gives a single vertical column.
        binding.rvList.layoutManager = StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL)
        // Divider frames are drawn only around items whose layout is one of these advert layouts.
        binding.rvList.addItemDecoration(
            FrameItemDecoration(
                ContextCompat.getColor(requireContext(), R.color.divider),
                listOf(
                    R.layout.item_advert_grid,
                    R.layout.item_advert_grid_no_image,
                    R.layout.item_advert_list,
                    R.layout.item_advert_list_no_image,
                    R.layout.item_advert_list_special
                )
            )
        )
        // onInitData casts the adapter back to this type, so it must be set here first.
        binding.rvList.adapter =
            RecentlyViewedItemsAdapter(object : AdvertViewHolder.Listener {
                override fun onAdClick(ad: AdvertItem) {
                    viewModel.onAdClick(ad)
                }

                override fun onAction(action: Action) {
                }
            })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Bound to the view lifecycle so the observer is dropped with the view; every state
        // emission resets the title and resubmits the whole list.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.title)
            (binding.rvList.adapter as RecentlyViewedItemsAdapter).submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertsViewModel.ScrollToPosition -> {
                // The pair is (adapter position, pixel offset), the same shape saved in onPause.
                binding.rvList.exactPosition = event.position to event.offset
            }
            is SavedViewModel.ShowAdvertFragment -> {
                // Opens the advert page with the clicked advert id, this page's current title and
                // the LANDING referral name.
                open(
                    AdvertFragment.makePageRequest(
                        event.advertId,
                        title.toString(),
                        AdItemReferral.LANDING.name
                    )
                )
            }
            else -> {
                // do nothing
            }
        }
    }

    override val pageName: String get() = "Similar"

    companion object {
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"

        /**
         * Arguments are strings, so the id is stored in decimal form, e.g. 42L becomes "42", and
         * SimilarViewModel parses it back with toLongOrNull.
         */
        fun makePageRequest(
            title: String,
            advertId: Long,
        ): PageRequest {
            val request = PageRequest(R.layout.fragment_similar)
            request.addArgument(ARG_TITLE, title)
            request.addArgument(ARG_ADVERT_ID, advertId.toString())
            return request
        }
    }
}
