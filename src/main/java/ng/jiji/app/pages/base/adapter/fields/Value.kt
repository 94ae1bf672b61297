/*
 * Models the typed values a form field can hold. Each value can render itself as display text and
 * can write itself to an Android Parcel and be rebuilt from one. Value is the sealed base: every
 * subclass supplies a name and userReadableValue, and toString returns that same text. Each
 * subclass writes its fields in a fixed order in writeToParcel, and its CREATOR reads them back in
 * that order, so a change on one side must be mirrored on the other. Nested objects are written
 * inline by their own writeToParcel and rebuilt through parcelableCreator.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.parcelize.parcelableCreator
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse

sealed class Value(): Parcelable {
    abstract val name: String
    abstract fun userReadableValue(): String

    /**
     * Delegating here means string templates and logging of any Value show the display text, not
     * the data-class field dump.
     */
    override fun toString(): String {
        return userReadableValue()
    }

    data class Str(
            override val name: String,
            val value: String
    ): Value() {

        override fun userReadableValue(): String {
            return value
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            // The safe calls make a null parcel a no-op for these writes.
            parcel?.writeString(name)
            parcel?.writeString(value)
        }

        companion object CREATOR: Parcelable.Creator<Str> {

            /**
             * readString()!! throws if the slot held null; the writer only puts non-null name and
             * value here, so a matching write always reads back.
             */
            override fun createFromParcel(parcel: Parcel): Str = Str(
                    name = parcel.readString()!!,
                    value = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Str>(size)
        }

    }

    data class Num(
            override val name: String,
            val value: Number
    ): Value() {

        /**
         * Values above 10000 are truncated to Long and grouped by the default format locale. For
         * example, 25000 gives "25,000" where the separator is a comma, 12345.6 gives "12,345"
         * because toLong drops the fraction, and 10000 stays "10000".
         */
        override fun userReadableValue(): String = if (value.toLong() > 10000) {
            String.format("%,d", value.toLong())
        } else {
            value.toString()
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            // The concrete boxed type (Int, Long, Double) is serialized, so the creator gets back
            // the same runtime Number subclass, not a widened one.
            parcel?.writeSerializable(value as Serializable)
        }

        companion object CREATOR: Parcelable.Creator<Num> {

            override fun createFromParcel(parcel: Parcel): Num = Num(
                    name = parcel.readString()!!,
                    value = parcel.readSerializable() as Number
            )

            override fun newArray(size: Int) = arrayOfNulls<Num>(size)
        }

    }

    data class Bool(
            override val name: String,
            val value: Boolean
    ): Value() {

        override fun userReadableValue(): String {
            // A true flag shows its own name as the label. For example, Bool("Negotiable", true)
            // gives "Negotiable", while false gives an empty string.
            return if (value) name else ""
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            // Stored as 1 or 0; the creator treats any non-zero int as true.
            parcel?.writeInt(if (value) 1 else 0)
        }

        companion object CREATOR: Parcelable.Creator<Bool> {

            override fun createFromParcel(parcel: Parcel): Bool = Bool(
                    name = parcel.readString()!!,
                    value = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Bool>(size)
        }

    }

    data class Sel(
            override val name: String,
            val value: SelectValue
    ): Value() {

        override fun userReadableValue(): String {
            // A null title text gives an empty string rather than "null".
            return value.title.text ?: ""
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            // The nested value follows the name with no flag or length, so the creator must read
            // it right after the name.
            value.writeToParcel(parcel!!, flags)
        }

        companion object CREATOR: Parcelable.Creator<Sel> {

            override fun createFromParcel(parcel: Parcel): Sel = Sel(
                    name = parcel.readString()!!,
                    value = parcelableCreator<SelectValue>().createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Sel>(size)
        }

    }

    data class StringSel(
            override val name: String,
            val value: SelectStrValue
    ): Value() {

        override fun userReadableValue(): String {
            return value.title.text ?: ""
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            value.writeToParcel(parcel!!, flags)
        }

        companion object CREATOR: Parcelable.Creator<StringSel> {

            override fun createFromParcel(parcel: Parcel): StringSel = StringSel(
                    name = parcel.readString()!!,
                    value = parcelableCreator<SelectStrValue>().createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<StringSel>(size)
        }

    }

    data class MultiSel(
            override val name: String,
            val values: List<SelectValue>? = null
    ): Value() {

        override fun userReadableValue(): String {
            // Titles with null text are dropped before joining. For example, titles "Red", null
            // and "Blue" give "Red, Blue", and a null list gives "".
            return values?.mapNotNull { it.title.text }?.joinToString(", ") ?: ""
        }

        override fun describeContents() = 0

        // A presence flag comes first, then the size and the items when the list is not null
        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            if (values == null) {
                parcel?.writeInt(0)
            } else {
                parcel?.writeInt(1)
                parcel?.writeInt(values.size)
                values.forEach { it.writeToParcel(parcel!!, flags) }
            }
        }

        companion object CREATOR: Parcelable.Creator<MultiSel> {

            /**
             * Null and empty lists stay distinct. Null writes only flag 0, while an empty list
             * writes 1 then 0 and reads back as an empty list.
             */
            override fun createFromParcel(parcel: Parcel): MultiSel = MultiSel(
                    name = parcel.readString()!!,
                    values = if (parcel.readInt() == 0) {
                        null
                    } else {
                        (0 until parcel.readInt()).map {
                            parcelableCreator<SelectValue>().createFromParcel(parcel)
                        }
                    }
            )
            override fun newArray(size: Int) = arrayOfNulls<MultiSel>(size)
        }

    }

    data class Range(
            override val name: String,
            val minName: String,
            val maxName: String,
            val minValue: Number? = null,
            val maxValue: Number? = null
    ): Value() {

        /**
         * A missing bound leaves its side blank. For example, min 100 with max null gives "100 -
         * ", and only when both are null is the result empty.
         */
        override fun userReadableValue(): String = if (minValue != null || maxValue != null) {
            "${minValue ?: ""} - ${maxValue ?: ""}"
        } else {
            ""
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            parcel?.writeString(minName)
            parcel?.writeString(maxName)
            // A null bound is written as a null serializable and read back as null.
            parcel?.writeSerializable(minValue as Serializable?)
            parcel?.writeSerializable(maxValue as Serializable?)
        }

        companion object CREATOR: Parcelable.Creator<Range> {

            override fun createFromParcel(parcel: Parcel): Range = Range(
                    name = parcel.readString()!!,
                    minName = parcel.readString()!!,
                    maxName = parcel.readString()!!,
                    minValue = parcel.readSerializable() as Number?,
                    maxValue = parcel.readSerializable() as Number?
            )

            override fun newArray(size: Int) = arrayOfNulls<Range>(size)
        }
    }

    data class MultiGroup(
            override val name: String,
            val value: List<FormValues>
    ): Value() {

        /**
         * Every group's inner values are rendered and joined with the same separator used between
         * groups. For example, groups with "X","Y" and "Z" give "X, Y, Z", with no marker where
         * one group ends.
         */
        override fun userReadableValue(): String =
                 value.joinToString(", ") {
                    it.values.values.joinToString(", ") { v -> v.userReadableValue() }
                }


        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            // The count precedes the items so the creator knows how many FormValues to read back.
            parcel?.writeInt(value.size)
            value.forEach { it.writeToParcel(parcel!!, flags) }
        }

        companion object CREATOR: Parcelable.Creator<MultiGroup> {

            override fun createFromParcel(parcel: Parcel): MultiGroup = MultiGroup(
                    name = parcel.readString()!!,
                    value = parcel.run { (0 until readInt()).map { parcelableCreator<FormValues>().createFromParcel(parcel) } }
            )

            override fun newArray(size: Int) = arrayOfNulls<MultiGroup>(size)
        }

    }

    data class DeliveryOptions(
            override val name: String,
            val value: List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>
    ): Value() {

        /**
         * Each option renders as "region - fee", so two options give something like "Lagos - 500,
         * Abuja - 800".
         */
        override fun userReadableValue(): String = value.joinToString(", ") { "${it.regionName} - ${it.fee}" }


        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            parcel?.writeInt(value.size)
            value.forEach { it.writeToParcel(parcel!!, flags) }
        }

        companion object CREATOR: Parcelable.Creator<DeliveryOptions> {

            override fun createFromParcel(parcel: Parcel): DeliveryOptions = DeliveryOptions(
                    name = parcel.readString()!!,
                    value = parcel.run { (0 until readInt()).map { parcelableCreator<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>().createFromParcel(parcel) } }
            )

            override fun newArray(size: Int) = arrayOfNulls<DeliveryOptions>(size)
        }

    }

    data class BulkPrices(
            override val name: String,
            val bulkPrices: Map<Int, Long>
    ): Value() {

        /**
         * Entries render in the map's iteration order. For example, {10: 500, 50: 450} gives "10 -
         * 500, 50 - 450".
         */
        override fun userReadableValue(): String = bulkPrices.entries.joinToString(", ") { "${it.key} - ${it.value}" }


        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            parcel?.writeInt(bulkPrices.size)
            bulkPrices.forEach {
                // Each entry is an int key followed by a long value, matching the readInt then
                // readLong pair in the creator.
                parcel?.writeInt(it.key)
                parcel?.writeLong(it.value)
            }
        }

        companion object CREATOR: Parcelable.Creator<BulkPrices> {

            override fun createFromParcel(parcel: Parcel): BulkPrices = BulkPrices(
                    name = parcel.readString()!!,
                    bulkPrices = mutableMapOf<Int, Long>().apply {
                        parcel.run {
                            (0 until readInt()).forEach {
                                put(parcel.readInt(), parcel.readLong())
                            }
                        }
                    }
            )

            override fun newArray(size: Int) = arrayOfNulls<BulkPrices>(size)
        }

    }

    data class DateRange(
            override val name: String,
            val minName: String,
            val maxName: String,
            val minValue: Pair<Int, Int>?,
            val maxValue: Pair<Int, Int>?,
            val tillNow: Boolean = false
    ): Value() {

        /**
         * An absent start gives an empty string whatever the end holds. Otherwise each Pair is
         * used as (year, month) with Calendar's zero-based months. For example, (2021, 0) formats
         * as "Jan-21" in an English locale. The end shows the localized "present" string when
         * tillNow is set or no end exists.
         */
        override fun userReadableValue(): String {
            return minValue?.let {
                val calendar = GregorianCalendar.getInstance()
                val simpleDateFormat = SimpleDateFormat("MMM-yy", Locale.getDefault())
                // Day 1 exists in every month, so setting it keeps the date from rolling into the
                // next month; the time of day stays whatever getInstance returned, which the
                // month-year pattern ignores.
                calendar.set(it.first, it.second, 1)
                val start = simpleDateFormat.format(calendar.timeInMillis)

                val end = if (tillNow || maxValue == null) {
                    JijiApp.app().getString(R.string.present)
                } else {
                    // The same calendar is reused for the end date, which is safe because every
                    // date field that the pattern shows is set again.
                    calendar.set(maxValue.first, maxValue.second, 1)
                    simpleDateFormat.format(calendar.timeInMillis)
                }
                "$start - $end"
            } ?: ""
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(name)
            parcel?.writeString(minName)
            parcel?.writeString(maxName)
            // Kotlin's Pair is Serializable, so a pair of Ints or null can be written directly.
            parcel?.writeSerializable(minValue)
            parcel?.writeSerializable(maxValue)
            // tillNow is written last; the creator reads it last, after both pairs.
            parcel?.writeInt(if (tillNow) 1 else 0)
        }

        companion object CREATOR: Parcelable.Creator<DateRange> {

            /**
             * The cast is unchecked because the Pair's type arguments are erased; the element
             * types are not verified when reading.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): DateRange = DateRange(
                    name = parcel.readString()!!,
                    minName = parcel.readString()!!,
                    maxName = parcel.readString()!!,
                    minValue = parcel.readSerializable() as Pair<Int, Int>?,
                    maxValue = parcel.readSerializable() as Pair<Int, Int>?,
                    tillNow = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<DateRange>(size)
        }
    }
}
