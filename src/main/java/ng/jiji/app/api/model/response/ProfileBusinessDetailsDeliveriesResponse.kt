/*
 * Holds the seller's delivery options as parsed by Gson, and lets the whole list be replaced
 * through [copy]. Each option is made Parcelable by hand. writeToParcel and createFromParcel must
 * move the same five fields in the same order; otherwise, reading a parcel back would shift values
 * into the wrong fields.
 */
package ng.jiji.app.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The seller's delivery options and how many the seller may have.
 */
data class ProfileBusinessDetailsDeliveriesResponse(
    @SerializedName("deliveries") private val _deliveries: List<DeliveryOption>?,
    @SerializedName("limit") val limit: Int
) : BaseResponse() {

    /**
     * Never null; a seller without options has none.
     */
    val deliveries: List<DeliveryOption>
        get() = _deliveries.orEmpty()

    /**
     * Swaps in a new list of options and keeps [limit] as it was, for example after an option is
     * added or removed.
     */
    fun copy(deliveries: List<DeliveryOption>): ProfileBusinessDetailsDeliveriesResponse =
        copy(_deliveries = deliveries)

    /**
     * A delivery option: its [name], the region it serves, the delivery time and the fee, as
     * display texts. Written to parcels field by field, in this order.
     */
    data class DeliveryOption(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("region_name") val regionName: String?,
        @SerializedName("estimation_days") val estimationDays: String?,
        @SerializedName("fee") val fee: String?
    ) : Parcelable {

        // No file descriptors are written, so the contents flags are 0.
        override fun describeContents(): Int = 0

        /**
         * Takes a nullable parcel, as the form values that hold these options pass theirs on.
         */
        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            // A null parcel writes nothing at all.
            parcel ?: return
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(regionName)
            parcel.writeString(estimationDays)
            parcel.writeString(fee)
        }

        companion object CREATOR : Parcelable.Creator<DeliveryOption> {

            /**
             * Reads the fields back in the order writeToParcel wrote them: the id first, then
             * name, region, estimation and fee as strings.
             */
            override fun createFromParcel(parcel: Parcel): DeliveryOption = DeliveryOption(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<DeliveryOption?> = arrayOfNulls(size)
        }
    }
}
