/*
 * Backs a search-filters screen: it holds a SearchRequest, asks the API for the filters, ad count
 * and sort types that fit that request, and turns them into FiltersItem rows published through
 * uiState. Each user change (a clear, a picker result, a category or region choice) edits the
 * request, redraws rows at once from the cached filters, then calls refreshFilters to fetch again
 * and redraw. Pickers are opened by emitting events, and their results come back through the
 * on…Picked, onSelectResult and on…Selected callbacks. Arguments are read in onCreateViewModel,
 * before onShow starts the first load, and onShowAdsClick hands the request back as JSON.
 */
package ng.jiji.app.ui.filters

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.toQueryParams
import ng.jiji.app.api.model.response.AuctionFiltersResponse.Filter
import ng.jiji.app.api.model.response.FiltersResponse
import ng.jiji.app.api.model.response.SortType
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.fields.FilterIconsProvider
import ng.jiji.app.model.Text
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivityContract
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.categories.entities.Category
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.regions.entities.Region
import ng.jiji.regions.providers.IRegionProvider
import ng.jiji.utils.numbers.NumberRankFormat
import org.json.JSONObject
import timber.log.Timber

class FiltersViewModel @Inject constructor(
    val api: JijiApi,
    val converter: SearchRequestConverter,
    val configProvider: ConfigProvider,
    val gson: GsonProvider,
    val categoryProvider: ICategoriesProvider,
    val regionProvider: IRegionProvider
): BaseViewModel() {
    /**
     * Written only by showItems and exposed read-only as LiveData.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The search being edited and the only thing returned on finish; onRangeFilterPicked replaces
     * it as a whole.
     */
    private var request: SearchRequest = SearchRequest()
    /**
     * Found count from the last successful load; null before it and after onClearClick.
     */
    private var adsCount: Int? = null
    /**
     * When set, clearing the category falls back to this id, and the category row cannot be
     * cleared while it holds this id.
     */
    private var fixedTopCategoryId: Int? = null
    /**
     * Null until the first successful load: onShow reloads while it is null, refreshFilters then
     * shows blocking loading, and showItems builds no rows.
     */
    private var filters: List<Filter>? = null
    private var sorts: List<SortType>? = null
    /**
     * Kept so that starting a new refresh cancels the one still running.
     */
    private var filtersJob: Job? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // The argument is the request as JSON text, in the same form onShowAdsClick writes; a
        // malformed string makes JSONObject throw here.
        arguments?.get(ARG_REQUEST)?.let {
            request = converter.fromJSON(JSONObject(it))
        }
        // A missing or non-numeric value leaves no fixed top category.
        fixedTopCategoryId = arguments?.get(ARG_FIXED_TOP_CATEGORY_ID)?.toIntOrNull()
    }

    override fun onShow() {
        super.onShow()
        // Later shows keep the cached filters and do not reload.
        if (filters == null) {
            refreshFilters()
        }
    }

    /**
     * onFinish runs after the new filters are stored but before showItems, so it can prune the
     * request against the fresh list and the redraw shows the pruned state.
     */
    private fun refreshFilters(onFinish: suspend () -> Unit = {}) {
        filtersJob?.cancel()
        filtersJob = launch {
            // For example categoryId 5 gives the path part "/5"; 0 or below gives an empty string,
            // so no category segment is sent.
            val categoryId = request.categoryId.takeIf { it > 0 }?.let { "/$it" }.orEmpty()
            val params = converter.toGETParams(request, configProvider.prefs.listingParams)
                .map { it.first to it.second }
                .toQueryParams()
            // Only the first load blocks the screen; later loads keep the current rows usable.
            showLoading(
                if (filters == null) Loading.BLOCKING else Loading.NON_BLOCKING
            )
            val res = api.filters(categoryId, params)
            // Loading is hidden before error handling, so it is cleared whether the call succeeded
            // or failed.
            showLoading(Loading.NONE)
            val result = handleErrors(res)
            // On failure the cached filters, count and sorts stay as they were and onFinish is not
            // run.
            if (result is NetworkResult.Success) {
                val filtersRes = result.result as FiltersResponse
                filters = filtersRes.filters
                adsCount = filtersRes.found
                sorts = filtersRes.sort?.types
                onFinish()
                showItems()
            }
        }
    }

    /**
     * The row name is either a server filter slug or one of the FILTER_ constants, as set in
     * showItems; other actions are ignored.
     */
    fun onAction(action: Action) = when (action) {
        is FilterAction.FilterClick -> {
            openFilterPicker(action.item.name)
        }
        is FilterAction.ClearFilterClick -> {
            clearFilter(action.item.name)
        }
        else -> Unit
    }

    /**
     * Each branch edits the request, redraws with the old filters, then reloads so the count and
     * options match the new request.
     */
    private fun clearFilter(fieldName: String) {
        when (fieldName) {
            FILTER_CATEGORY -> {
                // With a fixed top category, clearing goes back to it rather than to all
                // categories.
                request.categoryId = fixedTopCategoryId ?: 0
                showItems()
                // After the reload, filter values that the new category no longer offers are
                // dropped.
                refreshFilters { removeOtherCategoryFilters() }
            }
            FILTER_REGION -> {
                request.regionId = 0
                showItems()
                refreshFilters()
            }
            FILTER_SORT -> {
                request.sort = null
                showItems()
                refreshFilters()
            }
            else -> {
                // Range filters keep their bounds under separate min and max slugs, so those keys
                // go along with the base key.
                filters?.firstOrNull { it.slug == fieldName }?.let { filter ->
                    filter.range?.min?.slug?.let { request.filters.remove(it) }
                    filter.range?.max?.slug?.let { request.filters.remove(it) }
                }
                request.filters.remove(fieldName)
                // Child filters whose parentSlug is this field lose their values too, since they
                // depended on it.
                clearDependantFilters(fieldName)
                showItems()
                refreshFilters()
            }
        }
    }

    /**
     * The built-in names are matched first; any other name is looked up by slug in the cached
     * filters, and an unknown slug or visual type does nothing.
     */
    private fun openFilterPicker(fieldName: String) {
        when (fieldName) {
            FILTER_SORT -> {
                val sort = request.sort
                // No dialog is shown until sort types have loaded.
                sorts?.let {
                    val items = it.map { type ->
                        SelectItem.Single(type.name, type.value, selected = sort == type.name)
                    }
                    event(ShowSortOrderDialog(FILTER_SORT, items))
                }
            }
            FILTER_REGION -> {
                val input = RegionViewModel.Input(
                    regionId = request.regionId,
                    categoryId = request.categoryId,
                    parentAllowed = true
                )
                event(FieldsManager.OpenRegionPicker(input))
            }
            FILTER_CATEGORY -> {
                val input = CategoryPickerContract.Input(
                    categoryId = request.categoryId,
                    fixedTopCategoryId = fixedTopCategoryId,
                    parentAllowed = true
                )
                event(FieldsManager.OpenCategoryPicker(input))
            }
            else -> {
                val filter = filters?.firstOrNull { it.slug == fieldName } ?: return
                when (filter.visualType) {
                    "select" -> {
                        val value = request.filters[filter.slug]
                        // Options without a server count get -1.
                        val values = filter.values.map {
                            SelectItem.Single(
                                it.name,
                                it.title.orEmpty(),
                                "",
                                selected = value == it.name,
                                count = it.adsCount ?: -1
                            )
                        }
                        // Seven or more options open a full fragment; six or fewer use a dialog.
                        if (values.size > 6) {
                            event(FieldsManager.ShowSingleSelectFragment(filter.slug, filter.label, values, false))
                        } else {
                            event(FieldsManager.ShowSingleSelectDialog(filter.slug, filter.label, values, false))
                        }
                    }
                    "multiselect" -> {
                        val values = filter.values
                        val selectedStr = request.filters[filter.slug]
                        // A value starting with "[" is a JSON array of names, as
                        // onMultiSelectFilterPicked writes it; any other value counts as one name,
                        // so "red" gives ["red"].
                        val selected: List<String>? = if (selectedStr?.startsWith("[") == true) {
                            try {
                                gson.gson.fromJson(
                                    selectedStr,
                                    List::class.java
                                ) as List<String>?
                            } catch (e: JsonParseException) {
                                // An unparsable array is logged and treated as nothing selected.
                                Timber.e(e)
                                null
                            }
                        } else {
                            listOfNotNull(selectedStr)
                        }
                        // With no server id, the slug's hashCode serves as the id; selected names
                        // with no matching option are dropped.
                        val input = MultiSelectFilterActivityContract.Input(
                            id = filter.id ?: filter.slug.hashCode(),
                            name = filter.slug,
                            title = filter.label,
                            placeholder = filter.placeholder,
                            possibleValues = values,
                            values = selected?.mapNotNull { name -> values.find { it.name == name } }?.toSet()
                                .orEmpty()
                        )
                        event(OpenMultiSelectionPicker(input))
                    }
                    "slider", "price_range" -> {
                        // The whole filter goes over as JSON together with the current request;
                        // the result comes back through onRangeFilterPicked as a complete
                        // SearchRequest.
                        val jsonString = gson.gson.toJson(filter, Filter::class.java).orEmpty()
                        val params = RangeFilterPickerActivityContract.Input(
                            filterParamsJson = jsonString,
                            request = request
                        )
                        event(OpenRangeFilterActivity(params))
                    }
                    "sort_order" -> {
                        val sort = request.sort
                        val values = filter.values.map {
                            SelectItem.Single(
                                it.name,
                                it.title.orEmpty(),
                                selected = sort == it.name
                            )
                        }
                        // Unlike plain selects, the chosen value is stored in request.sort by
                        // onSelectResult, not in the filters map.
                        event(FieldsManager.ShowSingleSelectDialog(filter.slug, filter.label, values, true))
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The count is cleared so the old number is not shown until the reload finishes.
     */
    fun onClearClick() {
        request.clearFilters()
        adsCount = null
        showItems()
        refreshFilters()
    }

    /**
     * The request is stored as a JSON string under RESULT_REQUEST, the same form ARG_REQUEST is
     * read in.
     */
    fun onShowAdsClick() {
        launch {
            val action = FinishWithResult(
                bundle = bundleOf(
                    RESULT_REQUEST to converter.toJSON(request).toString()
                )
            )
            event(action)
        }
    }

    /**
     * sorts and filters are copied to locals first, so the rows are built from one snapshot even
     * if a refresh replaces the fields during the background work.
     */
    fun showItems() {
        val sorts = sorts
        val filters = filters
        launch(Dispatchers.Default) {
            val items = mutableListOf<FiltersItem>()
            // While filters is null an empty list is published, so the screen shows no rows before
            // the first load.
            if (filters != null) {
                run {
                    // no category row for this fixed top category
                    if (fixedTopCategoryId == 29) {
                        return@run
                    }
                    val id = request.categoryId
                    val name = if (id > 0) categoryProvider.getCategory(id)?.name else null
                    // For example with fixed top 12, id 12 is not clearable, id 15 is, and id 0
                    // never is.
                    val clearable = id != 0 && (fixedTopCategoryId == null || id != fixedTopCategoryId)
                    items.add(FiltersItem(
                        name = FILTER_CATEGORY,
                        label = Text(R.string.category),
                        value = name,
                        showClear = clearable)
                    )
                }
                run {
                    val id = request.regionId
                    // regionId 0 shows the row with no value.
                    val name = if (id > 0) regionProvider.getRegion(id)?.name else null
                    items.add(FiltersItem(
                        name = FILTER_REGION,
                        label = Text(R.string.location),
                        value = name,
                        icon = R.drawable.ic_filter_location,
                        showClear = true)
                    )
                }
                // A select or multiselect with no options is hidden; every other visual type is
                // always listed.
                filters
                    .filter { it.visualType != "select" && it.visualType != "multiselect" || it.values.isNotEmpty() }
                    .forEach {
                        items.add(FiltersItem(
                            name = it.slug,
                            label = Text(it.label),
                            value = getFilterDisplayableValue(it),
                            icon = FilterIconsProvider.getFilterIcon(it.slug),
                            showClear = true)
                        )
                    }
                // The chosen sort is shown if the server offers it, otherwise the first offered
                // sort acts as the default; with no sort types there is no sort row.
                val sort = request.sort
                sorts?.firstOrNull { it.name == sort }?.let {
                    items.add(FiltersItem(
                        name = FILTER_SORT,
                        label = Text(R.string.sort_order),
                        value = it.name,
                        icon = R.drawable.ic_filter_sort,
                        showClear = false
                    ))
                } ?: sorts?.firstOrNull()?.let {
                    items.add(FiltersItem(
                        name = FILTER_SORT,
                        label = Text(R.string.sort_order),
                        value = it.name,
                        icon = R.drawable.ic_filter_sort,
                        showClear = false
                    ))
                }
            }
            // adsCount is read at this moment, so it reflects whatever load finished last.
            _uiState.update { it.copy(items = items, adsCount = adsCount) }
        }
    }

    /**
     * Returns the row's value text, or null when nothing is chosen for that filter.
     */
    private fun getFilterDisplayableValue(filter: Filter): String? {
        return when (filter.visualType) {
            "select" -> {
                val value = request.filters[filter.slug]
                value?.let {
                    // The option title is shown, or the raw value when no option matches it.
                    filter.values.find { it.name == value }?.title ?: value
                }
            }
            "multiselect" -> {
                val selectedStr = request.filters[filter.slug]
                // Same stored format as in openFilterPicker: a JSON array of names or a single
                // plain name.
                val selected = if (selectedStr?.startsWith("[") == true) {
                    try {
                        gson.gson.fromJson(
                            selectedStr,
                            List::class.java
                        ) as List<String>?
                    } catch (e: JsonParseException) {
                        Timber.e(e)
                        null
                    }
                } else {
                    selectedStr?.let { listOf(it) }
                }
                // Titles are sorted and joined; names "b" and "a" with titles "Blue" and "Amber"
                // give "Amber, Blue".
                selected?.map { name -> filter.values.find { it.name == name }?.title ?: name }
                    ?.sorted()
                    ?.joinToString(", ")
            }
            "slider" -> {
                // Without range slugs from the server, the keys default to slug__min and
                // slug__max.
                val minSlug = filter.range?.min?.slug ?: "${filter.slug}__min"
                val maxSlug = filter.range?.max?.slug ?: "${filter.slug}__max"
                val min = request.filters[minSlug]?.toLongOrNull()
                val max = request.filters[maxSlug]?.toLongOrNull()
                // Examples: 5 and 10 give "5 - 10", 7 and 7 give "7", only 5 gives "> 5"; a value
                // that is not a whole number counts as unset.
                when {
                    min == null && max == null -> null
                    min == max -> min.toString()
                    max == null -> "> $min"
                    min == null -> "< $max "
                    else -> "$min - $max"
                }
            }
            "price_range" -> {
                // Price bounds live in priceMin and priceMax, not in the filters map; zero or
                // below counts as unset.
                val min = request.priceMin.takeIf { it > 0 }
                val max = request.priceMax.takeIf { it > 0 }
                val currency = configProvider.prefs.currencySymbol
                when {
                    min == null && max == null -> null
                    currency == null -> NumberRankFormat.formatRange(min, max)
                    else -> "$currency ${NumberRankFormat.formatRange(min, max)}"
                }
            }
            "sort_order" -> {
                // Falls back to the raw sort name when no option matches.
                filter.values
                    .firstOrNull { it.name == request.sort }
                    ?.title ?: request.sort
            }
            else -> null
        }
    }

    /**
     * A null or empty set removes the key; otherwise the names are stored as a JSON array string,
     * which the readers above parse back.
     */
    fun onMultiSelectFilterPicked(fieldName: String, selected: Set<IFieldValue>?) {
        if (selected.isNullOrEmpty()) {
            request.filters.remove(fieldName)
        } else {
            val list = selected.map { it.name }
            val json = gson.gson.toJson(list, List::class.java)
            if (json != null) {
                request.filters[fieldName] = json
            }
        }
        showItems()
        refreshFilters()
    }

    /**
     * Only the returned request is used; it replaces the current one as a whole.
     */
    fun onRangeFilterPicked(fieldName: String?, min: Int?, max: Int?, request: SearchRequest) {
        this.request = request
        showItems()
        refreshFilters()
    }

    /**
     * An empty valueId clears that filter; a sort choice only sets request.sort and redraws
     * without reloading.
     */
    fun onSelectResult(fieldName: String, valueId: String) {
        when (fieldName) {
            FILTER_SORT -> {
                request.sort = valueId
            }
            else -> {
                if (valueId.isEmpty()) {
                    request.filters.remove(fieldName)
                } else {
                    request.filters[fieldName] = valueId
                }
                clearDependantFilters(fieldName)
                // After the reload, while the named flag is active, the picker for the first child
                // of this field opens, so the user can step down a chain of dependent filters.
                refreshFilters {
                    if (Flags.isActive("app_13876_open_child")) {
                        filters?.firstOrNull { it.parentSlug == fieldName }?.let {
                            openFilterPicker(it.slug)
                        }
                    }
                }

            }
        }
        showItems()
    }

    /**
     * Removes descendants depth-first by following parentSlug through the cached filters.
     */
    private fun clearDependantFilters(fieldName: String) {
        filters?.filter { it.parentSlug == fieldName }?.forEach {
            request.filters.remove(it.slug)
            clearDependantFilters(it.slug)
        }
    }

    /**
     * A null category means all categories (0), not the fixed top category.
     */
    fun onCategorySelected(category: Category?) {
        request.categoryId = category?.id ?: 0
        showItems()
        refreshFilters { removeOtherCategoryFilters() }
    }

    /**
     * Keeps only keys that are a slug or a range min or max slug of the new filters; keys {brand,
     * year} with new filters offering only brand leave {brand}. Nothing is removed while filters
     * is null.
     */
    private fun removeOtherCategoryFilters() {
        val currentFilters = filters?.flatMap { listOfNotNull(it.slug, it.range?.min?.slug, it.range?.max?.slug) }?.toSet()
        currentFilters?.let {
            // The difference is computed first, so the removals do not change the key set while it
            // is being iterated.
            val removed = request.filters.keys - it
            removed.forEach {
                request.filters.remove(it)
            }
        }
    }

    fun onRegionSelected(region: Region?) {
        request.regionId = region?.id ?: 0
        showItems()
        refreshFilters()
    }

    fun getAnalyticsParams(): Map<String, Any> {
        return converter.toAnalyticsParams(request, configProvider.prefs.listingParams)
    }

    /**
     * Rows to render plus the found count, which is null when unknown.
     */
    data class UiState(
        val items: List<FiltersItem> = emptyList(),
        val adsCount: Int? = null
    )

    class ShowSortOrderDialog(val fieldName: String, val items: List<SelectItem.Single>): Event

    class FinishWithResult(val bundle: Bundle): Event

    class OpenRangeFilterActivity(val input: RangeFilterPickerActivityContract.Input): Event

    class OpenMultiSelectionPicker(val input: MultiSelectFilterActivityContract.Input): Event

    /**
     * The FILTER_ names route to the built-in sort, region and category handling, which is checked
     * before any server filter slug.
     */
    companion object {
        const val ARG_REQUEST = "ARG_REQUEST"
        const val ARG_FIXED_TOP_CATEGORY_ID = "ARG_FIXED_TOP_CATEGORY_ID"
        const val RESULT_REQUEST = "RESULT_REQUEST"

        const val FILTER_SORT = "sort"
        const val FILTER_REGION = "region_id"
        const val FILTER_CATEGORY = "category_id"
    }
}
