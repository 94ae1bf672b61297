/*
 * Singleton bid result for success, made Parcelable by writing one placeholder int.
 */
package ng.jiji.app.ui.auctions

import android.os.Parcel
import android.os.Parcelable

object BidSuccess: AuctionBidResult() {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
    @JvmField val CREATOR: Parcelable.Creator<BidSuccess> = object : Parcelable.Creator<BidSuccess> {
        override fun createFromParcel(parcel: Parcel): BidSuccess {
            // Consumes that int to keep the parcel position aligned, then returns the same
            // singleton.
            parcel.readInt()
            return BidSuccess
        }
        override fun newArray(size: Int): Array<BidSuccess?> {
            return arrayOfNulls(size)
        }
    }
}
