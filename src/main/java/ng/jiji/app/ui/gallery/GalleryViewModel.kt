/*
 * Shows a list of photo urls from its arguments as gallery pages and thumbnails, with an "n/total"
 * title. onCreateViewModel parses the urls, clamps the start position and builds the state. onShow
 * closes the screen if no photo was parsed. A page change from the view updates the position,
 * reports it as a SetResult event with the gallery type, and rebuilds the state so the selected
 * thumbnail moves.
 */
package ng.jiji.app.ui.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import timber.log.Timber

/**
 * A full-screen gallery of plain photos (e.g. the damage photos of an inspected car): the photo
 * urls come as a JSON list in ARG_IMAGES, the first one shown at ARG_POSITION; ARG_TYPE names the
 * gallery for whoever listens to its result. Each page change is reported back with the type.
 */
class GalleryViewModel @Inject constructor(
    private val gsonProvider: GsonProvider
) : BaseViewModel() {

    companion object {
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_IMAGES = "ARG_IMAGES"
        const val ARG_POSITION = "ARG_POSITION"
    }

    data class UiState(
        val title: String = "",
        val items: List<GalleryItem> = listOf(),
        val previewItems: List<GalleryItem.Preview> = listOf(),
        val position: Int = 0
    )

    data class SetResult(val type: String, val position: Int) : BaseViewModel.Event

    /**
     * The gallery's name, returned unchanged in every SetResult.
     */
    private var type = ""
    private var images: List<String> = emptyList()
    private var imagePosition = 0

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        type = arguments?.get(ARG_TYPE).orEmpty()
        // Malformed or missing JSON leaves no photos, and onShow then closes the screen.
        images = arguments?.get(ARG_IMAGES)?.takeIf { it.isNotBlank() }?.let {
            try {
                gsonProvider.gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        }.orEmpty()
        // A position outside the photos falls back to the nearest one.
        imagePosition = (arguments?.get(ARG_POSITION)?.toIntOrNull() ?: 0)
            .coerceIn(0, (images.size - 1).coerceAtLeast(0))
        showData()
    }

    override fun onShow() {
        if (images.isEmpty()) {
            // An empty gallery is closed when shown rather than showing a blank pager.
            close()
        }
    }

    private fun showData() {
        val items = images.map { GalleryItem.Photo(it) }
        // Thumbnails are rebuilt on each change, with only the current one selected.
        val previews = images.mapIndexed { index, url -> GalleryItem.Preview(url, index == imagePosition) }
        // For example the second of five photos gives "2/5".
        val title = if (images.isEmpty()) "" else "%d/%d".format(imagePosition + 1, images.size)
        _uiState.update {
            it.copy(title = title, items = items, previewItems = previews, position = imagePosition)
        }
    }

    fun onPositionChanged(position: Int) {
        // Positions reported while the pager or the thumbnails rebind (-1) are ignored, and the
        // same page is not reported twice.
        if (position !in images.indices || position == imagePosition && _uiState.value.items.isNotEmpty()) return
        imagePosition = position
        // The event goes out before the state is rebuilt, and both carry the new position.
        event(SetResult(type, imagePosition))
        showData()
    }

    /**
     * A plain photo gallery has no video, contact or bid pages, so only those actions of the
     * shared gallery adapter could arrive; they have nothing to act on here.
     */
    fun onAction(action: Action) {
        // Logged at debug level, so the action shows in the logs without changing anything.
        Timber.d("Gallery %s ignores %s", type, action)
    }
}
