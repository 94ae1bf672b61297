/*
 * Parcels only the highest bid, as a long, and rebuilds the result from it.
 */
package ng.jiji.app.ui.auctions

import android.os.Parcel
import android.os.Parcelable

/**
 * The bid was not placed because a higher one came first; [maxBid] is the highest bid now.
 */
data class BidChanged(val maxBid: Long) : AuctionBidResult() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(maxBid)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when reading the parcel.
     */
    companion object CREATOR : Parcelable.Creator<BidChanged> {
        override fun createFromParcel(parcel: Parcel) = BidChanged(parcel.readLong())
        override fun newArray(size: Int) = arrayOfNulls<BidChanged>(size)
    }
}
