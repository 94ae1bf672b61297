/*
 * Parcelable holder for UI text, given either as a literal string or as a string resource with
 * optional format arguments.
 */
package ng.jiji.app.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class Text(
        val text: String? = null,
        val textRes: Int? = null,
        val args: List<String>? = null
) : Parcelable {

    constructor(text: String) : this(text, null, null)
    constructor(@StringRes textRes: Int, args: List<String>? = null) : this(null, textRes, args)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(text)
        // A 0/1 presence flag goes before textRes so that createFromParcel can restore null, and
        // the read order must match this write order.
        if (textRes == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(textRes)
        }
        writeStringList(args)
    }

    companion object CREATOR : Parcelable.Creator<Text> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Text(
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    createStringArrayList()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Text>(size)
    }
}
