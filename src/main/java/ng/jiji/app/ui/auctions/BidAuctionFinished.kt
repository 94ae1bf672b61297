/*
 * Parcels as a single marker int and always comes back as this same object.
 */
package ng.jiji.app.ui.auctions

import android.os.Parcel
import android.os.Parcelable

/**
 * The bid came after the auction ended.
 */
object BidAuctionFinished : AuctionBidResult() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<BidAuctionFinished> = object : Parcelable.Creator<BidAuctionFinished> {
        override fun createFromParcel(parcel: Parcel): BidAuctionFinished {
            // Reading the marker keeps the parcel position in step with what writeToParcel wrote.
            // Its value is not needed, since there is only one instance.
            parcel.readInt()
            return BidAuctionFinished
        }

        override fun newArray(size: Int): Array<BidAuctionFinished?> = arrayOfNulls(size)
    }
}
