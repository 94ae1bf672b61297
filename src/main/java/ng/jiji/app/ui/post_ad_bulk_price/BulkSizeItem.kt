/*
 * A picker option that carries a quantity id, a display title and a selected flag, sent to the
 * screen in ShowChooseQuantityValueDialog. writeToParcel and createFromParcel must keep the same
 * field order: an int, a string, then an int used as a boolean.
 */
package ng.jiji.app.ui.post_ad_bulk_price

import android.os.Parcel
import android.os.Parcelable

class BulkSizeItem(
    val quantity: Int,
    val title: String,
    val selected: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quantity)
        dest.writeString(title)
        // The boolean is stored as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BulkSizeItem> {
        override fun createFromParcel(parcel: Parcel): BulkSizeItem {
            return BulkSizeItem(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BulkSizeItem?> {
            return arrayOfNulls(size)
        }
    }
}
