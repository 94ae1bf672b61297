/*
 * Carries an ad's id, title, price, category and event settings for analytics events, read back
 * through the IAdInfo getters, and moves them between Android components as a Parcel.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order,
 * because a Parcel is read strictly in sequence with no field names.
 */
package ng.jiji.analytics.events

import android.os.Parcel
import android.os.Parcelable

/**
 * Класс с информацией об объявлении для событий аналитики
 */
class AdInfoImp(
        private val adID: Long,
        private val adGUID: String?,
        private val title: String,
        private val priceAmount: Long,
        private val categoryId: Int,
        private val xListingID: String?,
        private val disableFbEvents: Boolean?,
        private val eventParams: String?) : IAdInfo, Parcelable {

    override fun getAdID(): Long {
        return this.adID
    }

    override fun getAdGUID(): String? {
        return this.adGUID
    }

    override fun getTitle(): String {
        return this.title
    }

    override fun getPriceAmount(): Long {
        return this.priceAmount
    }

    override fun getCategoryId(): Int {
        return this.categoryId
    }

    override fun getXListingID(): String? {
        return this.xListingID
    }

    override fun getDisableFbEvents(): Boolean? {
        return this.disableFbEvents
    }

    override fun getEventParams(): String? {
        return this.eventParams
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding or moving a field here without the same change in createFromParcel shifts every later
     * read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(adID)
        dest.writeString(adGUID)
        dest.writeString(title)
        dest.writeLong(priceAmount)
        dest.writeInt(categoryId)
        dest.writeString(xListingID)
        // presence flag, followed by the value only when present
        if (disableFbEvents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: false becomes the ints 1, 0; true becomes 1, 1; null is the single int 0
            // written above.
            dest.writeInt(if (disableFbEvents) 1 else 0)
        }
        dest.writeString(eventParams)
    }

    class Creator : Parcelable.Creator<AdInfoImp> {
        override fun createFromParcel(parcel: Parcel): AdInfoImp {
            return AdInfoImp(
                    adID = parcel.readLong(),
                    adGUID = parcel.readString(),
                    title = parcel.readString()!!,
                    priceAmount = parcel.readLong(),
                    categoryId = parcel.readInt(),
                    xListingID = parcel.readString(),
                    disableFbEvents = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    eventParams = parcel.readString())
        }

        override fun newArray(size: Int): Array<AdInfoImp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which the Android Parcelable runtime looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AdInfoImp> = Creator()
    }
}
