/*
 * Parcels the message as a single string.
 */
package ng.jiji.app.ui.auctions

import android.os.Parcel
import android.os.Parcelable

/**
 * The bid was refused with the server's message, e.g. an amount below the bid step.
 */
data class BidError(val error: String) : AuctionBidResult() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(error)
    }

    companion object CREATOR : Parcelable.Creator<BidError> {
        /**
         * A null string read back becomes an empty message, so error is never null after
         * unparcelling.
         */
        override fun createFromParcel(parcel: Parcel) = BidError(parcel.readString().orEmpty())
        override fun newArray(size: Int) = arrayOfNulls<BidError>(size)
    }
}
