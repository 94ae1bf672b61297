/*
 * Loads the pro-sales guides once and exposes them as a list made of an optional video info header
 * followed by one tip card per guide. onShow starts loadGuides only while no guides are held;
 * loadGuides fetches from jijiApi, stores the header and the guides, then showItems builds the
 * list off the main thread and pushes it into _uiState, which the screen observes as LiveData.
 * Clicks read the same stored header and guides: the video click emits a YouTube event, and a
 * guide click opens the tips page with every guide serialized to JSON.
 */
package ng.jiji.app.ui.pro_sales.guides

import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.ProSalesGuidesResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment
import javax.inject.Inject

class ProSalesGuidesViewModel @Inject constructor(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val gsonProvider: GsonProvider
) : BaseViewModel() {

    data class UiState(

        var items: List<GuidesItem> = emptyList()
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()

    /**
     * Hold the last successful response; showItems, onVideoClick and onGuideClick all read these
     * rather than the UI state.
     */
    private var info: GuidesItem.Info? = null
    private var guides: List<ProSalesGuidesResponse.Guide> = emptyList()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        // Clearing these makes the next onShow fetch again.
        info = null
        guides = emptyList()
    }

    override fun onShow() {
        if (guides.isEmpty()) {
            loadGuides()
        }
    }

    private fun loadGuides() {
        // Stops a second request while one is running, since onShow can fire repeatedly before the
        // first load ends.
        if (_viewState.value.loading != Loading.NONE) {
            return
        }

        launch {
            showLoading(Loading.BLOCKING, Error.NONE)

            val response = jijiApi.proSalesGuides()

            // Loading is cleared before the result is checked, so error and failure paths also
            // leave the blocking state.
            showLoading(Loading.NONE)

            (response.handleErrors() as? NetworkResult.Success)?.let { success ->
                val result = success.result
                if (result.isSuccess) {
                    info = GuidesItem.Info(
                        videoId = result.videoId,
                        previewImage = result.videoPreviewImage,
                        title = result.title,
                        details = result.description
                    )
                    guides = result.guides
                    showItems()

                } else {
                    // Guides stay empty here, so the next onShow retries the request.
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun showItems() {
        launch(Dispatchers.Default) {
            val items = buildList {
                info?.let { add(it) }

                guides.forEach {
                    add(
                        GuidesItem.Tip(
                            title = it.title,
                            image = it.tips.first().image,
                        )
                    )
                }
            }

            _uiState.update { it.copy(items = items) }
        }
    }

    fun onVideoClick() {
        info?.let { info ->
            info.videoId?.let { id ->
                event(ShowYouTubeActivity(id))
            }
        }
    }

    fun onGuideClick(title: String) {
        // The whole list is sent, not only the tapped guide; the title passed alongside it picks
        // out the guide on the tips page.
        val listJson = gsonProvider.gson.toJson(
            guides,
            MutableList::class.java
        ) ?: ""

        val pageRequest = ProSalesTipsFragment.makePageRequest(listJson, title)

        event(OpenPage(pageRequest))
    }
}
