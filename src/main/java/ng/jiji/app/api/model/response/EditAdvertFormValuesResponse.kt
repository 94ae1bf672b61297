package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * An advert opened for editing: its values, what the user may change, and why moderation
 * declined it (per field, per image, and the category it should be in).
 */
class EditAdvertFormValuesResponse(
    @SerializedName("advert") val postAdvert: PostAdvert,
    @SerializedName("category_params") val categoryParams: CategoryParams?,
    @SerializedName("decline_reasons") private val declineReasons: Map<String, List<String>>?,
    @SerializedName("images_decline_reasons") private val imagesDeclineReasons: Map<String, List<String>>?,
    @SerializedName("correct_category_id") private val correctCategoryId: Int?
) : BaseResponse() {

    /**
     * Decline reasons by form field name.
     */
    fun declineReasons(): Map<String, List<String>>? = declineReasons

    /**
     * Decline reasons by image id; entries whose key is not an id are left out.
     */
    fun imageDeclineReasons(): Map<Long, List<String>>? =
        imagesDeclineReasons?.mapNotNull { (id, reasons) -> id.toLongOrNull()?.let { it to reasons } }?.toMap()

    /**
     * The category moderation says the advert belongs to, if it was declined for its category.
     */
    fun getCorrectCategoryId(): Int? = correctCategoryId

    /**
     * Whether the top category may be changed and whether the category is read-only.
     */
    data class CategoryParams(
        @SerializedName("allow_change_top") val allowChangeTop: Boolean?,
        @SerializedName("read_only") val readOnly: Boolean?
    )

    /**
     * The values of the advert being posted or edited; a new advert comes empty with its id. The
     * form keeps it as JSON while the user fills it in, so parts are vars.
     */
    class PostAdvert(
        @SerializedName("id") val id: Long,
        @SerializedName("category_id") var categoryId: Int?,
        @SerializedName("region_id") var regionId: Int?,
        @SerializedName("title") var title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("price") val price: Long?,
        @SerializedName("price_type") val priceType: Int?,
        @SerializedName("video") val video: String?,
        /**
         * The values of the category's form fields by field name.
         */
        @SerializedName("attributes") val attributes: Map<String, Any?>?,
        /**
         * Ids of the delivery options of the advert.
         */
        @SerializedName("delivery") val delivery: List<Int>?,
        @SerializedName("images") var images: List<Image>?,
        @SerializedName("user_phones") var userPhones: List<UserPhone>?
    ) {

        /**
         * An uploaded photo; [main] marks the cover photo.
         */
        data class Image(
            @SerializedName("id") val id: Long,
            @SerializedName("url") val url: String,
            @SerializedName("width") val width: Int?,
            @SerializedName("height") val height: Int?,
            @SerializedName("main") val main: Boolean?
        )

        /**
         * A phone number shown on the advert.
         */
        data class UserPhone(
            @SerializedName("id") val id: Int?,
            @SerializedName("phone") val phone: String?,
            @SerializedName("confirmed") val confirmed: Boolean?
        )
    }
}
