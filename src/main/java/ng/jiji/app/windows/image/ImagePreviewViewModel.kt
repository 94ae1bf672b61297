/*
 * Builds the page list for a full-screen ad image preview and logs the events fired from it.
 * setInitialData must run before any other method, because previewData is lateinit and every
 * tracker, totalCount and hasNextPage read it. The list is the parsed images, an optional leading
 * video entry, and, when needAddCTA holds, a trailing copy of the last image that carries CTA
 * data. totalCount and hasNextPage leave that trailing page out of the image count.
 */
package ng.jiji.app.windows.image

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.launch
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.bl_entities.ad.image.CTAData

import org.json.JSONArray

class ImagePreviewViewModel @Inject constructor(
    private val adViewsTracker: IAdvertViewsTracker,
    private val eventsManager: IEventsLogger,
    private val profileManager: ProfileManager
) : ViewModel() {

    lateinit var previewData: ImagePreviewData
        private set
    /**
     * Rebuilt by setInitialData on each call, so earlier edits to the list are lost.
     */
    var images: MutableList<AdImageInfo> = mutableListOf()
        private set
    var ctaVisible = false

    fun setInitialData(data: ImagePreviewData) {
        previewData = data
        // A parse failure gives an empty list, not an exception, so the video and CTA steps below
        // still run.
        images = parseImages(previewData.imagesJson)
        previewData.video?.run {
            // The video goes at index 0 so it becomes the first page; a Facebook video passes its
            // link in the second argument, any other video passes its id.
            images.add(0, AdImageInfo(preview, if (isFbVideo) link else id, isFbVideo))
        }
        if (needAddCTA(previewData)) {
            ctaVisible = true
            // The CTA page is an extra copy of the last image carrying the call-to-action data
            images.lastOrNull()?.run {
                // The copy gets ctaData, so the real last image stays unchanged.
                copy()?.run {
                    ctaData = CTAData(
                        titleResId = R.string.call,
                        secondButtonTitle = if (previewData.whatsUpUrl.isNullOrEmpty()) R.string.chat_start else R.string.chat_on_whats_app,
                        secondButtonIconResId = if (previewData.whatsUpUrl.isNullOrEmpty()) R.drawable.ic_chat else R.drawable.ic_whatsapp,
                        isSecondBtnVisible = isSecondBtnVisible(previewData)
                    )
                    images.add(this)
                }
            }
        }
    }

    /**
     * Both the per-ad showCTA value and the remote flag must be on; either one off means no CTA
     * page.
     */
    private fun needAddCTA(previewData: ImagePreviewData) = previewData.showCTA && Flags.isActive("app_17834")

    private fun isSecondBtnVisible(previewData: ImagePreviewData) =
        !previewData.whatsUpUrl.isNullOrEmpty() || previewData.chatEnabled

    /**
     * Converts the zero-based position to one-based, so position 2 is logged as "position_3".
     */
    fun trackEventСTAOpen(position: Int) {
        eventsManager.log(
            Event.SimpleTagEvent(
                "photo_preview_cta_open",
                previewData.adId.toString(),
                "position_${position + 1}"
            )
        )
    }

    /**
     * Any exception during parsing is printed and turned into an empty list.
     */
    private fun parseImages(imagesString: String?): ArrayList<AdImageInfo> = try {
        AdImageInfo.parseList(JSONArray(imagesString))
    } catch (e: Exception) {
        val result = ArrayList<AdImageInfo>()
        e.printStackTrace()
        result
    }

    /**
     * Leaves out the CTA page: 3 images plus the CTA copy give images.size 4 and a count of 3.
     */
    fun totalCount(): Int =
        if (needAddCTA(previewData)) images.size - 1 else images.size

    fun getAdPhone(): String? = previewData.adPhone

    fun trackBtnClickEvent(action: String) {
        // Unlike the other trackers, this log runs on the IO dispatcher in the ViewModel's scope,
        // not on the caller's thread.
        launch(Dispatchers.IO) {
            eventsManager.log(
                Event.SimpleTagEvent(
                    "photo_preview_cta_btn_clicked",
                    previewData.adId.toString(),
                    action
                )
            )
        }
    }

    fun trackCallContact() {
        // Without adInfo nothing is logged.
        previewData.adInfo?.let {
            eventsManager.log(
                Event.CallContact(it, previewData.referral, previewData.referralPosition?.toString())
            )
        }
    }

    fun trackShowContact() {
        previewData.adInfo?.let {
            adViewsTracker.trackAdvertContactsView(
                it,
                previewData.referral,
                previewData.referralPosition?.toString()
            )
            eventsManager.log(
                Event.ShowContact(it, previewData.referral, previewData.referralPosition?.toString())
            )
        }
    }

    fun hasNextPage(currentItem: Int) =
        currentItem < if (needAddCTA(previewData)) totalCount() else totalCount() - 1

    fun isUserLoggedIn() = profileManager.hasProfile()
}
