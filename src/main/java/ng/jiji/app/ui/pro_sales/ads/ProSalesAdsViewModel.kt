/*
 * Drives a seller's screen that lists their adverts, grouped by category, with paging, search and
 * order, promotion and performance filters. loadAdverts builds request parameters from the current
 * selections, and its callback appends adverts, replaces the categories and filters, stores the
 * next-page link and calls showItems. showItems turns that state into list items off the main
 * thread and publishes them through uiState. User actions reset adverts to null and then call
 * loadAdverts. A null adverts list is the shared signal that the first page must be fetched again,
 * and the load generation discards responses from superseded loads.
 */
package ng.jiji.app.ui.pro_sales.ads

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse.Filter
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment
import ng.jiji.app.ui.select.SelectItem

class ProSalesAdsViewModel @Inject constructor(private val api: Api) : BaseViewModel() {

    /**
     * Raised when a promotion switch is turned off, so the API is called only after confirmation.
     */
    data class ShowConfirmDisableAdvertDialog(val id: Long) : Event
    data class ShowSelectOrderDialog(
        val title: String,
        val items: List<SelectItem.Single>
    ) : Event
    data class ShowSelectPromotionDialog(
        val title: String,
        val items: List<SelectItem.Single>,
        val selected: String
    ) : Event

    /**
     * The query and showEmpty fields are sometimes mutated in place and sometimes replaced through
     * copy; loadAdverts reads the query from the current value.
     */
    data class UiState(
        var query: String = "",
        var showEmpty: Boolean = false,
        val items: List<Item> = emptyList()
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Null means nothing is loaded and the next load starts at the first page; an empty list means
     * a load finished with zero results.
     */
    private var adverts: ArrayList<ProSalesAdvertsResponse.Advert>? = null
    private val categories = ArrayList<ProSalesAdvertsResponse.Category>()

    /**
     * A value of -1 means no category is chosen; only positive ids are sent to the API.
     */
    private var categoryId: Int = -1
    /**
     * Only its emptiness is checked: non-empty means another page exists, and empty also makes the
     * next load wait for DELAY.
     */
    private var nextUrl: String = ""

    /**
     * The filters come from the last successful response, while promotionId and performanceId hold
     * the user's choices within them.
     */
    private var orderFilter: Filter? = null
    private var promotionFilter: Filter? = null
    private var performanceFilter: Filter? = null
    private var promotionId: String = ""
    private var performanceId: String = ""

    private var searchChatsJob: Job? = null
    /** Counts the loads started; a response for an older load is dropped. */
    private var loadGeneration = 0

    /**
     * Saved by the screen and replayed once on the next onShow.
     */
    private var firstVisiblePosition: Int = RecyclerView.NO_POSITION

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        adverts = null
        categoryId = -1
        categories.clear()
        nextUrl = ""
        promotionId = ""
        performanceId = ""
        _uiState.update { UiState() }
    }

    override fun onShow() {
        // A load starts only on the first show or after a reset, so returning to the screen keeps
        // the pages already loaded.
        if (adverts == null) {
            loadAdverts()
        }
        if (firstVisiblePosition != RecyclerView.NO_POSITION) {
            event(ScrollToPosition(firstVisiblePosition, 0, false))
            firstVisiblePosition = RecyclerView.NO_POSITION
        }
    }

