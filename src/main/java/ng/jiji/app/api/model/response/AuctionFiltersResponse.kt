package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.fields.FieldValue

/**
 * The search filters of a category listing (auctions and the filters screen share the shape).
 */
class AuctionFiltersResponse(
    @SerializedName("filters") val filters: List<Filter>?
) : BaseResponse() {

    /**
     * A filter, stored in the search request under [slug]. [visualType] tells how it is picked:
     * "select" and "multiselect" pick among [values] (loaded on demand when empty), "slider" and
     * "price_range" a number range whose bounds go under the [range] slugs. A filter with a
     * [parentSlug] depends on the value of that filter.
     */
    data class Filter(
        @SerializedName("id") val id: Int?,
        @SerializedName("slug") val slug: String,
        @SerializedName("label") val label: String,
        @SerializedName("placeholder") val placeholder: String?,
        @SerializedName("visual_type") val visualType: String,
        @SerializedName("parent_slug") val parentSlug: String?,
        @SerializedName("values") private val _values: List<FieldValue>?,
        @SerializedName("range") val range: Range?
    ) {
        /**
         * Never null; a filter sent without values has none.
         */
        val values: List<FieldValue>
            get() = _values.orEmpty()
    }

    /**
     * The bounds of a range filter; each is stored under its own slug.
     */
    data class Range(
        @SerializedName("min") val min: Bound?,
        @SerializedName("max") val max: Bound?
    )

    /**
     * One bound: the search parameter it is stored under and the lowest or highest value allowed.
     */
    data class Bound(
        @SerializedName("slug") val slug: String?,
        @SerializedName("limit") val limit: Long?
    )
}
