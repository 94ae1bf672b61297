/*
 * Carries a category's post-ad form as Gson parses it, with the user's balance and the listing
 * origin nested as small data classes. A missing form-fields list stays null in the private field.
 * Callers read formFields instead, which always gives a list, so the form can be built without
 * null checks. The other lists, the phone limit and the texts stay nullable, and callers must
 * handle a missing key for each of them.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.Package

/**
 * The post-ad form of a category: its fields, the delivery fields, how many phone numbers an
 * advert may show, the packages offered to promote the advert with their header texts, and the
 * user's balance that can pay for them.
 */
class AdvertFormFieldsResponse(
    @SerializedName("form_fields") private val _formFields: List<Field>?,
    @SerializedName("delivery_fields") val deliveryFields: List<Field>?,
    @SerializedName("max_phone_numbers") val maxPhoneNumbers: Int?,
    @SerializedName("packages") val packages: List<Package>?,
    @SerializedName("title_description") val titleDescription: String?,
    @SerializedName("title_description_small") val titleDescriptionSmall: String?,
    @SerializedName("current_balance") val currentBalance: Balance?,
    @SerializedName("listing_data") val listingData: ListingData?
) : BaseResponse() {

    /**
     * Gson leaves _formFields null when the form_fields key is absent, and this getter turns that
     * into an empty list. A category with no fields then yields an empty form rather than a crash.
     */
    val formFields: List<Field>
        get() = _formFields.orEmpty()

    /**
     * The user's balance: the amount [value] and its display [text].
     */
    data class Balance(
        @SerializedName("value") val value: Double?,
        @SerializedName("text") val text: String?,
        /** The balance as shown ("$ 1,200"). */
        @SerializedName("value_title") val valueTitle: String? = null,
        /** The label of the "pay from my balance" box. */
        @SerializedName("title") val title: String? = null
    )

    /**
     * Where the advert is being posted from, sent back with the posted advert.
     */
    data class ListingData(
        @SerializedName("screen") val screen: String?,
        @SerializedName("listing_id") val listingId: String?
    )
}
