/*
 * Shows a full-screen image pager above a horizontal strip of previews, with both driven by one
 * GalleryViewModel state. Swipes in the pager and taps on previews each report a position to the
 * view model. Its uiState then moves the pager and scrolls the strip to that position. The view
 * model is scoped to the activity and keyed by the request's view model tag, so screens opened
 * with the same tag share it. A SetResult event is passed back to the opener as a fragment result
 * under GALLERY_FRAGMENT.
 */
package ng.jiji.app.ui.gallery

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentGalleryBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.Action

class GalleryFragment : BaseViewModelFragment<GalleryViewModel>(R.layout.fragment_gallery) {

    companion object {
        const val GALLERY_FRAGMENT = "GALLERY_FRAGMENT"
        const val RESULT_TYPE = "RESULT_TYPE"
        const val RESULT_POSITION = "RESULT_POSITION"
        /**
         * Arguments are stored as strings, so position is converted with toString, while
         * imagesJson is passed through unchanged.
         */
        fun makePageRequest(type: String, imagesJson: String, position: Int = 0): PageRequest {
            return PageRequest(R.layout.fragment_gallery).apply {
                addArgument("ARG_TYPE", type)
                addArgument("ARG_IMAGES", imagesJson)
                addArgument("ARG_POSITION", position.toString())
            }
        }
    }

    override val viewModel by lazy {
        // When there is no request or tag, the canonical class name is the key, so every untagged
        // gallery in the activity shares one instance.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: GalleryViewModel::class.java.canonicalName,
            GalleryViewModel::class.java
        )
    }

    val binding: FragmentGalleryBinding by FragmentViewBindingProperty(FragmentGalleryBinding::bind)

    override fun onInitView(view: View) {
        binding.vpGallery.adapter = GalleryItemsAdapter { action: Action -> viewModel.onAction(action) }
        binding.vpGallery.isNestedScrollingEnabled = true
        // Swipes report the newly selected page to the view model, which then emits a state
        // carrying that position.
        binding.vpGallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.onPositionChanged(position)
            }
        })
        binding.rvPreviews.setHasFixedSize(true)
        binding.rvPreviews.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvPreviews.adapter = GalleryPreviewsItemsAdapter(object : GalleryPreviewsItemsAdapter.OnClickListener {
            override fun onClick(position: Int) {
                viewModel.onPositionChanged(position)
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner){ state ->
            setTitle(state.title)
            // An empty adapter means this is the first state, so only later states animate to the
            // position.
            if ((binding.vpGallery.adapter as GalleryItemsAdapter).itemCount > 0) {
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position, true)
            } else {
                // First fill of the pager: jump to the position without animation
                (binding.vpGallery.adapter as GalleryItemsAdapter).submitList(state.items)
                binding.vpGallery.setCurrentItem(state.position, false)
            }
            (binding.rvPreviews.adapter as GalleryPreviewsItemsAdapter).submitList(state.previewItems) {
                binding.rvPreviews.scrollToPosition(state.position)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is GalleryViewModel.SetResult) {
            // RESULT_TYPE and RESULT_POSITION carry the event's fields to listeners registered for
            // the GALLERY_FRAGMENT key.
            setFragmentResult(GALLERY_FRAGMENT, bundleOf(
                RESULT_TYPE to event.type,
                RESULT_POSITION to event.position,
            ))
        }
    }

    override val statusBarColorRes: Int get() {
        return R.color.black
    }

    override val isStatusBarLightTheme: Boolean get() {
        return false
    }
}
