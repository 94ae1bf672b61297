/*
 * Backs a numeric range filter screen: it parses the filter definition and any current search
 * request from JSON, publishes suggestion chips, a title and a range field, and reports how many
 * adverts match. setData must run first, since it sets filterParams, the search request and the
 * field. Each range change is written into the search request, then refreshFiltersDelayed shows a
 * loading state and, after one second, refreshFilters requests the matching count unless the
 * filter is for an auction. The last category, parameters and count are kept, so a repeat of the
 * same query reuses the stored count without a network call.
 */
package ng.jiji.app.pages.search_filters.range

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.JijiApp
import ng.jiji.app.api.Api
import ng.jiji.app.fields.SearchRequestSnapshotStream
import ng.jiji.app.fields.fields.NumbersRangeField
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.search_filters.FilterDynamicData
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONObject

class RangeFilterViewModel @Inject constructor(private val api: Api) : BaseViewModel() {

    class UIState(
        val items: List<RangeFilterSuggestionItem> = arrayListOf(),
        val title: String = "",
        val field: NumbersRangeField? = null
    )

    /**
     * The adCount of -1 is the default used while loading; a real count replaces it once a request
     * succeeds or a stored count is reused.
     */
    class AdCountState(val isLoading: Boolean, val adCount: Int = -1)

    var searchRequest: SearchRequest? = null
        private set
    private var searchRequestData: SearchRequestSnapshotStream? = null
    private var forAuction = false

    private val _uiState = MutableStateFlow(UIState())
    val uiState = _uiState.asLiveData()

    private val _advertCountState = MutableStateFlow(AdCountState(false))
    val advertCountState = _advertCountState.asLiveData()

    private val requestConverter = SearchRequestConverter()

    private var dynamicFiltersLoadingTask: ICancellable? = null
    private var currentRequestId = 0
    private var currentRequestCategoryId = 0
    private var currentRequestFoundCount = 0
    private var currentRequestParams: List<Pair<String, String>>? = null

    lateinit var filterParams: FilterParams
        private set

    /**
     * Both arguments are JSON strings. Without adsRequestParams, searchRequest stays null and the
     * delayed refresh at the end fails its checkNotNull.
     */
    fun setData(data: String, adsRequestParams: String?) {
        if (adsRequestParams != null) setSearchRequest(adsRequestParams)
        filterParams = FilterParams.fromJSON(JSONObject(data))

        filterParams.prefillOptions
            ?.map { option ->
                RangeFilterSuggestionItem(
                    option.label ?: "",
                    option.itemCount,
                    option.from,
                    option.to
                )
            }.orEmpty().apply {
                _uiState.update { _ ->
                    UIState(
                        items = this,
                        title = filterParams.title,
                        field = NumbersRangeField(filterParams, filterParams.min, filterParams.max).apply {
                            // Each change to the field is written into the search request and
                            // starts another delayed count refresh.
                            setValueChangedListener { field ->
                                SearchRequestSnapshotStream(searchRequest).write(field)
                                refreshFiltersDelayed()
                            }
                            // Prefills the field from the request's filter values under the
                            // range's two filter names, parsed as Long; a non-numeric value gives
                            // null for that end, and any exception leaves the field at its
                            // defaults.
                            try {
                                searchRequest?.let { request ->
                                    setValue(
                                        androidx.core.util.Pair<Number?, Number?>(
                                            getRangeParams().first?.filterName?.let { request.filters[it] }?.toLongOrNull(),
                                            getRangeParams().second?.filterName?.let { request.filters[it] }?.toLongOrNull()
                                        )
                                    )
                                }
                            } catch (_: Exception) {
                            }
                        }
                    )
                }
            }

        refreshFiltersDelayed()
    }

    private fun refreshFiltersDelayed() {
        currentRequestId++
        showAdvertsCountLoadingState()
        // In auction mode the loading state is set but never replaced by a count.
        if (forAuction) return
        launch {
            // Every call starts its own delayed refresh, and the stored-parameter check in
            // refreshFilters keeps repeats from reaching the network.
            delay(1000)
            refreshFilters()
        }
    }

    private fun refreshFilters() {
        // Throws IllegalStateException when no search request was set.
        val request = checkNotNull(searchRequest)
        val categoryId: Int = request.categoryId
        val params = SearchRequestConverter().toGETParams(
            request,
            JijiApp.app().configProvider.prefs.listingParams
        )
        // Same category and parameters as the last request: the stored count is shown again.
        if (categoryId == currentRequestCategoryId && paramsAreEqual(currentRequestParams, params)) {
            showFoundAdsCount(currentRequestFoundCount)
            return
        }

        // Recorded before the call finishes and cleared if that call does not succeed, so a later
        // identical request is sent again.
        currentRequestCategoryId = categoryId
        currentRequestParams = params

        // Cancels the previous count request so only the latest one is running; a failure to
        // cancel is only logged.
        dynamicFiltersLoadingTask?.let {
            try {
                it.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dynamicFiltersLoadingTask = null
        }

        if (!forAuction)
            dynamicFiltersLoadingTask =
                api.getDynamicFilters(categoryId, params, FilterDynamicData.Parser()) { response ->
                    if (response.isSuccess) {
                        currentRequestFoundCount = (response.result as FilterDynamicData).totalFound
                        showFoundAdsCount(currentRequestFoundCount)
                    } else if (currentRequestParams === params) {
                        currentRequestParams = null
                    }
                    dynamicFiltersLoadingTask = null
                }
    }

    private fun showFoundAdsCount(foundAdsCount: Int) =
        _advertCountState.update { _ -> AdCountState(false, foundAdsCount) }

    private fun showAdvertsCountLoadingState() =
        _advertCountState.update { _ -> AdCountState(true) }

    /**
     * Empty or malformed JSON falls back to a request built from an empty JSON object, so
     * searchRequest is never null after this.
     */
    private fun setSearchRequest(data: String) {
        try {
            if (data.isNotEmpty()) {
                searchRequest = requestConverter.fromJSON(JSONObject(data))
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }

        if (searchRequest == null)
            searchRequest = requestConverter.fromJSON(JSONObject())
        searchRequestData = SearchRequestSnapshotStream(searchRequest)
    }

    /**
     * Applies the chip's range to the field and writes it into the search request.
     */
    fun onSuggestedItemSelected(item: RangeFilterSuggestionItem) {
        uiState.value?.field?.apply {
            setValue(androidx.core.util.Pair<Number?, Number?>(item.from, item.to))
            SearchRequestSnapshotStream(searchRequest).write(this)
        }
    }

    fun getFiled(): NumbersRangeField? = _uiState.value.field

    fun setForAuction(isForAuction: Boolean) {
        forAuction = isForAuction
    }

    /**
     * Compares names and values position by position, so order matters: [("a","1"),("b","2")]
     * against [("b","2"),("a","1")] is false.
     */
    private fun paramsAreEqual(
        requestParameters1: List<Pair<String, String>>?,
        requestParameters2: List<Pair<String, String>>?
    ): Boolean {
        // A null list counts as empty, so null and an empty list are equal.
        val count1 = requestParameters1?.size ?: 0
        val count2 = requestParameters2?.size ?: 0
        if (count1 != count2) return false
        for (i in 0 until count1) {
            val item1 = requestParameters1!![i]
            val item2 = requestParameters2!![i]
            if (item1.first != item2.first) return false
            if (item1.second != item2.second) return false
        }
        return true
    }
}
