/*
 * Drives a three-step picker for auction notification filters: make, then grades, then selling
 * condition. At construction, selections passed in saved-state arguments are put into fieldsParams
 * and the filter definitions are requested once. showData rebuilds the row list from the loaded
 * definitions, the current step, the selections and the search query, and publishes it through
 * uiState. onNextClick and onBackPressed move between steps. Going back from the first step closes
 * the screen, and pressing next on the last step emits ShowSuccess.
 */
package ng.jiji.app.pages.auction.notify_me_filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AuctionFavoriteFiltersResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.networking.base.INetworkRequestCallback

class AuctionNotifyMeViewModel(savedStateHandle: SavedStateHandle): BaseViewModel() {

	companion object {
		/**
		 * These keys name the steps, key the selections in fieldsParams and must match a loaded
		 * filter's filterName.
		 */
		const val FILTER_MAKE = "filter_attr_1_make"
		const val FILTER_GRADES = "filter_grades"
		const val FILTER_CONDITION = "filter_attr_2085_selling_condition"
	}

	private val api = JijiApp.app().api

	data class UiState(
		val filter: String = "",
		val items: ArrayList<FilterItem> = arrayListOf(),
		val loading: Boolean = true
	)

	/**
	 * Stays null until the request succeeds, and showData does nothing while it is null.
	 */
	private var filters: ArrayList<AuctionFavoriteFiltersResponse.Filter>? = null
	private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
	val uiState: LiveData<UiState> = _uiState.asLiveData()

	/**
	 * The starting step comes from arg_filter, defaulting to the make step.
	 */
	private var currentFilter = savedStateHandle.get<String>("arg_filter") ?: FILTER_MAKE
	private var query = ""
	private val fieldsParams = Params()

	init {
		// An empty make argument counts as no selection, so the All row starts checked.
		savedStateHandle.get<String?>("arg_make")?.let {
			if (it.isNotEmpty()) {
				fieldsParams.addValue(FILTER_MAKE, it)
			}
		}
		savedStateHandle.get<List<String>?>("arg_grades")?.let {
			it.forEach { grade ->
				fieldsParams.addValue(FILTER_GRADES, grade)
			}
		}
		savedStateHandle.get<String?>("arg_condition")?.let {
			fieldsParams.addValue(FILTER_CONDITION, it)
		}
		loadFilters()
	}

	/**
	 * loading is set before the request and cleared in the callback whether or not it succeeds; a
	 * failed load shows an error and closes the screen.
	 */
	private fun loadFilters() {
		viewModelScope.launch {
			_uiState.value = _uiState.value.copy(loading = true)
			api.getAuctionFilters(AuctionFavoriteFiltersResponse::class.java,
				INetworkRequestCallback<AuctionFavoriteFiltersResponse> {
				_uiState.value = _uiState.value.copy(loading = false)
					if (it.isSuccess) {
						filters = ArrayList(it.result.filters)
						showData()
					} else {
						showMessage(R.string.bad_request)
						close()
					}
			})
		}
	}

	private fun showData() {
		viewModelScope.launch {
			filters?.let {
				// first throws if no loaded filter has the current step's name, so the server
				// response must contain all three.
				val filter = it.first { it.filterName == currentFilter }
				// When there is no entry for this step, the list is empty and the All row shows as
				// checked.
				val selectedValues = fieldsParams.getValues(currentFilter) ?: listOf()
				val items = arrayListOf<FilterItem>()
				if (currentFilter == FILTER_MAKE) {
					// The All row is dropped during a search, and on the make step it is built
					// without margins.
					if (query.isEmpty()) {
						items.add(FilterItem.AllValues(FILTER_MAKE, selectedValues.isEmpty(), false))
					}
					items.add(FilterItem.TitleSplitter(R.string.popular))
					filter.popularValues.forEach {
						items.add(FilterItem.Value(FILTER_MAKE, it, selectedValues.contains(it), query))
					}
					items.add(FilterItem.TitleSplitter(R.string.other))
					filter.possibleValues.forEach {
						// The query filters only the "other" values, ignoring case; popular makes
						// always stay. For example, query "to" keeps "Toyota" and drops "Honda".
						if (query.isNotEmpty()  && !it.contains(query, true)) {
							return@forEach
						}
						items.add(FilterItem.Value(FILTER_MAKE, it, selectedValues.contains(it), query))
					}
				} else if (currentFilter == FILTER_GRADES) {
					items.add(FilterItem.AllValues(FILTER_GRADES, selectedValues.isEmpty()))
					filter.possibleValues.forEach {
						items.add(FilterItem.Value(FILTER_GRADES, it, selectedValues.contains(it)))
					}
				} else if (currentFilter == FILTER_CONDITION) {
					items.add(FilterItem.AllValues(FILTER_CONDITION, selectedValues.isEmpty()))
					filter.possibleValues.forEach {
						items.add(FilterItem.Value(FILTER_CONDITION, it, selectedValues.contains(it)))
					}
				}
				// filter tells the UI which step the rows belong to.
				_uiState.value = _uiState.value.copy(items = items, filter = currentFilter)
			}
		}
	}

	fun onSearchMark(query: String) {
		this.query = query
		showData()
	}

	/**
	 * Every click re-renders the current step so that the checked states follow fieldsParams.
	 */
	fun onFilterClick(name: String, value: String) {
		if (name == FILTER_GRADES) {
			fieldsParams.addValue(name, value)
		} else {
			fieldsParams.addValue(name, "")
			fieldsParams.addValue(name, value)
		}
		showData()
	}

	fun onNextClick() {
		if (currentFilter == FILTER_MAKE) {
			currentFilter = FILTER_GRADES
		} else if (currentFilter == FILTER_GRADES) {
			currentFilter = FILTER_CONDITION
		} else {
			// On the last step this emits the result, then re-renders the same condition step.
			saveFavorite()
		}
		showData()
	}

	fun onBackPressed() {
		if (currentFilter == FILTER_CONDITION) {
			currentFilter = FILTER_GRADES
		} else if (currentFilter == FILTER_GRADES) {
			currentFilter = FILTER_MAKE
		} else {
			close()
		}
		showData()
	}

	private fun saveFavorite() {
		// Make and condition become their first stored value or an empty string, and grades stay a
		// list, empty when none was picked.
		val make = fieldsParams.getValues()[FILTER_MAKE]?.firstOrNull() ?: ""
		val grades = fieldsParams.getValues()[FILTER_GRADES] ?: listOf()
		val condition = fieldsParams.getValues()[FILTER_CONDITION]?.firstOrNull() ?: ""
		event(ShowSuccess(make, grades, condition))
	}

	class ShowSuccess(val make: String, val grades: List<String>, val condition: String): Event
}
