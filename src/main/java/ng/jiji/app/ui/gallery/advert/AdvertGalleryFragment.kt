/*
 * Shows an advert's photos and videos as a swipeable pager with a horizontal strip of previews,
 * both driven by one view model. Pager swipes and preview taps report the new position to the view
 * model, which publishes a UI state that refills both lists and moves them to that position.
 * Favorite and share taps also go to the view model. Its events open video screens or send a
 * result back to the caller under the ADVERT_GALLERY_FRAGMENT key.
 */
package ng.jiji.app.ui.gallery.advert

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAdvertGalleryBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.fb.FbVideoFragment
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.ui.gallery.GalleryItemsAdapter
import ng.jiji.app.ui.gallery.GalleryPreviewsItemsAdapter
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick

class AdvertGalleryFragment
	: BaseViewModelFragment<AdvertGalleryViewModel>(R.layout.fragment_advert_gallery)
{

	companion object {
		const val ADVERT_GALLERY_FRAGMENT = "ADVERT_GALLERY_FRAGMENT"
		const val ACTION_ADVERT_CHAT = "ACTION_ADVERT_CHAT"
		const val ACTION_ADVERT_CALL = "ACTION_ADVERT_CALL"
		const val ACTION_ADVERT_WHATS_APP = "ACTION_ADVERT_WHATS_APP"
		const val RESULT_ACTION = "RESULT_ACTION"
		const val RESULT_IS_FAV = "RESULT_IS_FAV"
		const val RESULT_FAV_COUNT = "RESULT_FAV_COUNT"
		/**
		 * Both arguments are stored as strings, so a position of 3 is passed as "3" and the advert
		 * JSON may be null.
		 */
		fun makePageRequest(advertJson: String? = null, position: Int = 0): PageRequest =
			PageRequest(R.layout.fragment_advert_gallery).also { request ->
				request.addArgument("ARG_ADVERT", advertJson)
				request.addArgument("ARG_POSITION", position.toString())
			}
	}

	override val statusBarColorRes: Int get() = R.color.black
	override val isStatusBarLightTheme: Boolean get() = false

	// The view model is scoped to the activity and keyed by the request's viewModelTag when there
	// is one, so a screen using the same tag gets the same instance; without a tag, the canonical
	// class name is the key.
	override val viewModel: AdvertGalleryViewModel by lazy {
		ViewModelProvider(
			requireActivity(),
			JijiApp.app().viewModelFactory
		).get(
			request?.viewModelTag ?: AdvertGalleryViewModel::class.java.canonicalName,
			AdvertGalleryViewModel::class.java
		)
	}

	val binding by FragmentViewBindingProperty(FragmentAdvertGalleryBinding::bind)

	override fun onInitView(view: View) {
		binding.ivFavorite.setOnClick {
			viewModel.onFavoriteClick()
		}
		binding.ivShare.setOnClick {
			viewModel.onShareClick()
		}
		binding.vpGallery.adapter = GalleryItemsAdapter { action ->
			viewModel.onAction(action)
		}
		binding.vpGallery.isNestedScrollingEnabled = true
		binding.vpGallery.registerOnPageChangeCallback(object :
			ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				viewModel.onPositionChanged(position)
			}
		})
		binding.rvPreviews.setHasFixedSize(true)
		binding.rvPreviews.layoutManager =
			LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
		// Preview taps go through the same onPositionChanged as swipes, so the pager and the strip
		// are kept in step only through the published state.
		binding.rvPreviews.adapter = GalleryPreviewsItemsAdapter(object :
			GalleryPreviewsItemsAdapter.OnClickListener {
			override fun onClick(position: Int) {
				viewModel.onPositionChanged(position)
			}
		})
	}

	override fun onInitData(savedInstanceState: Bundle?) {
		viewModel.uiState.observe(viewLifecycleOwner, { uiState ->
			setTitle(uiState.title)
			// isFavorite has three states: null hides the bookmark, true shows the filled icon
			// tinted primary50, and false shows the outline icon in white.
			binding.ivFavorite.visibility =
				if (uiState.isFavorite != null) View.VISIBLE else View.GONE
			binding.ivFavorite.imageTintList =
				requireContext().getColorStateListCompat(
					if (uiState.isFavorite == true) R.color.primary50 else R.color.white
				)
			binding.ivFavorite.setImageResource(
				if (uiState.isFavorite == true) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
			)
			// On the first fill jump to the position without a scroll animation
			if ((binding.vpGallery.adapter as GalleryItemsAdapter).itemCount > 0) {
				(binding.vpGallery.adapter as GalleryItemsAdapter).submitList(uiState.items)
				binding.vpGallery.setCurrentItem(uiState.position)
			} else {
				(binding.vpGallery.adapter as GalleryItemsAdapter).submitList(uiState.items)
				binding.vpGallery.setCurrentItem(uiState.position, false)
			}
			(binding.rvPreviews.adapter as GalleryPreviewsItemsAdapter).submitList(uiState.previewItems) {
				binding.rvPreviews.scrollToPosition(uiState.position)
			}
		})
	}

	override fun onEvent(event: BaseViewModel.Event) {
		when (event) {
			is BaseViewModel.ShowYouTubeActivity -> YouTubeActivity.start(
				requireContext(),
				event.videoId
			)
			is BaseViewModel.ShowFbVideo -> {
				open(
					FbVideoFragment.makeFbVideoRequest(
						event.videoUrl,
						false
					)
				)
			}
			is AdvertGalleryViewModel.SetResult -> {
				// All four values travel in one bundle under ADVERT_GALLERY_FRAGMENT, so a
				// listener registered for that key receives the action, position, favorite flag
				// and favorite count together. RESULT_POSITION belongs to the view model's
				// companion, not this one.
				setFragmentResult(
					ADVERT_GALLERY_FRAGMENT, bundleOf(
						RESULT_ACTION to event.action,
						AdvertGalleryViewModel.RESULT_POSITION to event.position,
						RESULT_IS_FAV to event.isFav,
						RESULT_FAV_COUNT to event.favCount,
					)
				)
			}
		}
	}

}
