/*
 * Carries the arguments of an image preview screen across components as a Parcelable. These are
 * the images to show (as JSON), an optional video, the start position, ad details, and flags for
 * CTA, chat and download. writeToParcel and createFromParcel must keep the same field order,
 * because Parcel stores values without names and reads them back in sequence.
 */
package ng.jiji.app.windows.image

import android.os.Parcel
import android.os.Parcelable

import ng.jiji.analytics.events.AdInfoImp
import ng.jiji.bl_entities.ad.Ad

class ImagePreviewData(
    val imagesJson: String?,
    val video: Ad.Video?,
    val position: Int,
    val adId: Long?,
    val adTitle: String?,
    val showCTA: Boolean = false,
    val adPhone: String? = null,
    val whatsUpUrl: String? = null,
    val chatEnabled: Boolean = false,
    val downloadEnabled: Boolean = true,
    val referral: String? = null,
    val referralPosition: Int? = null,
    val adInfo: AdInfoImp? = null
) : Parcelable {

    /**
     * Booleans are stored as the ints 1 or 0. Strings are written directly, because Parcel accepts
     * null strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imagesJson)
        // nullable values are prefixed with a 0/1 presence flag
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
        parcel.writeInt(position)
        // For example, adId = 42 writes 1 and then the long 42, while a null adId writes only 0.
        // The reader checks that flag before it reads a long.
        if (adId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(adId)
        }
        parcel.writeString(adTitle)
        parcel.writeInt(if (showCTA) 1 else 0)
        parcel.writeString(adPhone)
        parcel.writeString(whatsUpUrl)
        parcel.writeInt(if (chatEnabled) 1 else 0)
        parcel.writeInt(if (downloadEnabled) 1 else 0)
        parcel.writeString(referral)
        if (referralPosition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(referralPosition)
        }
        if (adInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            adInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImagePreviewData> {
        /**
         * Constructor arguments are evaluated left to right, so each read here takes the next
         * value in the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): ImagePreviewData = ImagePreviewData(
            parcel.readString(),
            if (parcel.readInt() == 0) null else Ad.Video.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() != 0) AdInfoImp.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<ImagePreviewData?> = arrayOfNulls(size)
    }
}
