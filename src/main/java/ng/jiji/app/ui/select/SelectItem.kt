/*
 * Defines the row models for selection lists. `Multi` and `Single` each carry an id, a title, an
 * optional subtitle, a count that defaults to -1, and a selected flag. Both write these to a
 * `Parcel` as id, title, subtitle, count and selected, and read them back in that same order.
 * `idSameAs` and `contentSameAs` let list diffing tell whether two rows are the same row and
 * whether what they show has changed. `Splitter` is a divider row identified by a text resource.
 */
package ng.jiji.app.ui.select

import android.os.Parcel
import android.os.Parcelable
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class SelectItem : Item {

    data class Multi(
        val id: String,
        val title: String,
        var subtitle: String = "",
        var count: Int = -1,
        var selected: Boolean = false
    ) : SelectItem(), Parcelable {
        override val type: Int = R.layout.item_select_multi
        /**
         * Rows match by id alone. `contentSameAs` leaves the id out because this check already
         * covers it.
         */
        override fun idSameAs(other: Item) = other is Multi && id == other.id
        override fun contentSameAs(other: Item) =
            other is Multi && title == other.title && subtitle == other.subtitle
                    && count == other.count && selected == other.selected

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(title)
            dest.writeString(subtitle)
            dest.writeInt(count)
            // The Boolean is written as 1 or 0, and any nonzero int reads back as true.
            dest.writeInt(if (selected) 1 else 0)
        }

        /**
         * Reads must follow the order of `writeToParcel`. The `!!` holds because the three string
         * fields are non-null types when written.
         */
        companion object CREATOR : Parcelable.Creator<Multi> {
            override fun createFromParcel(parcel: Parcel) =
                Multi(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readInt(), parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<Multi>(size)
        }
    }

    /**
     * A plain class, unlike `Multi`, so there is no generated equals or copy; list comparison
     * relies on `idSameAs` and `contentSameAs`.
     */
    class Single(
        val id: String,
        var title: String,
        var subtitle: String = "",
        var count: Int = -1,
        var selected: Boolean = false
    ) : SelectItem(), Parcelable {
        override val type: Int = R.layout.item_select_single
        override fun idSameAs(other: Item) = other is Single && id == other.id
        override fun contentSameAs(other: Item) =
            other is Single && title == other.title && subtitle == other.subtitle
                    && count == other.count && selected == other.selected

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(title)
            dest.writeString(subtitle)
            dest.writeInt(count)
            dest.writeInt(if (selected) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Single> {
            override fun createFromParcel(parcel: Parcel) =
                Single(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readInt(), parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<Single>(size)
        }
    }

    class Splitter(val textResId: Int) : Item {
        override val type: Int = R.layout.item_single_select_splitter
        override fun idSameAs(other: Item) = other is Splitter && textResId == other.textResId
        /**
         * Any two splitters count as the same content, because the text resource is already
         * compared by `idSameAs`.
         */
        override fun contentSameAs(other: Item) = other is Splitter
    }
}
