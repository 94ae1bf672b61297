/*
 * Builds a flat request map from the search arguments and extra filters, keeping insertion order.
 */
package ng.jiji.app.api.model.request

import java.util.LinkedHashMap

class AuctionsSubscribeFiltersResultsRequest(
    query: String?,
    priceMin: Long?,
    priceMax: Long?,
    regionId: Int?,
    sort: String?,
    tab: String?,
    filters: Map<String, Any?>,
) : LinkedHashMap<String, Any?>() {
    init {
        query?.let { put("term", it) }
        priceMin?.let { put("price_min", it) }
        priceMax?.let { put("price_max", it) }
        regionId?.let { put("region_id", it) }
        sort?.let { put("sort", it) }
        tab?.let { put("tab", it) }
        // This runs last, so a filter key such as sort overrides the argument; the listed keys are
        // dropped, so filters {region_id=5} add nothing.
        putAll(filters.filterKeys { it !in listOf("slug", "region_id", "price_min", "price_max", "soon") })
    }
}
