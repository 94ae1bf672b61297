/*
 * Holds the mutable state of an advert search: text, category, region, sort, period, source,
 * auction flag, start date and a string map of filters. Every setter here except subscriptionId's
 * own, and addFilter, writes -1 into subscriptionId, so any change detaches the request from a
 * saved subscription. Price bounds live in the filter map, and asApiParams merges that map with
 * the scalar fields.
 */
package ng.jiji.app.ui.adverts.filters

class SearchRequest {
    var text: String? = null
            set(value) {
                field = value
                subscriptionId = -1
            }
    /**
     * Keeps a value other than -1 only while nothing else in the request changes.
     */
    var subscriptionId = -1
    var categoryId = 0
            set(value) {
                field = value
                subscriptionId = -1
            }
    var regionId = 0
            set(value) {
                field = value
                subscriptionId = -1
            }
    var sort: String? = null
            set(value) {
                field = value
                subscriptionId = -1
            }
    val filters = mutableMapOf<String, String>()
    var period: String? = null
            set(value) {
                field = value
                subscriptionId = -1
            }
    var isAuction = false
            set(value) {
                field = value
                subscriptionId = -1
            }
    var startDate: Long = 0L
            set(value) {
                field = value
                subscriptionId = -1
            }
    var source: String? = null
            set(value) {
                field = value
                subscriptionId = -1
            }

    constructor() {}
    constructor(categoryId: Int, filters: Map<String, String>) {
        this.categoryId = categoryId
        // Filters are copied straight into the map, not through addFilter.
        this.filters.putAll(filters)
    }

    constructor(other: SearchRequest) {
        text = other.text
        categoryId = other.categoryId
        regionId = other.regionId
        sort = other.sort
        period = other.period
        source = other.source
        filters.putAll(other.filters)
        // The start date is not copied; the copy starts at 0.
        startDate = 0L
        isAuction = other.isAuction
        // Must come last, because each assignment above runs a setter that writes -1 here.
        subscriptionId = other.subscriptionId
    }

    /**
     * Reads 0 when the key is missing or not a valid long; setting 500 stores "500", while setting
     * 0 or less removes the key.
     */
    var priceMin: Long
        get() = filters["price_min"]?.toLongOrNull() ?: 0L
        set(value) = addFilter("price_min", if (value > 0) "$value" else null)

    var priceMax: Long
        get() = filters["price_max"]?.toLongOrNull() ?: 0L
        set(value) = addFilter("price_max", if (value > 0) "$value" else null)

    // A price range with both bounds set counts as a single filter
    fun filtersCount(): Int {
        // With price_min, price_max and brand set, the size is 3 and the count is 2.
        return if (priceMin > 0 && priceMax > 0) {
            filters.size - 1
        } else {
            filters.size
        }
    }

    /**
     * Category, region and auction flag are kept.
     */
    fun clearFilters() {
        filters.clear()
        subscriptionId = -1
        startDate = 0L

        sort = null
        period = null
        source = null
        text = null
    }

    fun hasFilters(): Boolean {
        return filters.isNotEmpty()
    }

    fun addFilter(key: String, value: String?) {
        // A null value removes the key rather than storing null.
        if (value == null) {
            filters.remove(key)
        } else {
            filters[key] = value
        }
        subscriptionId = -1
    }

    /**
     * The request as the saved-search API takes it: the filters (a JSON array text for several
     * values) with the category, region, search term, sort and period; unset ones are left out.
     */
    fun asApiParams(): Map<String, String> = LinkedHashMap(filters).apply {
        // Works on a copy, so the filters map is untouched, and these keys overwrite a filter with
        // the same name. Zero ids and blank text are left out, and text such as " phone " is sent
        // as "phone".
        if (categoryId > 0) put("category_id", categoryId.toString())
        if (regionId > 0) put("region_id", regionId.toString())
        text?.trim()?.takeIf { it.isNotEmpty() }?.let { put("term", it) }
        sort?.let { put("sort", it) }
        period?.let { put("period", it) }
    }

    override fun toString(): String {
        // Null text, sort, period and source print as empty strings.
        return "$subscriptionId, $categoryId, $regionId, $startDate, ${text ?: ""}, ${sort ?: ""}, ${period ?: ""}, ${source ?: ""}, $filters"
    }
}
