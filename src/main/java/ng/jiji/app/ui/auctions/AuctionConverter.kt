/*
 * Converts between auction deep links and SearchRequest objects, and builds auction URLs from a
 * request or from a saved-search response. fromDeepLink maps known query keys onto request fields,
 * drops keys used only for routing, and stores every other key as a filter. The builders collect
 * key/value pairs, mostly from SearchRequestConverter.toGETParams, add auction-specific extras,
 * and pass the list to URL.AUCTION.
 */
package ng.jiji.app.ui.auctions

import android.net.Uri
import android.util.Pair
import com.google.gson.Gson
import javax.inject.Inject
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.response.SearchFavoritesResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter

data class AuctionConverter @Inject constructor (
    val gson: Gson,
    val searchRequestConverter: SearchRequestConverter,
    val configProvider: ConfigProvider
) {

    fun fromDeepLink(uri: Uri): SearchRequest {
        val request = SearchRequest()
        var id: Int? = null

        for (name in uri.queryParameterNames) {
            // getQueryParameter gives only the first value for a key, and keys without a value are
            // skipped.
            val value = uri.getQueryParameter(name) ?: continue

            when (name) {
                "id" -> id = value.toInt()
                "price_max" -> request.priceMax = value.toLong()
                "price_min" -> request.priceMin = value.toLong()
                "region_id" -> request.regionId = value.toInt()
                "query" -> {
                    // The query is appended to any text the request already holds, joined by a
                    // space.
                    request.text =
                        if (request.text.isNullOrBlank()) value
                        else request.text + " " + value
                }
                "sort" -> request.sort = value
                "slug", "soon", "parent_region_id" -> {
                    // components of the deeplink, should not be in the request
                }
                else -> {
                    // A repeated key is stored as one JSON array string, for example
                    // brand=a&brand=b becomes ["a","b"]; a single value is stored as plain text.
                    val values = uri.getQueryParameters(name)

                    if (values.size == 1) {
                        request.addFilter(name, value)
                    } else {
                        request.addFilter(name, gson.toJson(values))
                    }
                }
            }
        }

        // -1 marks a link with no subscription id.
        request.subscriptionId = id ?: -1

        searchRequestConverter.parseDeepLink(uri)?.let {
            it.filters.remove("slug")
            it.filters.remove("soon")
            it.filters.remove("parent_region_id")
        }

        return request
    }

    /**
     * Create deeplink in auction
     */
    fun createDeeplink(request: SearchRequest, tab: String? = null): String {
        val list = mutableListOf<kotlin.Pair<String, String>>()
        searchRequestConverter.toGETParams(request, configProvider.prefs.listingParams)?.forEach { pair ->
            list.add(pair.first to pair.second)
        }
        // Only positive ids are written, so the -1 set by fromDeepLink for a missing id does not
        // reach the URL.
        if (request.subscriptionId > 0) {
            list.add("id" to request.subscriptionId.toString())
        }
        if (tab != null) {
            list.add("tab" to tab)
        }

        // The Kotlin pairs are converted to android.util.Pair before being passed to URL.AUCTION.
        val url = URL.AUCTION(list.map { Pair(it.first, it.second) })
        return url
    }

    fun createDeeplink(search: SearchFavoritesResponse.Search): String {
        val list = mutableListOf<kotlin.Pair<String, String>>()
        // Each value of each filter is added as its own pair under the filter's key, so a filter
        // with several values repeats its key.
        search.data.filters?.map { (key, params) ->
            params.map { param ->
                param.getValues()?.forEach { value ->
                    list.add(key to value)
                }
            }
        }
        if (search.id > 0) {
            list.add("id" to search.id.toString())
        }

        val url = URL.AUCTION(list.map { Pair(it.first, it.second) })
        return url
    }

    fun toSearchUrl(request: SearchRequest, tab: String): String {
        val list = mutableListOf<kotlin.Pair<String, String>>()
        searchRequestConverter.toGETParams(request, configProvider.prefs.listingParams)?.forEach { pair ->
            list.add(pair.first to pair.second)
        }
        // Search URLs always carry soon=1 and slug=cars, the same keys fromDeepLink ignores when a
        // link is read back.
        list.add("soon" to "1")
        list.add("slug" to "cars")
        // The tab is sent only when there is no text; otherwise the query is sent instead.
        if (request.text.isNullOrBlank()) {
            list.add("tab" to tab)
        } else {
            list.add("query" to request.text!!)
        }
        request.sort?.let { sort ->
            list.add("sort" to sort)
        }
        // This runs last, so parent_region_id is removed even when toGETParams supplied it.
        list.removeAll { it.first == "parent_region_id" }

        val url = URL.AUCTION(list.map { Pair(it.first, it.second) })
        return url
    }
}
