/*
 * Runs a full-screen gallery for one advert. It reads the advert JSON and a start index from the
 * arguments, builds the slides (an optional video, then the photos, then an optional
 * call-to-action slide) and matching preview chips, and publishes them as UiState through a
 * StateFlow exposed as LiveData. Position changes are clamped, sent out as SetResult events, and
 * trigger a rebuild of the state. Favourite taps change the advert locally first, call the API,
 * and restore the old values if the call fails. Call-to-action taps log an analytics event, send
 * SetResult with an action string and close the screen.
 */
package ng.jiji.app.ui.gallery.advert

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.AdvertResponse.Advert
import ng.jiji.app.api.model.response.FavoritesResponse
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.gallery.GalleryItem
import ng.jiji.app.ui.gallery.GalleryItemsAdapter
import ng.jiji.networking.base.INetworkRequestCallback
import timber.log.Timber

class AdvertGalleryViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager,
    private val api: Api
): BaseViewModel() {
    companion object {
        const val ARG_ADVERT = "ARG_ADVERT"
        const val ARG_POSITION = "ARG_POSITION"
        /** Key of the position the gallery was left at, in the result it sets. */
        const val RESULT_POSITION = "RESULT_POSITION"
    }

    /**
     * The title holds "current/total", and position is the index of the shown slide in the
     * video-then-photos order.
     */
    data class UiState(
        var title: String = "",
        val items: List<GalleryItem> = listOf(),
        val previewItems: List<GalleryItem.Preview> = listOf(),
        var position: Int =  0,
        val isFavorite: Boolean? = false,
        )
    /**
     * Stays null when the JSON argument cannot be parsed; onShow then closes the screen.
     */
    private var advert: Advert? = null
    /**
     * With a video present, index 0 is the video and the first photo is index 1.
     */
    private var imagePosition = 0
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    data class SetResult(
        val position: Int, val isFav: Boolean, val favCount: Int, val action: String = ""
    ): BaseViewModel.Event

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A JsonParseException is logged and leaves advert null instead of crashing creation.
        advert = try {
            gsonProvider.gson.fromJson(arguments?.get(ARG_ADVERT), Advert::class.java)
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        // A missing or non-numeric position falls back to the first slide.
        imagePosition = arguments?.get(ARG_POSITION)?.toIntOrNull() ?: 0
        showData()
    }

    override fun onShow() {
        if (advert == null) {
            close()
        }
    }

    private fun showData() {
        advert?.apply {
            val galleryItems: MutableList<GalleryItem> = mutableListOf<GalleryItem>().apply {
                video?.let {
                    add(
                        GalleryItem.Video(
                            it.id,
                            it.preview ?: "",
                            it.link,
                            it.linkType
                        )
                    )
                }
                images?.forEach {
                    add(GalleryItem.Photo(it.url))
                }
                // Call-to-action slide, only for adverts of other users
                if (Flags.isActive("app_17834") && isUserAd != true) {
                    val canCall = userPhones.isNotEmpty()
                    val canMessage = whatsappUrl != null
                    // Chat is offered only without a WhatsApp link, and only when the startChat
                    // block is not explicitly false; a null block counts as allowed.
                    val canChat = whatsappUrl == null && blocks?.startChat != false
                    if (canCall || canMessage || canChat) {
                        add(GalleryItem.CTAAdvert(
                            images?.lastOrNull()?.url ?: "",
                            canCall,
                            canChat,
                            canMessage
                        ))
                    }
                }
            }

            val chips: MutableList<GalleryItem.Preview> = mutableListOf<GalleryItem.Preview>().apply {
                // Before each add, size equals the index the new chip will get, so size ==
                // imagePosition marks only the chip of the current slide.
                video?.let { add(GalleryItem.Preview(it.preview ?: "", size == imagePosition, true)) }
                images?.forEach {
                    add(GalleryItem.Preview(it.url, size == imagePosition))
                }
            }

            val total = (if (video != null) 1 else 0) + (images?.size ?: 0)
            // For example, imagePosition 2 with a video and 3 photos gives "3/4".
            val title = "%d/%d".format(imagePosition + 1, total)
            _uiState.update {it.copy(title = title, items = galleryItems, previewItems = chips, position = imagePosition, isFavorite = isFav)}
        }
    }

    fun onFavoriteClick() {
        if (profileManager.hasProfile()) {
            // Taps are ignored while a request is in flight, so a second toggle cannot overwrite
            // the values saved for rollback.
            if (loading != Loading.NONE) return
            advert?.apply {
                showLoading(Loading.NON_BLOCKING)
                val wasFav = isFav
                val oldCount = favCount
                // Unfavouriting never drops the count below zero, so 0 stays 0; favouriting 5
                // gives 6.
                val count = if (isFav) (favCount - 1).coerceAtLeast(0) else (favCount + 1)
                isFav = !isFav
                favCount = count
                _uiState.update { it.copy(isFavorite = isFav) }
                api.favoritesAds(id, xListingID, null, INetworkRequestCallback<FavoritesResponse> { response ->
                    showLoading(Loading.NONE)
                    if (checkResponseSuccess(response)) {
                        if (response.result.isSuccess) {
                            // On success, the server's count replaces the local guess, and the
                            // caller receives the new state.
                            favCount = response.result.getAdFavCount()
                            event(SetResult(_uiState.value.position, isFav, favCount))
                        } else {
                            // On a failed result the local isFav and favCount return to their
                            // previous values and a message is shown.
                            isFav = wasFav
                            favCount = oldCount
                            _uiState.update { it.copy(isFavorite = isFav) }
                            showMessage(R.string.bad_request)
                        }
                    } else {
                        // When checkResponseSuccess rejects the response, the values are rolled
                        // back without the bad_request message.
                        isFav = wasFav
                        favCount = oldCount
                        _uiState.update { it.copy(isFavorite = isFav) }
                    }
                })
            }
        } else {
            // Without a profile, nothing is toggled; the screen is asked to resolve authorisation
            // for the favourites tab.
            profileManager.clearProfile()
            event(ResolveAuthErrorForRequest(false, UserAction.TAB_FAV))
        }
    }

    fun onShareClick() {
        advert?.apply {
            shareLink?.let { share -> event(ShareLink(share)) }
        }
    }

    fun onPositionChanged(position: Int) {
        advert?.apply {
            val total = (if (video != null) 1 else 0) + (images?.size ?: 0)
            // Indexes past the last video or photo slide, such as the call-to-action slide, clamp
            // to the last counted index. With total 4, position 4 becomes 3.
            imagePosition = if (position + 1 > total) total - 1 else position
            // Every position change is reported with the current favourite state, so the caller
            // has up-to-date values whenever the gallery closes.
            event(SetResult(imagePosition, isFav, favCount, ""))
            showData()
        }
    }

    fun onAction(action: Action) {
        when(action) {
            is GalleryItemsAdapter.OnVideoClick -> {
                advert?.apply {
                    // Only "youtube" and "facebook" link types open a player; any other type is
                    // only logged.
                    if (action.video.linkType == "youtube") {
                        eventsManager.log(ng.jiji.analytics.events.Event.YoutubeVideoLaunched(action.video.id + "_" + id))
                        // The YouTube player opens only when the video id is not null.
                        action.video.id?.let { event(ShowYouTubeActivity(it)) }
                    } else if (action.video.linkType == "facebook") {
                        action.video.url?.let { event(ShowFbVideo(it)) }
                    } else {
                        Timber.e("Video link type ${action.video.linkType} has not supporter ")
                    }
                }
            }
            is GalleryItemsAdapter.OnCallClick -> {
                advert?.apply {
                    eventsManager.log(
                        ng.jiji.analytics.events.Event.SimpleTagEvent(
                            "photo_preview_cta_btn_clicked",
                            id.toString(),
                            "show_phone_action"
                        )
                    )
                    // The action string tells the caller which contact action to run once the
                    // gallery has closed.
                    event(SetResult(imagePosition, isFav, favCount, "ACTION_ADVERT_CALL"))
                    close()
                }
            }
            is GalleryItemsAdapter.OnChatClick -> {
                advert?.apply {
                    eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent("photo_preview_cta_btn_clicked", id.toString(), "open_chat_action"))
                    // Chat and WhatsApp follow the same pattern as the call action, differing only
                    // in the tag and action string.
                    event(SetResult(imagePosition, isFav, favCount, "ACTION_ADVERT_CHAT"))
                    close()
                }
            }
            is GalleryItemsAdapter.OnWhatsAppClick -> {
                advert?.apply {
                    eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent("photo_preview_cta_btn_clicked", id.toString(), "open_whats_up_action"))
                    event(SetResult(imagePosition, isFav, favCount, "ACTION_ADVERT_WHATS_APP"))
                    close()
                }
            }
        }
    }
}
