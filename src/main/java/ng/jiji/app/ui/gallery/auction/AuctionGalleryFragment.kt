/*
 * Shows an auction's images in a swipeable pager above a horizontal strip of thumbnails, both
 * driven by one view model scoped to the hosting activity. Swipes and thumbnail taps both report a
 * position to the view model, and the UI-state observer then fills both adapters and moves the
 * pager and strip to the state's position. SetResult events become a fragment result under
 * AUCTION_GALLERY_FRAGMENT for whoever listens. makePageRequest builds the navigation request that
 * carries the screen's arguments.
 */
package ng.jiji.app.ui.gallery.auction

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAuctionGalleryBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.gallery.GalleryItemsAdapter
import ng.jiji.app.ui.gallery.GalleryPreviewsItemsAdapter

class AuctionGalleryFragment :
    BaseViewModelFragment<AuctionGalleryViewModel>(R.layout.fragment_auction_gallery) {

    companion object {
        private const val ARG_AUCTION = "ARG_AUCTION"
        private const val ARG_POSITION = "ARG_POSITION"
        private const val ARG_SHOW_CTA = "ARG_SHOW_CTA"

        const val RESULT_ACTION = "RESULT_ACTION"
        const val ACTION_AUCTION_PLACE_BID = "ACTION_AUCTION_PLACE_BID"
        const val ACTION_CHANGE_POSITION = "ACTION_CHANGE_POSITION"

        const val AUCTION_GALLERY_FRAGMENT = "AUCTION_GALLERY_FRAGMENT"

        fun makePageRequest(
            auctionJson: String? = null,
            position: Int = 0,
            showCTA: Boolean = false
        ): PageRequest {
            // Every argument is stored as a string, so position 3 becomes "3" and showCTA true
            // becomes "true"; the auction JSON may be null.
            return PageRequest(R.layout.fragment_auction_gallery).apply {
                addArgument(ARG_AUCTION, auctionJson)
                addArgument(ARG_POSITION, position.toString())
                addArgument(ARG_SHOW_CTA, showCTA.toString())
            }
        }
    }

    // shared with the hosting activity, keyed by the request's view model tag
    override val viewModel: AuctionGalleryViewModel by lazy {
        // With no request the key falls back to the class's canonical name, so every such fragment
        // in the activity then shares one instance.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: AuctionGalleryViewModel::class.java.canonicalName,
                AuctionGalleryViewModel::class.java)
    }

    val binding: FragmentAuctionGalleryBinding by FragmentViewBindingProperty(FragmentAuctionGalleryBinding::bind)

    override val statusBarColorRes: Int get() = R.color.black

    override fun onInitView(view: View) {
        // gallery items
        binding.vpGallery.adapter = GalleryItemsAdapter(viewModel::onAction)
        binding.vpGallery.isNestedScrollingEnabled = true
        // Both user swipes and the observer's setCurrentItem calls below reach onPositionChanged
        // through this callback.
        binding.vpGallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.onPositionChanged(position)
            }
        })

        // gallery previews
        val rvPreviews = binding.rvPreviews
        rvPreviews.setHasFixedSize(true)
        rvPreviews.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // A thumbnail tap only updates the view model; the pager and strip move when the resulting
        // state is observed.
        rvPreviews.adapter = GalleryPreviewsItemsAdapter(object : GalleryPreviewsItemsAdapter.OnClickListener {
            override fun onClick(position: Int) {
                viewModel.onPositionChanged(position)
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.title)

            // Once the pager already has items, the jump to the new position is animated; on the
            // first fill it jumps without animation.
            if ((binding.vpGallery.adapter as GalleryItemsAdapter).itemCount > 0) {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position)
            } else {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position, false)
            }

            binding.tvLabel.text = state.reAuctioningLabel
            // An empty label string hides the label entirely.
            binding.tvLabel.isVisible = state.reAuctioningLabel.isNotEmpty()

            (binding.rvPreviews.adapter as GalleryPreviewsItemsAdapter).submitList(
                state.previewItems
            ) {
                // Scrolling inside the submit callback makes it run once the previews list has
                // been handed over, not before.
                binding.rvPreviews.scrollToPosition(state.position)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Only SetResult is handled; any other event is ignored here.
        if (event is AuctionGalleryViewModel.SetResult) {
            // Listeners read the position under the literal key "RESULT_POSITION", which has no
            // constant in the companion.
            val result = bundleOf(
                RESULT_ACTION to event.action,
                "RESULT_POSITION" to event.position
            )
            setFragmentResult(AUCTION_GALLERY_FRAGMENT, result)
        }
    }

    override val isStatusBarLightTheme: Boolean get() = false
}
