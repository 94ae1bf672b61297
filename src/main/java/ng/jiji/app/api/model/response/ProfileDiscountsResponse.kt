/*
 * Gson parses the answer to a discount change. [popupInfo] gives the confirmation texts,
 * [discounts] the resulting state, and [errors] pairs each refused change with its advert.
 * Discounts are Parcelable through the Parcelize plugin, so they can go into Android bundles
 * without hand-written parcel code.
 */
package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The discounts in force after saving, changing or removing some, with the texts of the popup
 * that confirms it; refused changes come with their [errors].
 */
class ProfileDiscountsResponse(
    @SerializedName("discounts") val discounts: List<Discount>?,
    @SerializedName("popup_info") val popupInfo: PopupInfo?,
    @SerializedName("errors") val errors: List<Error>?
) : BaseResponse() {

    /**
     * The discount of the advert [advertId]: [percent] off the [oldPrice] from [dateStart] to
     * [dateEnd] (epoch seconds).
     */
    @Parcelize
    data class Discount(
        @SerializedName("advert_id") val advertId: Long,
        @SerializedName("percent") val percent: Int,
        @SerializedName("old_price") val oldPrice: AdvertResponse.Advert.Price,
        @SerializedName("date_start") val dateStart: Long,
        @SerializedName("date_end") val dateEnd: Long
    ) : Parcelable

    data class PopupInfo(
        @SerializedName("title") val title: String?,
        @SerializedName("body") val body: String?
    )

    /**
     * A refused change: [advertId] names the advert it concerns and [msg] says why.
     */
    data class Error(
        @SerializedName("advert_id") val advertId: Long?,
        @SerializedName("msg") val msg: String?
    )
}
