/*
 * PrefillOptionValue pairs a label with an optional from–to range and item count, and can be
 * written to JSON or passed through an Android Parcel.
 */
package ng.jiji.bl_entities.fields

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class PrefillOptionValue constructor(
    val label: String?,
    val from: Int?,
    val to: Int?,

    var itemCount: Int?,
) : Parcelable {

    /**
     * putOpt skips null values, so a null range end or count is absent from the object.
     */
    fun toJSON() = JSONObject().apply {
        try {
            putOpt(Param.LABEL, label)
            putOpt(Param.FROM, from)
            putOpt(Param.TO, to)
            putOpt(Param.ITEM_COUNT, itemCount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    object Param {
        const val LABEL = "label"
        const val FROM = "from"
        const val TO = "to"
        const val ITEM_COUNT = "item_count"
    }

    override fun describeContents() = 0

    /**
     * Each nullable Int is written as a presence flag, 0 or 1, followed by the value only when the
     * flag is 1; this order must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        if (from == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(from) }
        if (to == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(to) }
        if(itemCount == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(itemCount!!) }
    }

    class Creator : Parcelable.Creator<PrefillOptionValue> {
        /**
         * Fields are read in the order they were written, and a flag of 0 yields null without
         * reading a value.
         */
        override fun createFromParcel(parcel: Parcel) = PrefillOptionValue(
            label = parcel.readString(),
            from = if (parcel.readInt() == 0) null else parcel.readInt(),
            to = if (parcel.readInt() == 0) null else parcel.readInt(),
            itemCount = if (parcel.readInt() == 0) null else parcel.readInt()
        )
        override fun newArray(size: Int) = arrayOfNulls<PrefillOptionValue>(size)
    }

    /**
     * Android looks up this static CREATOR field when it recreates the object from a Parcel.
     */
    companion object { @JvmField val CREATOR: Parcelable.Creator<PrefillOptionValue> = Creator() }
}
