/*
 * Runs a three-step picker for auction notifications, moving through makes, grades and selling
 * condition. onCreateViewModel seeds the selection in params from comma-separated arguments and
 * picks the starting step. onShow loads the filter definitions once, and showData rebuilds the
 * item list for the current step from those definitions, the selection and the search query, then
 * publishes it through uiState. Clicks and searches change the state and redraw the list.
 * onNextClick advances through the steps and, on the last one, save sends the selection and emits
 * ShowSuccess with the returned search id.
 */
package ng.jiji.app.ui.auctions.notify

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.AuctionFavoriteSaveRequest
import ng.jiji.app.api.model.response.AuctionFavoriteFiltersResponse
import ng.jiji.app.model.Params
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class AuctionsNotifyViewModel @Inject constructor(private val jijiApi: JijiApi) : BaseViewModel() {

    companion object {
        const val ARG_FILTER = "ARG_CURRENT"
        const val ARG_MAKES = "ARG_MAKES"
        const val ARG_GRADES = "ARG_GRADES"
        const val ARG_CONDITION = "ARG_CONDITION"

        private const val FILTER_MARK = "filter_attr_1_make"
        private const val FILTER_GRADE = "filter_grades"
        private const val FILTER_CONDITION = "filter_attr_2085_selling_condition"
    }

    class ShowSuccess(val searchId: Long) : Event

    /**
     * Stays null until the first successful load, so onShow reloads only while it is null and
     * showData draws nothing before then.
     */
    private var filters: ArrayList<AuctionFavoriteFiltersResponse.Filter>? = null
    data class UiState(
        val showMarks: Boolean = false,
        val showGrades: Boolean = false,
        val showConditions: Boolean = false,
        val items: ArrayList<NotifyItem> = ArrayList(),
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Holds the filter name of the current step and is also the key into filters, so it must match
     * a loaded filterName, because first throws when no element matches.
     */
    private var currentFilter: String = ""
    private var query: String = ""

    private val params = Params()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // Starts at the makes step unless the arguments name another step.
        currentFilter = arguments?.get(ARG_FILTER) ?: FILTER_MARK
        params.clear()
        query = ""
        // A makes argument such as "a,b" adds two values under the make key; grades are split the
        // same way, but condition is added as one unsplit value.
        arguments?.get(ARG_MAKES)?.split(",")?.forEach {
            params.addValue(FILTER_MARK, it)
        }
        arguments?.get(ARG_GRADES)?.split(",")?.forEach {
            params.addValue(FILTER_GRADE, it)
        }
        arguments?.get(ARG_CONDITION)?.let {
            params.addValue(FILTER_CONDITION, it)
        }
    }

    override fun onShow() {
        if (filters == null) {
            loadFilters()
        }
    }

    private fun loadFilters() {
        // Skips the request while any loading state is active, so repeated onShow calls cannot
        // start a second load.
        if (loading != Loading.NONE) return
        launch {
            loading = Loading.BLOCKING
            val result = jijiApi.auctionNotifyFilters()
            loading = Loading.NONE
            handleErrors(result).run {
                if (this is NetworkResult.Success) {
                    filters = ArrayList(this.result.filters)
                    showData()
                }
            }
        }
    }

    private fun showData() {
        launch {
            filters?.run {
                val filter = this.first { it.filterName == currentFilter }
                val items = ArrayList<NotifyItem>()
                // Holds the selected values for the current step; when it is empty, the grade and
                // condition steps show their All row as checked.
                val values = params.getValues(currentFilter) ?: emptyList()
                when (currentFilter) {
                    FILTER_MARK -> {
                        // On the makes step, popular makes are always listed in full, and only the
                        // other makes are filtered by a case-insensitive substring match on query;
                        // for example, the query "to" keeps "Toyota".
                        items.add(NotifyItem.Splitter(ng.jiji.app.R.string.popular))
                        filter.popularValues.forEach {
                            items.add(NotifyItem.Value(FILTER_MARK, it, values.contains(it), query, true))
                        }
                        items.add(NotifyItem.Splitter(ng.jiji.app.R.string.other))
                        filter.possibleValues.forEach {
                            if (query.isEmpty() || it.contains(query, true)) {
                                items.add(NotifyItem.Value(FILTER_MARK, it, values.contains(it), query, true))
                            }
                        }
                    }
                    FILTER_GRADE -> {
                        items.add(NotifyItem.All(FILTER_GRADE, ng.jiji.app.R.string.auction_notify_me_grades, values.isEmpty(), false, true))
                        filter.possibleValues.forEach {
                            items.add(NotifyItem.Value(FILTER_GRADE, it, values.contains(it), null, true))
                        }
                    }
                    FILTER_CONDITION -> {
                        items.add(NotifyItem.All(FILTER_CONDITION, ng.jiji.app.R.string.auction_notify_me_selling_condition, values.isEmpty(), false, false))
                        filter.possibleValues.forEach {
                            items.add(NotifyItem.Value(FILTER_CONDITION, it, values.contains(it), null, false))
                        }
                    }
                }
                // ui state
                _uiState.update {
                    // The three flags tell the screen which step is shown, and exactly one is true
                    // for each of the three known filter names.
                    it.copy(
                        showMarks = currentFilter == FILTER_MARK,
                        showGrades = currentFilter == FILTER_GRADE,
                        showConditions = currentFilter == FILTER_CONDITION,
                        items = items
                    )
                }
            }
        }
    }

    fun onSearchMark(query: String) {
        this.query = query
        showData()
    }

    /**
     * Every click writes into params and then redraws the current step, so the checked state comes
     * from params alone.
     */
    fun onFilterClick(name: String, value: String) {
        if (name == FILTER_MARK || name == FILTER_GRADE) {
            params.addValue(name, value)
        } else {
            params.addValue(name, "")
            params.addValue(name, value)
        }
        showData()
    }

    fun onNextClick() {
        when (currentFilter) {
            FILTER_MARK -> {
                // The makes step advances only once at least one make is selected; otherwise it
                // shows a message and stays. Grades always advance, and the condition step saves.
                // showData runs in every case.
                if (params.getValues(FILTER_MARK).isNullOrEmpty()) {
                    showMessage(ng.jiji.app.R.string.select_value)
                } else {
                    currentFilter = FILTER_GRADE
                }
            }
            FILTER_GRADE -> {
                currentFilter = FILTER_CONDITION
            }
            else -> save()
        }
        showData()
    }

    private fun save() {
        // Does nothing while a load is in progress.
        if (loading != Loading.NONE) return
        launch {
            val result = handleErrors(
                jijiApi.auctionSaveToFavorite(
                    AuctionFavoriteSaveRequest(
                        makes = params.getValues()[FILTER_MARK] as ArrayList<String>?,
                        grades = (params.getValues()[FILTER_GRADE] as ArrayList<String>?)?.run {
                          // An empty grade list is sent as null rather than as an empty list.
                          if (isNotEmpty()) this else null
                        },
                        conditions = (params.getValues()[FILTER_CONDITION] as ArrayList<String>?)?.firstOrNull()
                    )
                )
            )
            if (result is NetworkResult.Success) {
                // Only a non-null, positive searchId counts as saved. A null or zero id shows the
                // required-field message, and a non-success result gets no further handling here.
                result.result.searchId?.takeIf { it > 0L }?.let {
                    event(ShowSuccess(it))
                } ?: run {
                    showMessage(ng.jiji.app.R.string.required_field)
                }
            }
        }
    }
}
