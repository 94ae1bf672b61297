package ng.jiji.app.ui.auctions

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.fields.FilterIconsProvider
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.auctions.adapter.AuctionFinishedItemViewHolder
import ng.jiji.app.ui.auctions.adapter.AuctionsItemListAdapter
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.bl_entities.fields.UnknownFieldValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.regions.providers.IRegionsProvider
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import timber.log.Timber

class AuctionsViewModel(
    private val gsonProvider: GsonProvider,
    private val ctrTracker: ListingCTRTracker,
    private val regionsProvider: IRegionsProvider,
    private val eventLogger: IEventsLogger,
    private val configProvider: ConfigProvider
) : BaseViewModel() {

    private var filters: List<AuctionFiltersResponse.Filter>? = null

    private var request: SearchRequest = SearchRequest(loadSort = false)

    private var tab: String? = null

    private var sorts: List<SortOrder> = emptyList()

    private fun createQuickFilter(
        params: AuctionFiltersResponse.Filter,
        searchRequest: SearchRequest
    ): QuickFilterItem? {
        val icon = FilterIconsProvider.getFilterIcon(params.slug)
        return when (params.visualType) {
            "select" -> {
                val currentValue = searchRequest.filters[params.slug]
                QuickFilterItem.Select(
                    slug = params.slug,
                    label = params.label,
                    nullItemLabel = params.placeholder,
                    parentFilterSlug = params.parentSlug,
                    iconResId = icon,
                    possibleValues = params.values,
                    value = currentValue?.let { strValue ->
                        params.values.find { it.name == strValue } ?: UnknownFieldValue(strValue)
                    }
                )
            }
            "price_range" -> {
                // If the range gives no slug, one is built from the filter slug, for example
                // "price" becomes "price__min" and "price__max".
                val priceMinSlug = params.range?.min?.slug ?: "${params.slug}__min"
                val priceMaxSlug = params.range?.max?.slug ?: "${params.slug}__max"
                QuickFilterItem.PriceRange(
                    slug = params.slug,
                    minSlug = priceMinSlug,
                    maxSlug = priceMaxSlug,
                    label = params.label,
                    iconResId = icon,
                    currencySymbol = configProvider.prefs.currencySymbol,
                    possibleMinValue = params.range?.min?.limit,
                    possibleMaxValue = params.range?.max?.limit,
                    null,
                    minValue = searchRequest.priceMin.takeIf { it > 0 },
                    maxValue = searchRequest.priceMax.takeIf { it > 0 }
                )
            }
            "slider" -> {
                // Slider bounds are read from the request filters under these slugs. A value that
                // does not parse as a number becomes null.
                val minSlug = params.range?.min?.slug ?: "${params.slug}__min"
                val maxSlug = params.range?.max?.slug ?: "${params.slug}__max"
                QuickFilterItem.Slider(
                    slug = params.slug,
                    minSlug = minSlug,
                    maxSlug = maxSlug,
                    label = params.label,
                    iconResId = icon,
                    possibleMinValue = params.range?.min?.limit,
                    possibleMaxValue = params.range?.max?.limit,
                    minValue = searchRequest.filters[minSlug]?.toLongOrNull(),
                    maxValue = searchRequest.filters[maxSlug]?.toLongOrNull()
                )
            }
            "multiselect" -> {
                val currentValue = searchRequest.filters[params.slug]
                // Stored either as a JSON array of names or as a single name
                val currentValues = currentValue?.let { strValue ->
                    val parsedValues = if (strValue.startsWith("[")) {
                        val listType = object : TypeToken<List<String>>() {}.type
                        // A malformed JSON array is logged, and then checkNotNull throws
                        // IllegalStateException, so it is not treated as "no selection".
                        checkNotNull(
                            try {
                                gsonProvider.gson.fromJson<List<String>>(strValue, listType)
                            } catch (e: JsonParseException) {
                                Timber.e(e)
                                null
                            }
                        )
                    } else {
                        listOf(strValue)
                    }
                    parsedValues.map { name ->
                        params.values.find { it.name == name } ?: UnknownFieldValue(name)
                    }
                        .toSet()
                } ?: emptySet()

                QuickFilterItem.MultiSelect(
                    slug = params.slug,
                    label = params.label,
                    nullItemLabel = params.placeholder,
                    iconResId = icon,
                    possibleValues = params.values,
                    parentFilterSlug = params.parentSlug,
                    values = currentValues
                )
            }
            "sort_order" -> {
                val currentSort = searchRequest.sort
                QuickFilterItem.Sort(
                    prefsParamName = configProvider.prefs.listingParams.sortParamName,
                    possibleValues = sorts,
                    value = sorts.find { it.slug == currentSort }
                )
            }
            else -> null
        }
    }

    private fun onMultiSelectClick(multiSelect: QuickFilterItem.MultiSelect) {
        launch(Dispatchers.Default) {
            val parentFilter2 = filters?.firstOrNull { it.slug == multiSelect.slug }
            val filterCopy2 = if (multiSelect.possibleValues.isNotEmpty()) {
                multiSelect
            } else {

                // When a filter arrives without values, they are loaded on demand. A null result
                // means the load failed, so an error is shown and no picker opens.
                val possibleValues = loadFilterValues(multiSelect.slug)

                if (possibleValues != null) {
                    multiSelect.copy(possibleValues = possibleValues)
                } else {
                    showMessage(R.string.connection_error)
                    return@launch
                }
            }
            // Selected values are matched by name onto the current possibleValues, so only items
            // from that list are kept. Names missing from the list, including UnknownFieldValue
            // entries, are dropped. A null selection stays null.
            filterCopy2.values = filterCopy2.values?.map { it.name }?.toSet()
                ?.let { values ->
                    filterCopy2.possibleValues.filter { it.name in values }.toSet()
                }

            when {
                // An empty list after loading means the values depend on a parent filter that has
                // not been chosen yet.
                filterCopy2.possibleValues.isEmpty() -> {
                    val parentSlug = filterCopy2.parentFilterSlug
                    val parentFilter = if (parentSlug != null) {
                        filters?.firstOrNull { it.slug == parentSlug }
                    } else {
                        null
                    }

                    event(
                        ShowMessageChooseParentFilter(
                            fieldLabel = filterCopy2.label,
                            parentName = parentFilter?.label
                        )
                    )
                }
                // Short lists fit in a dialog, longer ones open the full-screen picker
                filterCopy2.possibleValues.size <= 6 -> {
                    event(ShowMultiSelectDialog(filterCopy2))
                }
                else -> {
                    event(
                        OpenMultiSelectActivity(
                            MultiSelectFilterActivityContract.Input(
                                requestCode = parentFilter2!!.slug.hashCode(),
                                slug = parentFilter2!!.slug,
                                label = parentFilter2!!.label,
                                nullItemLabel = parentFilter2!!.placeholder,
                                possibleValues = filterCopy2.possibleValues,
                                currentValue = filterCopy2.values
                            )
                        )
                    )
                }
            }
        }
    }

    private fun onSelectClick(select: QuickFilterItem.Select) {
        launch(Dispatchers.Default) {
            val filterCopy = if (select.possibleValues.isNotEmpty()) {
                select
            } else {
                val possibleValues = loadFilterValues(select.slug)
                if (possibleValues != null) {
                    select.copy(possibleValues = possibleValues)
                } else {
                    showMessage(R.string.connection_error)
                    return@launch
                }
            }
            if (filterCopy.possibleValues.isEmpty()) {
                val parentSlug = filterCopy.parentFilterSlug
                val parentFilter = if (parentSlug != null) {
                    filters?.firstOrNull { it.slug == parentSlug }
                } else {
                    null
                }
                event(
                    ShowMessageChooseParentFilter(
                        fieldLabel = filterCopy.label,
                        parentName = parentFilter?.label
                    )
                )
            } else {
                event(ShowSelectDialog(filterCopy))
            }
        }
    }

    fun onTabClick(auctionTab: AuctionTab) {
        // Clicking the tab that is already active does nothing, so the search is not restarted.
        if (tab == auctionTab.value) {
            return
        }
        tab = auctionTab.value
        searchFirst()
    }

    private fun trackFilterChosen(filterName: String, useful: Boolean) {
        // A useful choice logs the whole current filter set. A cleared choice logs only the filter
        // name.
        if (useful) {
            eventLogger.log(
                ng.jiji.analytics.events.Event.AuctionUseDropDownFilter(
                    listType = 29,
                    serp = 6,
                    selectedFilters = request.filters.toList()
                )
            )
        } else {
            eventLogger.log(
                ng.jiji.analytics.events.Event.AuctionCancelDropDownFilter(
                    listType = 29,
                    serp = 6,
                    filterName = filterName
                )
            )
        }
    }

    fun onAction(action: Action) {
        when (action) {
            is AuctionFinishedItemViewHolder.OnAuctionClick -> onAuctionClick(action.auction)
            is AuctionsItemListAdapter.OnAuctionShown -> {
                ctrTracker.trackVisibleAds(
                    ads = listOf(action.auction),
                    isAuction = true
                )
            }
            is FilterAction.RegionChanged -> {
                // A null region maps to id 0, both in the request and in the stored default
                // region.
                request.regionId = action.region?.id ?: 0
                regionsProvider.setUserDefaultRegionId((action.region?.id ?: 0))
                // Only a positive region id counts as a useful choice.
                val useful = action.region?.id?.takeIf { it > 0 } != null
                trackFilterChosen("region_id", useful)
                searchFirst()
            }
            is FilterAction.RangeFilterPicked -> {
                // The whole request is replaced by the one carried in the action, not merged.
                request = action.request
                trackFilterChosen(
                    filterName = action.name ?: "range",
                    useful = action.min != null || action.max != null
                )
                searchFirst()
            }
            is FilterAction.SelectFilterPicked -> {
                // An id of -1 marks the "no value" entry, so picking it clears the filter and is
                // tracked as not useful.
                val value = action.value?.takeIf { it.id != -1 }
                trackFilterChosen(action.name, value != null)
                request.addFilter(action.name, value?.name)
                // A changed parent filter invalidates its dependent filter
                filters?.firstOrNull { it.parentSlug == action.name }?.also {
                    request.addFilter(it.slug, null)
                }
                searchFirst()
            }
            is FilterAction.MultiSelectFilterPicked -> {
                // An empty or null selection stores null, which clears the filter. Otherwise names
                // a and b are stored as ["a","b"], the same format the multiselect parser reads
                // back.
                val value = action.values?.takeIf { it.isNotEmpty() }
                    ?.let { JSONArray(it.map { it.name }).toString() }
                request.addFilter(action.name, value)
                trackFilterChosen(action.name, action.values?.isNotEmpty() == true)
                searchFirst()
            }
            is FilterAction.SortFilterChanged -> {
                request.sort = action.filter.value?.slug
                eventLogger.log(
                    ng.jiji.analytics.events.Event.AuctionSelectSortOrder(
                        listType = 29,
                        serp = 6,
                        sort = request.sort ?: ""
                    )
                )
                searchFirst()
            }
        }
    }

}
