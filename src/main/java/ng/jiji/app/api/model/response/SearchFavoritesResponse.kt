package ng.jiji.app.api.model.response

import android.net.Uri
import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.URL

class SearchFavoritesResponse(
    @SerializedName("results") val searches: List<Search>,
    @SerializedName("total_count") val totalCount: Int
) : BaseResponse() {

    data class Search(
        @SerializedName("data") val data: Data,
        @SerializedName("id") val id: Long
    ) {
        fun toAdvertsDeeplink(): String = Uri.Builder().scheme("jiji").authority("content").appendPath("search").apply {
            // The id is added only when it is positive, so a zero or negative id gives a link
            // without it.
            id.let { if (it > 0) appendQueryParameter("id", it.toString()) }
            data.categoryId?.let { appendQueryParameter("category_id", it.toString()) }
            data.regionId?.let { appendQueryParameter("region_id", it.toString()) }
            data.term?.let { appendQueryParameter("query", it) }
            data.sort?.let { appendQueryParameter("sort", it) }
            data.priceMin?.let { appendQueryParameter("price_min", it.toString()) }
            data.priceMax?.let { appendQueryParameter("price_max", it.toString()) }
            // A filter key may repeat: every value of every Param becomes its own query parameter
            // under the same name.
            data.filters?.forEach { (title, values) -> values.forEach { param -> param.getValues()?.forEach { value -> appendQueryParameter(title, value) } } }
        }.toString()

        fun toAuctionDeeplink(): String = arrayListOf<Pair<String, String>>().apply {
            data.filters?.forEach { (title, values) -> values.forEach { param -> param.getValues()?.forEach { value -> add(Pair(title, value)) } } }
            // Unlike the adverts link, the filters come first and the id last. The Kotlin pairs
            // are converted to android.util.Pair for URL.AUCTION.
            id.let { if (it > 0L) add(Pair("id", it.toString())) }
        }.map { android.util.Pair(it.first, it.second) }.let { params -> URL.AUCTION(params) }

        data class Data(
            @SerializedName("category_id") val categoryId: Int?,
            @SerializedName("filters") val filters: Map<String, List<Param>>?,
            @SerializedName("region_id") val regionId: Int?,
            @SerializedName("is_auction") val isAuction: Boolean?,
            @SerializedName("tabs") val tabs: List<String>?,
            @SerializedName("sort") val sort: String?,
            @SerializedName("term") val term: String?,
            @SerializedName("price_min") val priceMin: Long?,
            @SerializedName("price_max") val priceMax: Long?
        ) {

            data class Param(
                @SerializedName("value") private val _value: String,
                @SerializedName("value_id") private val _valueId: String?
            ) {
                /**
                 * A bracketed list is unpacked by stripping the quotes and brackets and then
                 * splitting on the separator, so the value ["a","b"] becomes a and b. Any other
                 * value is returned as a one-element list.
                 */
                fun getValues(): List<String>? = if (_value.startsWith("[") && _value.endsWith("]")) {
                    _value.replace("[\"", "").replace("\"]", "").replace("\",\"]", "").split("\",\"").takeIf { it.isNotEmpty() }
                } else listOf(_value)
            }
        }
    }
}
