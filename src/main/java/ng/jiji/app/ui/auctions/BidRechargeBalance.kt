/*
 * Holds a bid result asking for a balance recharge: the bid amount, the current and required
 * balance, and a percent, all carried through a Parcel.
 */
package ng.jiji.app.ui.auctions

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class BidRechargeBalance(
    val bidAmount: BigDecimal,
    val balanceAmount: Long,
    val requireAmount: Long,
    val percent: Int
): AuctionBidResult() {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(bidAmount)
        parcel.writeLong(balanceAmount)
        parcel.writeLong(requireAmount)
        parcel.writeInt(percent)
    }
    companion object CREATOR: Parcelable.Creator<BidRechargeBalance> {
        /**
         * Reads must follow the write order in writeToParcel: the BigDecimal as a Serializable,
         * then two longs, then the int.
         */
        override fun createFromParcel(parcel: Parcel) = BidRechargeBalance(
            parcel.readSerializable() as BigDecimal,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt()
        )
        override fun newArray(size: Int) = arrayOfNulls<BidRechargeBalance>(size)
    }
}