    private fun loadAdverts() {
        // Each call replaces the stored job; cancelling it only stops a load still in its debounce,
        // and a response to a request already sent is dropped once a newer load has started.
        val generation = ++loadGeneration
        searchChatsJob = launch {
            // A blocking spinner is used while no advert is on screen, and a non-blocking one for
            // further pages.
            val loadingState = if (adverts.isNullOrEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING
            showLoading(loadingState, Error.NONE)
            // Debounce the first page request
            if (nextUrl.isEmpty()) {
                delay(DELAY)
            }

            val params = HashMap<String, String>()
            // The offset is the number of adverts already held, for example 20 loaded gives offset
            // "20"; it is omitted after a reset, which requests the first page.
            adverts?.let { params[PARAM_OFFSET] = it.size.toString() }
            if (categoryId > 0) {
                params[PARAM_CATEGORY_ID] = categoryId.toString()
            }
            val query = _uiState.value.query
            if (query.isNotEmpty()) {
                params[PARAM_QUERY] = query
            }
            // The order is sent only when an option is marked selected and its id is non-empty.
            orderFilter?.options?.firstOrNull { it.selected == true }?.id?.let {
                if (it.isNotEmpty()) {
                    params[PARAM_ORDER] = it
                }
            }
            if (promotionId.isNotEmpty()) {
                params[PARAM_PROMOTION_FILTER] = promotionId
            }
            if (performanceId.isNotEmpty()) {
                params[PARAM_PERFORMANCE_FILTER] = performanceId
            }
            api.proSalesAdverts(params) { response ->
                if (generation != loadGeneration) return@proSalesAdverts
                _viewState.update { it.copy(loading = Loading.NONE) }
                showLoading(Loading.NONE)
                // When the base check passes but the result reports failure, the screen closes.
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        if (adverts == null) {
                            adverts = ArrayList()
                        }
                        // A response without adverts still turns null into an empty list, which
                        // marks the first page as loaded.
                        adverts?.addAll(response.result.adverts ?: emptyList())
                        // Categories are replaced only when the response carries them; otherwise
                        // the previous ones stay.
                        response.result.categories?.let {
                            categories.clear()
                            categories.addAll(it)
                        }
                        orderFilter = response.result?.orderFilter
                        promotionFilter = response.result?.promotionFilter
                        performanceFilter = response.result?.performanceFilter
                        // A missing link becomes "", which stops onLoadMore and drops the trailing
                        // loading row.
                        nextUrl = response.result.nextUrl ?: ""
                        showItems()

                    } else {
                        close()
                    }
                }
            }
        }
    }

    internal fun showItems() {
        // Adverts and categories are copied on the calling thread, because callbacks change them
        // while the list is built on Dispatchers.Default.
        val adverts = adverts?.toList()
        val categories = categories.toList()
        launch(Dispatchers.Default) {
            val items = ArrayList<Item>()

            val hasFilters = orderFilter != null || promotionFilter != null || performanceFilter != null
            if (hasFilters) {
                val order = orderFilter?.options?.firstOrNull { it.selected == true }
                val orderName = order?.title ?: ""
                // The order chip is highlighted only for a selected option that is not flagged as
                // the default.
                val orderSelected = order?.default != true && order?.selected == true
                val promotion = promotionFilter?.options?.firstOrNull { it.id == promotionId }
                // When no option matches promotionId, for example while it is "", the chip shows
                // the filter's own name.
                val promotionName = promotion?.title ?: promotionFilter?.name ?: ""
                val promotionSelected = promotion != null
                val performanceItems = performanceFilter?.options?.map {
                    SelectItem.Single(
                        id = it.id,
                        title = it.title,
                        selected = it.id == performanceId
                    )
                } ?: emptyList()
                items.add(
                    ProSalesAdsItem.Filters(
                        orderName = orderName,
                        orderSelected = orderSelected,
                        promotionName = promotionName,
                        promotionSelected = promotionSelected,
                        performanceItems = performanceItems,
                    )
                )
            }

            // With no category chosen and categories available, the category list is shown instead
            // of adverts.
            if (categoryId <= 0 && categories.isNotEmpty()) {
                items.addAll(categories.map { ProSalesAdsItem.Category(category = it) })

            } else {
                items.addAll(adverts?.map {
                    ProSalesAdsItem.Ad(
                        advert = it,
                        isPromoted = it.isPromoted
                    )
                } ?: emptyList())
                // A loading row is added after the adverts while another page exists.
                if (nextUrl.isNotEmpty()) {
                    items.add(LoadingItem())
                }
            }

            // Only a loaded, empty list with a query, promotion or performance filter active
            // counts as empty. With performanceId "x" and zero adverts the result is true, while a
            // reset list (null) gives false.
            val showEmpty = adverts?.isEmpty() == true &&
                    (_uiState.value.query.isNotEmpty() || performanceId.isNotEmpty() || promotionId.isNotEmpty())
            _uiState.update { it.copy(showEmpty = showEmpty, items = items) }
        }
    }

    fun onLoadMore() {
        // Another page is requested only when a link exists and no load is reported in progress,
        // which prevents duplicate page requests.
        if (nextUrl.isNotEmpty() && loading == Loading.NONE) {
            loadAdverts()
        }
    }

    fun onAdvertClick(id: Long) {
        val request = ProSalesAdFragment.makePageRequest(id)
        event(OpenPage(request))
    }

    fun onCategoryClick(id: Int) {
        // Choosing a category also clears the search and starts a debounced first page for that
        // category.
        categoryId = id
        adverts = null
        nextUrl = ""
        _uiState.update { it.copy(query = "", items = emptyList()) }
        loadAdverts()
    }

    fun onOrderClick() {
        val title = orderFilter?.name ?: ""
        val items = orderFilter?.options?.map {
            SelectItem.Single(
                id = it.id,
                title = it.title,
                selected = it.selected == true
            )
        } ?: emptyList()
        event(ShowSelectOrderDialog(title = title, items = items))
    }

    fun onOrderSelected(orderId: String) {
        // Exactly the option with a matching id becomes selected; an unknown id leaves none
        // selected, so no order is sent.
        orderFilter?.options?.forEach {
            it.selected = it.id == orderId
        }
        adverts = null
        // Redraws the filter bar with the new order before the reload returns.
        showItems()
        loadAdverts()
    }

    fun onPromotionClick() {
        val title = promotionFilter?.name ?: ""
        val items = promotionFilter?.options?.map {
            SelectItem.Single(
                id = it.id,
                title = it.title,
                selected = it.id == promotionId
            )
        } ?: emptyList()
        event(
            ShowSelectPromotionDialog(
                title = title,
                items = items,
                selected = promotionId
            )
        )
    }

    fun onPromotionSelected(promotionId: String) {
        // An empty id removes the promotion parameter from the next request.
        this.promotionId = promotionId
        searchChatsJob?.cancel()
        adverts = null
        showItems()
        loadAdverts()
    }

    fun onPerformanceSelected(performanceId: String) {
        // Selecting the active option again clears it: with "a" active, choosing "a" gives "" and
        // choosing "b" gives "b".
        if (this.performanceId == performanceId) {
            this.performanceId = ""
        } else {
            this.performanceId = performanceId
        }
        searchChatsJob?.cancel()
        adverts = null
        showItems()
        loadAdverts()
    }

    fun onBackClick(): Boolean {
        // Returns false after leaving a category or clearing the search, resetting everything
        // except the order and reloading the top level. It returns true when there is nothing to
        // unwind.
        return if (categoryId > 0 || _uiState.value.query.isNotEmpty()) {
            adverts = null
            categoryId = -1
            categories.clear()
            _uiState.value.query = ""
            nextUrl = ""
            promotionId = ""
            performanceId = ""
            _uiState.update { it.copy(query = "", showEmpty = false, items = emptyList()) }
            loadAdverts()
            false

        } else {
            true
        }
    }

    fun setFirstVisiblePosition(position: Int) {
        firstVisiblePosition = position
    }

    fun onAdvertPromoteChecked(id: Long, checked: Boolean) {
        // Enabling goes straight to the API, while disabling first asks for confirmation.
        if (checked) {
            proSalesCampaignAdvert(id, ACTION_ENABLE)
        } else {
            event(ShowConfirmDisableAdvertDialog(id))
        }
    }

    private fun proSalesCampaignAdvert(id: Long, action: String) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.proSalesAdvertAction(id, action) { response ->
            _viewState.update { it.copy(loading = Loading.NONE) }
            if (checkResponseSuccess(response)) {
                val isSuccess = response.result.isSuccess
                // The stored state follows the outcome. A successful enable sets promoted, a
                // successful disable clears it, and a failure restores the previous state before
                // the error message is shown.
                if (action == ACTION_ENABLE) {
                    adverts?.firstOrNull { it.id == id }?.isPromoted = isSuccess
                } else {
                    adverts?.firstOrNull { it.id == id }?.isPromoted = !isSuccess
                }
                showItems()

                if (!isSuccess) {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onConfirmDisableAdvertResult(id: Long, confirm: Boolean) {
        if (confirm) {
            proSalesCampaignAdvert(id, ACTION_DISABLE)
        } else {
            // On cancel, the items are rebuilt from unchanged data, so the advert shows its stored
            // promotion state again.
            showItems()
        }
    }

    fun onProSalesAdResult(advertId: Long, promoted: Boolean) {
        // Applies the promotion state reported back from the advert's own page.
        adverts?.firstOrNull { it.id == advertId }?.isPromoted = promoted
        showItems()
    }

    fun onSearchTextChanged(query: String) {
        // An unchanged query is ignored, so no reload or debounce restarts.
        if (_uiState.value.query == query) return
        _uiState.value.query = query
        nextUrl = ""
        adverts = null
        categories.clear()
        // The running load is cancelled, and a response for the old query is dropped; the fresh
        // request is then debounced by DELAY.
        searchChatsJob?.cancel()
        _uiState.update { it.copy(query = query, showEmpty = false, items = emptyList()) }
        loadAdverts()
    }

    fun onRequestCallClick(phone: String) {
        _viewState.update { it.copy(loading = Loading.BLOCKING) }
        api.requestHelp(null, phone) { response ->
            launch {
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        showItems()
                        event(
                            ShowMessageRes(
                                messageRes = R.string.request_sent_message,
                                iconRes = R.drawable.ic_ok
                            )
                        )

                    } else {
                        // A failure shows the server's message, or the generic bad-request text
                        // when that message is missing or empty.
                        val message = response.result.message ?: ""
                        if (message.isEmpty()) {
                            event(ShowMessageRes(R.string.bad_request))
                        } else {
                            event(ShowMessage(message))
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Milliseconds to wait before requesting a first page, so fast typing sends one request.
         */
        const val DELAY: Long = 700
        /**
         * Action names passed to proSalesAdvertAction; proSalesCampaignAdvert also compares
         * against ACTION_ENABLE to pick how the result maps to the promoted flag.
         */
        const val ACTION_ENABLE = "enable"
        const val ACTION_DISABLE = "disable"
        /**
         * Keys of the query parameters built in loadAdverts.
         */
        private const val PARAM_CATEGORY_ID = "category_id"
        private const val PARAM_QUERY = "query"
        private const val PARAM_ORDER = "order"
        private const val PARAM_PROMOTION_FILTER = "promotion_filter"
        private const val PARAM_PERFORMANCE_FILTER = "performance_filter"
        private const val PARAM_OFFSET = "offset"
    }
}
