/*
 * Translates search state into filter requests and user filter choices back into a mutable
 * SearchRequest. refreshFilters asks the Api for the category's dynamic filters and records the
 * outcome in the manager's fields. The other public methods edit the SearchRequest they are given
 * in place. applyFilter, clearFilter and applyInListFilter write or remove one quick-filter or
 * list value. For top-selection chips, findActiveTopSelectionValues reads the request to decide
 * which chip values are on, and toggleTopSelection uses that to add or remove a value and rebuild
 * the affected request fields.
 */
package ng.jiji.app.ui.adverts

import android.util.Pair
import ng.jiji.app.api.Api
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.utils.map
import ng.jiji.bl_entities.filters.AdsListingSortParams
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel
import ng.jiji.bl_entities.filters.SortOrder
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * Keeps no filter data of its own beyond the last refresh outcome. Every other method works only
 * on the request and lists passed in, plus the injected converter for URL building, quick-filter
 * mapping and Gson (de)serialisation.
 */
class FiltersManager @Inject constructor(
        private val converter: AdvertsConverter,
        private val api: Api
) {

    /**
     * Reset to false at the start of every refreshFilters call and set to true only when that
     * call's Api result is not a success, so it reflects the latest refresh alone.
     */
    var loadingError: Boolean = false

    /**
     * Query parameters built for the latest refresh. Set before the Api call and put back to null
     * if the call fails.
     */
    private var currentParams: List<Pair<String, String>>? = null
    /**
     * Category of the latest refresh, or 0 after a failed one.
     */
    private var currentCategoryId = 0

    /**
     * Returns null when the Api result is not a success, otherwise the three parts of the
     * response. The manager's fields are overwritten before the call, so a failure leaves them in
     * their reset state rather than holding the previous refresh.
     */
    fun refreshFilters(request: SearchRequest, sortParams: AdsListingSortParams): FiltersData? {
        var filtersData: FiltersData? = null

        // The converter combines the request with the listing's sort parameters into the
        // name/value pairs sent to the Api.
        val params = converter.toFiltersUrl(request, sortParams)
        currentParams = params
        currentCategoryId = request.categoryId
        loadingError = false

        val result = api.getDynamicFilters(request.categoryId, params)
        if(result.isSuccess) {
            val data = result.result
            filtersData = FiltersData(
                    data.filtersData,
                    data.topSelectionFilters,
                    data.sortOrders
            )
        } else {
            // Failure clears the stored parameters and category so they do not describe a request
            // that produced no filters.
            loadingError = true
            currentParams = null
            currentCategoryId = 0
        }

        return filtersData
    }

    /**
     * A value counts as active only if every key in its filters JSON agrees with the request; any
     * single mismatch returns false straight away, and an empty filters object is therefore always
     * active. For example, {"price_max": 50000} is active exactly when request.priceMax is 50000.
     */
    private fun isTopSelectionItemActive(filters: JSONObject, request: SearchRequest): Boolean {
        filters.keys().forEach { key ->
            when(key) {
                "price_min" -> if(request.priceMin != filters.optLong(key, 0)) {
                    return false
                }
                "price_max" -> if(request.priceMax != filters.optLong(key, 0)) {
                    return false
                }
                "region_id" -> if(request.regionId != filters.optInt(key, 0)) {
                    return false
                }
                "category_id" -> if(request.categoryId != filters.optInt(key, 0)) {
                    return false
                }
                "sort" -> if(request.sort != filters.optString(key)) {
                    return false
                }
                "period" -> if(request.period != filters.optString(key)) {
                    return false
                }
                "query" -> if(request.text != filters.optString(key)) {
                    return false
                }
                else -> {
                    // Any key outside the fixed request fields is looked up in the request's
                    // generic filters map by the same name.
                    val filter = request.filters[key]
                    when {
                        // Presence must agree: a JSON null in the value needs the key absent from
                        // the request, and a non-null value needs it present.
                        filters.isNull(key) != (filter == null) -> return false
                        filter != null -> {
                            val value = filters.optString(key)

                            // A request value wrapped in brackets is a JSON array of selected
                            // options. The value is active if all of its own options are among
                            // them, so "red" is active against ["red","blue"].
                            if(filter.startsWith("[") && filter.endsWith("]")) {
                                val currentValues: Set<String> =
                                        if (value.startsWith("[")) {
                                            val values = JSONArray(value)
                                            values.map { it.toString() }.toSet()
                                        } else {
                                            setOf(value)
                                        }
                                val possibleValues: Set<String> = JSONArray(filter).map { it.toString() }.toSet()

                                if(!possibleValues.containsAll(currentValues)) {
                                    return false
                                }
                            } else if(value != filter) {
                                return false
                            }
                        }
                    }
                }
            }
        }

        return true
    }

    /**
     * Decides whether the trailing "other" entry of a section is on, meaning the request carries a
     * value that no concrete chip accounts for. Fixed fields count as set when non-zero or
     * non-null. A generic filter key counts when it is present and either no concrete value
     * matched, or, for multi-select, the request's array holds more elements than the matched
     * values. Keys not listed here, including "query", never make it active.
     */
    private fun isOtherTopSelectionItemActive(
            filterName: String,
            multiSelect: Boolean,
            activeFilters: Collection<ITopSelectionValue>,
            request: SearchRequest
    ): Boolean {
        when (filterName) {
            "price_min" -> return request.priceMin > 0L
            "price_max" -> return request.priceMax > 0L
            "region_id" -> return request.regionId > 0
            "category_id" -> return request.categoryId > 0
            "sort" -> return request.sort != null
            "period" -> return request.period != null
            else -> if (request.filters.containsKey(filterName)) {
                // With no concrete chip matching, any value stored under this filter name must
                // come from somewhere else, so the other entry is on.
                if (activeFilters.isEmpty()) return true
                if (multiSelect) {
                    val filterValue = request.filters[filterName]
                    if (filterValue != null && filterValue.startsWith("[") && filterValue.endsWith("]")) {
                        val set = JSONArray(filterValue)
                        // Example: request holds ["a","b","c"] and two chips matched, so 3 > 2
                        // leaves an unexplained value and the other entry is on.
                        if (set.length() > activeFilters.size) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Writes one quick-filter choice into the request. Missing numeric bounds become 0 and missing
     * slugs become null, the same values isOtherTopSelectionItemActive treats as unset.
     */
    fun applyFilter(
        request: SearchRequest,
        filter: QuickFilterItem
    ) {
        when(filter) {
            is QuickFilterItem.PriceRange -> {
                request.priceMin = filter.minValue ?: 0
                request.priceMax = filter.maxValue ?: 0
            }
            is QuickFilterItem.Slider -> {
                // Slider bounds go into two separate generic keys; a null bound is passed to
                // addFilter as null rather than a number.
                request.addFilter(filter.slugMin, filter.minValue?.toString())
                request.addFilter(filter.slugMax, filter.maxValue?.toString())
            }
            is QuickFilterItem.Select -> {
                request.addFilter(
                    key = filter.slug,
                    value = filter.value?.takeIf { it.id != -1 }?.name
                )
            }
            is QuickFilterItem.MultiSelect -> {
                request.addFilter(
                    key = filter.slug,
                    value = filter.values?.let { values -> JSONArray(values.map {it.name}).toString() }
                )
            }
            is QuickFilterItem.SearchPeriod -> request.period = filter.value?.slug
            is QuickFilterItem.RegionFilter -> request.regionId = filter.value?.id ?: 0
            is QuickFilterItem.CategoryFilter -> request.categoryId = filter.value?.id ?: 0
            is QuickFilterItem.Sort -> request.sort = filter.value?.slug
        }
    }

    // is selected now
    private fun toggleMultiTopSelection(
            filter: AdvertsItem.TopSelectionItem,
            request: SearchRequest,
        item: ITopSelectionValue
    ): Boolean {
        // The current selection is derived from the request, not stored. If removing the item
        // succeeds it was active, so this branch deselects it.
        val selected = findActiveTopSelectionValues(filter, request).toMutableSet()
        if(selected.remove(item)) {
            // When other values stay selected in a multi-select section, the request fields are
            // rebuilt from the remaining ones instead of simply cleared.
            if(filter.isMultiSelect && selected.isNotEmpty()) {
                // recreate possible filters values for this item
                val filters: MutableMap<String, MutableSet<String>> = mutableMapOf()
                selected.forEach {
                    if(it is OtherSelectionFilterViewModel) {
                        val filterName = it.filterName
                        if(filterName != null) {
                            val filterValue = request.filters[filterName]
                            if(filterValue != null) {
                                // For an other entry, the stored array is parsed, the removed
                                // item's value for that filter name is dropped from it, and what
                                // remains is carried over.
                                var values = converter.gson.fromJson<List<String>?>(filterValue)
                                    ?.toMutableList()
                                    ?: mutableListOf()
                                val removedValue = item.filters?.optString(filterName)
                                if(removedValue != null) {
                                    values.remove(removedValue)
                                }
                                filters.getOrPut(filterName) { mutableSetOf() }.apply {
                                    addAll(values)
                                }
                            }
                        }
                    } else {
                        // Concrete values write fixed fields straight into the request and collect
                        // generic keys, so chips sharing a key merge into one set.
                        it.filters.keys().forEach {  key ->
                            when (key) {
                                "price_min" -> {
                                    request.priceMin = it.filters.optLong(key)
                                }
                                "price_max" -> {
                                    request.priceMax = it.filters.optLong(key)
                                }
                                "region_id" -> {
                                    request.regionId = it.filters.optInt(key)
                                }
                                "category_id" -> {
                                    request.categoryId = it.filters.optInt(key)
                                }
                                "query" -> {
                                    request.text = it.filters.optString(key)
                                }
                                "sort" -> {
                                    request.sort = it.filters.optString(key)
                                }
                                "period" -> {
                                    request.period = it.filters.optString(key)
                                }
                                else -> {
                                    val value = it.filters.optString(key)
                                    filters.getOrPut(key) { mutableSetOf() }.add(value)
                                }
                            }
                        }
                    }
                }

                // Each collected key is written back as a JSON list, replacing what the request
                // held for that key.
                filters.forEach {
                    request.addFilter(it.key, converter.gson.toJson(
                            it.value.toList(),
                            MutableList::class.java
                    ))
                }
            } else {
                // Deselecting the last value, or any value of a non-multi section, clears every
                // key the item sets: fixed fields go to 0 or null, and generic keys are passed to
                // addFilter as null.
                item.filters.keys().forEach {  key ->
                    when(key) {
                        "price_min" -> {
                            request.priceMin = 0
                        }
                        "price_max" -> {
                            request.priceMax = 0
                        }
                        "query" -> {
                            request.text = null
                        }
                        "region_id" -> {
                            request.regionId = 0
                        }
                        "category_id" -> {
                            request.categoryId = 0
                        }
                        "sort" -> {
                            request.sort = null
                        }
                        "period" -> {
                            request.period = null
                        }
                        else -> {
                            request.addFilter(key, null)
                        }
                    }
                }
            }
        } else {
            // The item was not active, so it joins the selection and all request fields are
            // rebuilt from the union. For example, chips {"color":"red"} and {"color":"blue"} give
            // color = ["red","blue"], in insertion order, because the sets are linked hash sets.
            selected.add(item)

            // recreate possible filters values for this item
            val filters: MutableMap<String, MutableSet<String>> = mutableMapOf()
            selected.forEach {
                if(it is OtherSelectionFilterViewModel) {
                    val filterName = it.filterName
                    if(filterName != null) {
                        // An other entry keeps every value the request already holds for its
                        // filter, so unmatched selections survive the rebuild.
                        val filterValue = request.filters[filterName]
                        if(filterValue != null) {
                            filters.getOrPut(filterName) { mutableSetOf() }.addAll(
                                converter.gson.fromJson<List<String>?>(filterValue) ?: emptyList()
                            )
                        }
                    }
                } else {
                    it.filters.keys().forEach {  key ->
                        when (key) {
                            "price_min" -> {
                                request.priceMin = it.filters.optLong(key)
                            }
                            "price_max" -> {
                                request.priceMax = it.filters.optLong(key)
                            }
                            "region_id" -> {
                                request.regionId = it.filters.optInt(key)
                            }
                            "category_id" -> {
                                request.categoryId = it.filters.optInt(key)
                            }
                            "query" -> {
                                request.text = it.filters.optString(key)
                            }
                            "sort" -> {
                                request.sort = it.filters.optString(key)
                            }
                            "period" -> {
                                request.period = it.filters.optString(key)
                            }
                            else -> {
                                val value = it.filters.optString(key)
                                filters.getOrPut(key) { mutableSetOf() }.add(value)
                            }
                        }
                    }
                }
            }

            filters.forEach {
                request.addFilter(it.key, converter.gson.toJson(
                        it.value.toList(),
                        MutableList::class.java
                ))
            }

            // True means the item is now selected; the false at the end means it was just
            // deselected.
            return true
        }

        return false
    }

    // is selected now
    fun toggleTopSelection(request: SearchRequest, topSelectionFilters: List<AdvertsItem.TopSelectionItem>, item: ITopSelectionValue): Boolean {
        // The owning section is the first one whose possible values contain the item. Without one,
        // the request is left unchanged and false is returned.
        val section = topSelectionFilters.find { it.possibleValues.contains(item) }

        if(section != null) {
            // Multi-select sections get the merging logic; single-select sections below allow at
            // most one value.
            if(section.isMultiSelect) {
                section.also { filter ->
                    return toggleMultiTopSelection(filter, request, item)
                }
            } else {
                val selected = findActiveTopSelectionValues(section, request).toMutableSet()
                // Deselecting clears each key of the item, in the same way as the multi-select
                // path.
                if (selected.remove(item)) {
                    item.filters.keys().forEach {
                        when (it) {
                            "price_min" -> {
                                request.priceMin = 0
                            }
                            "price_max" -> {
                                request.priceMax = 0
                            }
                            "query" -> {
                                request.text = null
                            }
                            "region_id" -> {
                                request.regionId = 0
                            }
                            "category_id" -> {
                                request.categoryId = 0
                            }
                            "sort" -> {
                                request.sort = null
                            }
                            "period" -> {
                                request.period = null
                            }
                            else -> {
                                request.addFilter(it, null)
                            }
                        }
                    }
                    return false
                } else {
                    // Selecting replaces whatever was active with this single item, so only its
                    // keys are written.
                    selected.apply {
                        clear()
                        add(item)
                    }

                    // recreate possible filters values for this item
                    val filters: MutableMap<String, MutableSet<String>> = mutableMapOf()
                    selected.forEach {
                        it.filters.keys().forEach {  key ->
                            when (key) {
                                "price_min" -> {
                                    request.priceMin = it.filters.optLong(key)
                                }
                                "price_max" -> {
                                    request.priceMax = it.filters.optLong(key)
                                }
                                "region_id" -> {
                                    request.regionId = it.filters.optInt(key)
                                }
                                "category_id" -> {
                                    request.categoryId = it.filters.optInt(key)
                                }
                                "query" -> {
                                    request.text = it.filters.optString(key)
                                }
                                "sort" -> {
                                    request.sort = it.filters.optString(key)
                                }
                                "period" -> {
                                    request.period = it.filters.optString(key)
                                }
                                else -> {
                                    val value = it.filters.optString(key)
                                    filters.getOrPut(key) { mutableSetOf() }.add(value)
                                }
                            }
                        }
                    }

                    // Single-select writes the one collected value as a plain string, not a JSON
                    // array.
                    filters.forEach {
                        request.addFilter(it.key, it.value.first())
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Concrete values are matched against the request one by one, and
     * OtherSelectionFilterViewModel entries are never matched here. Only the section's last entry
     * is then considered as the other entry, so an other entry in any other position is never
     * reported.
     */
    fun findActiveTopSelectionValues(filter: AdvertsItem.TopSelectionItem, request: SearchRequest): Set<ITopSelectionValue> {
        val values: MutableSet<ITopSelectionValue> = filter.possibleValues.filter {
            val otherViewModel = it as? OtherSelectionFilterViewModel
            if(otherViewModel == null) {
                isTopSelectionItemActive(it.filters, request)
            } else {
                false
            }
        }.toMutableSet()

        // The other entry is checked when nothing concrete matched, or always for multi-select,
        // where it can be on alongside concrete chips.
        if(values.isEmpty() || filter.isMultiSelect) {
            val lastItem = filter.possibleValues.lastOrNull()
            if(lastItem is OtherSelectionFilterViewModel) {
                if(isOtherTopSelectionItemActive(
                                filterName = lastItem.filterName.orEmpty(),
                                multiSelect = filter.isMultiSelect,
                                activeFilters = values,
                                request = request
                        )) {
                    values.add(lastItem)
                }
            }
        }

        return values
    }

    /**
     * Removes entries directly from the request's filters map. A slider drops its min key, its max
     * key and its own slug, because any of them may hold the value.
     */
    fun clearFilter(request: SearchRequest, filter: QuickFilterItem) {
        when (filter) {
            is QuickFilterItem.PriceRange -> {
                request.priceMin = 0
                request.priceMax = 0
            }
            is QuickFilterItem.Slider -> {
                request.filters.let {
                    it.remove(filter.slugMin)
                    it.remove(filter.slugMax)
                    it.remove(filter.slug)
                }
            }
            is QuickFilterItem.Select -> {
                request.filters.remove(filter.slug)
            }
            is QuickFilterItem.MultiSelect -> {
                request.filters.remove(filter.slug)
            }
            is QuickFilterItem.SearchPeriod -> request.period = null
            is QuickFilterItem.RegionFilter -> request.regionId = 0
            is QuickFilterItem.CategoryFilter -> request.categoryId = 0
            is QuickFilterItem.Sort -> request.sort = null
        }
    }

    /**
     * Prefers the quick-filter route: it finds the filter definition by name and lets the
     * converter build a QuickFilterItem, which applyFilter then writes. applyFilter returns Unit,
     * so the fallback below runs only when no definition matches or the converter returns null.
     */
    fun applyInListFilter(
            filterValue: FilterValue,
            request: SearchRequest,
            allFilters: List<FilterParams>?, // used to get actual filter object
            configParams: AdsListingSortParams,
            timePeriods: List<SearchTimePeriod>?,
            sortOrders: List<SortOrder>?
    ) {
        if(allFilters?.find {
                    it.name == filterValue.filterName
                }?.let {
                    converter.toQuickFilter(
                            params = it,
                            searchRequest = request,
                            listParams = configParams,
                            periods = timePeriods,
                            sorts = sortOrders,
                            filterValue = filterValue
                    )
                }?.let {
                    applyFilter(
                            request = request,
                            filter = it
                    )
                } == null) {
            when(filterValue) {
                is FilterValue.Exact -> request.addFilter(filterValue.filterName, filterValue.value)
                is FilterValue.Range -> {
                    // A range falls back to two suffixed keys; for a filter named "year" these are
                    // year_min and year_max.
                    request.addFilter("${filterValue.filterName}_min", filterValue.minValue?.toString())
                    request.addFilter("${filterValue.filterName}_max", filterValue.maxValue?.toString())
                }
                is FilterValue.Multi -> {
                    request.addFilter(filterValue.filterName, filterValue.values?.let {
                        // Multi values fall back to a JSON list string, the same array form the
                        // top-selection code parses.
                        converter.gson.toJson(it, MutableList::class.java)
                    })
                }
            }
        }
    }

    /**
     * Clears, depth first, every filter whose parentSlug chain leads back to parentFilterName,
     * passing null to addFilter for each. A null filter list does nothing.
     */
    fun clearChildFilters(request: SearchRequest, parentFilterName: String, allFilters: List<FilterParams>?) {
        allFilters?.filter { it.parentSlug == parentFilterName }?.forEach { filter ->
            request.addFilter(filter.name, null)

            clearChildFilters(request, filter.name, allFilters)
        }
    }
}
