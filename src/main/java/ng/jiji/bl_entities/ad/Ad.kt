/*
 * Holds the ad page data, built from constructor values; all properties are read-only except
 * price. The numeric id and userId come in as Int and are widened to Long, and isOpen is kept as
 * isAllowedToDisplay, which together with status drives isClosed. The nested Label, Image and
 * Video types are mapped by Gson through their SerializedName keys, and Video also implements
 * Parcelable by hand, so it can be put into a Bundle or an Intent.
 */
package ng.jiji.bl_entities.ad

import android.os.Parcel
import android.os.Parcelable
import android.util.Pair

import com.google.gson.annotations.SerializedName

import ng.jiji.analytics.events.TrackingParams
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.bl_entities.ad.attributes.AdAttribute
import ng.jiji.bl_entities.ad.badge.Badge
import ng.jiji.bl_entities.ad.contact_buttons.AdButton
import ng.jiji.bl_entities.ad_editable.AdOwnerAction
import ng.jiji.bl_entities.opinion.OpinionItem

import org.json.JSONObject

/**
 * A full ad, as the ad page shows it (see [AdParser]): the ad itself, its seller, what the viewer
 * may do with it, and the inspection data of inspected cars. isAllowedToDisplay is false for an ad
 * that is no longer open.
 */
class Ad(
    id: Int,
    val guid: String?,
    val status: String?,
    val title: String,
    val titleLabels: List<String>?,
    val descriptionHtml: String,
    val priceObj: AdPrice?,
    var price: String?,
    val priceText: String,
    val priceType: String?,
    val regionId: Int,
    val region: String?,
    val categoryId: Int,
    val images: List<AdImage>?,
    val video: Video?,
    val attributes: List<AdAttribute>?,
    val iconAttributes: List<AdIconAttribute>?,
    val publishDate: String?,
    val pageViews: String?,
    val longestTag: String?,
    val draftReasonType: String?,
    val hasPriceHistory: Boolean,
    val priceValuation: AdValuationInfo?,
    val abuseReported: Boolean,
    val soldReported: Boolean,
    val moderationTimeLeft: String?,
    val reviewEstimation: AdEstimationInfo?,
    isOpen: Boolean,
    val blocksMap: Map<String, Boolean>?,
    val isFullData: Boolean,
    val isFavorite: Boolean,
    val favCount: Int,
    val isUserFollowed: Boolean?,
    userId: Int,
    val userName: String?,
    val userAvatarUrl: String?,
    val userPhone: String?,
    val userRegistrationDate: String?,
    val sellerInfo: JSONObject?,
    val ratingInfo: JSONObject?,
    val feedbacks: List<OpinionItem>?,
    val lastSeen: String?,
    val userEmail: String?,
    val isShowEmail: Boolean,
    val userResponseTime: String?,
    val whatsappUrl: String?,
    val isTop: Boolean,
    val isBoost: Boolean,
    val topsCount: Int,
    val badge: Badge?,
    val paidInfo: AdvertPaidInfo?,
    val contactButtons: List<AdButton>?,
    val canDownloadPdf: Boolean,
    val canViewContacts: Boolean,
    val isSentCV: Boolean,
    val canMakeOffer: Boolean,
    val shareLink: String?,
    /** The lowest and highest offer the seller takes; -1 for a missing bound. */
    val makeOfferRange: Pair<Long, Long>?,
    val hasJijiDelivery: Boolean,
    val deliveryInfo: JSONObject?,
    val storeAddress: String?,
    val isUserAd: Boolean,
    val canRenew: Boolean,
    val appropriateStatusForTop: Boolean,
    val mostCtrAd: Boolean,
    val actions: List<AdOwnerAction>?,
    val trackingParams: TrackingParams?,
    val xListingID: String?,
    val hasInspectionData: Boolean,
    val inspectionFeatures: List<AdFeatureGroup>?,
    val inspectionComments: AdFeatureGroup?,
    val inspectionDamages: AdFeatureGroup?,
    val grade: String?,
    val lot: String?
) {
    // Int constructor values widen to Long unchanged, e.g. 123 becomes 123L; userId below follows
    // the same rule.
    val id: Long = id.toLong()
    val userId: Long = userId.toLong()
    // Copied once at construction; isClosed reads it together with status.
    val isAllowedToDisplay: Boolean = isOpen

    // False for both a null and an empty image list.
    fun hasImages(): Boolean = !images.isNullOrEmpty()

    // Exact, case-sensitive match of status against STATUS_DRAFT; a null status is not a draft.
    fun isDraft(): Boolean = status == STATUS_DRAFT

    // True when the ad may not be shown or its status is closed; e.g. isOpen true with status
    // "closed" still counts as closed, while an open draft does not.
    fun isClosed(): Boolean = !isAllowedToDisplay || status == STATUS_CLOSED

    /** A short mark shown with an ad in a list: its type and text, e.g. ("rating", "4.5"). */
    data class Label(
        @SerializedName("type") val type: String?,
        @SerializedName("value") val value: String?
    )

    /** An image of an ad in list responses; the size is [width, height] when known. */
    data class Image(
        @SerializedName("url") val url: String,
        @SerializedName("size") val size: List<Int>?,
        @SerializedName("width") val width: Int?,
        @SerializedName("height") val height: Int?
    )

    /** The ad's video: a YouTube or Facebook video, with its link and preview image. */
    data class Video(
        @SerializedName("id") val id: String?,
        @SerializedName("link") val link: String?,
        @SerializedName("thumbnail") val preview: String?,
        @SerializedName("link_type") val linkType: String?
    ) : Parcelable {

        /**
         * True only for linkType "facebook"; a null or any other link type, youtube included,
         * gives false.
         */
        val isFbVideo: Boolean
            get() = linkType == LINK_TYPE_FACEBOOK

        /**
         * 0: the parcel holds no file descriptors, only four strings.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes the four strings in a fixed order that createFromParcel reads back; changing one
         * side without the other shifts every field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(link)
            dest.writeString(preview)
            dest.writeString(linkType)
        }

        class Creator : Parcelable.Creator<Video> {
            /**
             * Reads id, link, preview and linkType in the order writeToParcel wrote them; a null
             * string written comes back as null.
             */
            override fun createFromParcel(parcel: Parcel): Video =
                Video(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }

        companion object {
            const val LINK_TYPE_FACEBOOK = "facebook"
            const val LINK_TYPE_YOUTUBE = "youtube"

            @JvmField
            val CREATOR: Parcelable.Creator<Video> = Creator()
        }
    }

    // Status values compared by isDraft and isClosed.
    companion object {
        const val STATUS_DRAFT = "draft"
        const val STATUS_CLOSED = "closed"
    }
}
