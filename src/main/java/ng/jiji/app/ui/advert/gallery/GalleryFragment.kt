/*
 * Shows a full-screen media gallery as a horizontal pager of items with a strip of preview
 * thumbnails, both drawn from GalleryViewModel's uiState and kept on the same position. Page
 * swipes and thumbnail taps both go to viewModel.onPositionChanged, and the state observer then
 * moves both views to state.position. View-model events either start video playback or publish a
 * fragment result under GALLERY_FRAGMENT with the RESULT_* keys, so a caller listens for that
 * request key to learn the final position and favourite state.
 */
package ng.jiji.app.ui.advert.gallery

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentGalleryBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.fb.FbVideoFragment
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.gallery.GalleryItemsAdapter
import ng.jiji.app.ui.gallery.GalleryPreviewsItemsAdapter

class GalleryFragment : BaseViewModelFragment<GalleryViewModel>(R.layout.fragment_gallery) {

    companion object {

        /**
         * Every argument is stored as a string, so position 3 becomes "3" and showCTA true becomes
         * "true"; null JSON arguments are handed to addArgument unchanged.
         */
        fun makePageRequest(
            advertJson: String? = null,
            auctionJson: String? = null,
            imagesJson: String? = null,
            position: Int = 0,
            showCTA: Boolean = false
        ): PageRequest = PageRequest(R.layout.fragment_gallery).apply {
            addArgument("ARG_ADVERT", advertJson)
            addArgument("ARG_AUCTION", auctionJson)
            addArgument("ARG_IMAGES", imagesJson)
            addArgument("ARG_POSITION", position.toString())
            addArgument("ARG_SHOW_CTA", showCTA.toString())
        }

        /**
         * Keys of the result bundle; RESULT_IS_FAV and RESULT_FAV_COUNT are only filled for
         * SetAdvertResult events.
         */
        const val RESULT_ACTION = "RESULT_ACTION"
        const val RESULT_POSITION = "RESULT_POSITION"
        const val RESULT_IS_FAV = "RESULT_IS_FAV"
        const val RESULT_FAV_COUNT = "RESULT_FAV_COUNT"

        /**
         * Action names a caller can compare against RESULT_ACTION; the value actually sent comes
         * from the view model's event.
         */
        const val ACTION_CHANGE_POSITION = "ACTION_CHANGE_POSITION"
        const val ACTION_ADVERT_CHANGE_POSITION = "ACTION_ADVERT_CHANGE_POSITION"
        const val ACTION_AUCTION_PLACE_BID = "ACTION_AUCTION_PLACE_BID"
        const val ACTION_ADVERT_CALL = "ACTION_ADVERT_CALL"
        const val ACTION_ADVERT_WHATS_APP = "ACTION_ADVERT_WHATS_APP"
        const val ACTION_ADVERT_CHAT = "ACTION_ADVERT_CHAT"

        /**
         * Request key shared by every setFragmentResult call in onEvent.
         */
        const val GALLERY_FRAGMENT = "GALLERY_FRAGMENT"
    }

    val binding by FragmentViewBindingProperty(FragmentGalleryBinding::bind)

    override val statusBarColorRes: Int get() = R.color.black

    override val isStatusBarLightTheme: Boolean get() = false

    // Scoped to the activity so the tag from the page request can share the instance
    override val viewModel by lazy {
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory as ViewModelProvider.Factory
        ).get(
            request?.viewModelTag ?: GalleryViewModel::class.java.canonicalName!!,
            GalleryViewModel::class.java
        )
    }

    override fun onInitView(view: View) {
        binding.ivFavorite.setOnClick { viewModel.onFavoriteClick() }
        binding.ivShare.setOnClick { viewModel.onShareClick() }

        binding.vpGallery.adapter =
            GalleryItemsAdapter { action -> viewModel.onAction(action) }
        binding.vpGallery.isNestedScrollingEnabled = true
        binding.vpGallery.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // A swipe reports the page to the view model instead of only moving locally, so the
            // preview strip follows through the next state.
            override fun onPageSelected(position: Int) = viewModel.onPositionChanged(position)
        })

        binding.rvPreviews.setHasFixedSize(true)
        binding.rvPreviews.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvPreviews.adapter =
            GalleryPreviewsItemsAdapter(object : GalleryPreviewsItemsAdapter.OnClickListener {
                // A thumbnail tap takes the same path as a swipe; the pager only moves once the
                // view model emits the new position.
                override fun onClick(position: Int) = viewModel.onPositionChanged(position)
            })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.title)

            // A null isFavorite hides the bookmark; true shows it filled and tinted primary50,
            // while false shows the outline in white.
            binding.ivFavorite.isVisible = state.isFavorite != null
            binding.ivFavorite.imageTintList = requireContext().getColorStateListCompat(
                if (state.isFavorite == true) R.color.primary50 else R.color.white
            )
            binding.ivFavorite.setImageResource(
                if (state.isFavorite == true) R.drawable.ic_bookmark_filled
                else R.drawable.ic_bookmark
            )
            binding.ivShare.isVisible = state.showShare

            // If the pager already holds items, the move to state.position is animated. When the
            // pager is still empty it jumps without animation, so opening at item 5 does not
            // visibly scroll past items 0 to 4.
            if ((binding.vpGallery.adapter as GalleryItemsAdapter).itemCount > 0) {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position)
            } else {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position, false)
            }
            (binding.rvPreviews.adapter as GalleryPreviewsItemsAdapter).submitList(
                state.previewItems
            ) {
                // Runs in the submitList commit callback, so the scroll happens only after the new
                // preview list is applied and the position exists in it.
                binding.rvPreviews.scrollToPosition(state.position)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Events that match none of these branches are ignored by this override.
        when (event) {
            is BaseViewModel.ShowYouTubeActivity ->
                YouTubeActivity.start(requireContext(), event.videoId)
            is BaseViewModel.ShowFbVideo ->
                open(FbVideoFragment.makeFbVideoRequest(event.videoUrl, false))
            is GalleryViewModel.SetResult ->
                setFragmentResult(
                    GALLERY_FRAGMENT,
                    bundleOf(
                        RESULT_ACTION to event.action,
                        RESULT_POSITION to event.position
                    )
                )
            is GalleryViewModel.SetAdvertResult ->
                setFragmentResult(
                    GALLERY_FRAGMENT,
                    bundleOf(
                        RESULT_ACTION to event.action,
                        RESULT_POSITION to event.position,
                        RESULT_IS_FAV to event.isFav,
                        RESULT_FAV_COUNT to event.favCount
                    )
                )
        }
    }
}
