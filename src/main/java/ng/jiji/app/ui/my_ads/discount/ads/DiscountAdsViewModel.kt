/*
 * Lets the user pick which of their active adverts get a discount whose details arrive as JSON in
 * the screen arguments, then sends the choice to the server. onCreateViewModel parses the discount
 * and resets all filters and selections, and onShow starts paging through the adverts with
 * loadAdverts, whose results are held in mutable fields and turned into list items by showItems.
 * Sort, category, promotion and search changes all go through clear and reload, which restart
 * paging from page one. Checked advert ids survive those reloads, are capped by the server's
 * remaining-discount count, and are sent by onApplyClick.
 */
package ng.jiji.app.ui.my_ads.discount.ads

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ProfileAdvertsResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.my_ads.FilterItem
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.MyAdvertsItem
import ng.jiji.app.ui.my_ads.OnFilterClick
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.utils.ext.isToday
import timber.log.Timber

class DiscountAdsViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val gsonProvider: GsonProvider
) : BaseViewModel() {

    /**
     * Rendered list state: checkedCount and leftCount come from the checked ids and the server's
     * remaining limit, and showEmpty is true when no adverts are loaded.
     */
    data class UiState(
        val items: List<Item> = listOf(),
        val checkedCount: Int = 0,
        val leftCount: Int = 0,
        val showEmpty: Boolean = false
    )

    private var selectedCategoryId = MyAdsViewModel.ALL_CATEGORIES
    /**
     * Null when the argument is missing or is not valid JSON, which makes onShow close the screen.
     */
    private var discount: SaveDiscountRequest.Discount? = null
    private var loadAdvertsJob: Job? = null
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    companion object {
        const val ARG_DISCOUNT = "ARG_DISCOUNT"
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A malformed argument is logged and leaves discount null instead of throwing.
        discount = arguments?.get(ARG_DISCOUNT)?.let {
            try {
                gsonProvider.gson.fromJson(it, SaveDiscountRequest.Discount::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        }

        val calendar = Calendar.getInstance()
        // dateStart is in seconds and Calendar wants milliseconds. With no start date the calendar
        // stays at now, so the today check below still passes and dateStart stays null.
        discount?.dateStart?.let { ts -> calendar.timeInMillis = ts * 1000 }
        // A start date that falls on today is dropped, so the saved request carries no start date.
        if (calendar.isToday()) {
            discount?.dateStart = null
        }

        // Every filter, page and checked selection is reset here, so each new screen instance
        // starts unfiltered with nothing checked.
        sorts = listOf()
        selectedSort = ""
        selectedCategoryId = MyAdsViewModel.ALL_CATEGORIES
        categories = listOf()
        discountMeta = null
        promotions = listOf()
        selectedPromotions = listOf()
        clear()
        searchQuery = ""
        checkedIds.clear()

        _uiState.update {
            it.copy(items = listOf())
        }
    }

    override fun onShow() {
        // Without a percent the screen cannot show or save a discount, so it closes and loads
        // nothing.
        if (discount?.percent == null) {
            close()
            return
        }
        loadAdverts()
    }

    private var page = 1
    private var nextUrl = ""
    private var adverts = listOf<AdvertResponse.Advert>()
    private var sorts = listOf<ProfileAdvertsResponse.Sort>()
    private var categories = listOf<ProfileAdvertsResponse.Category>()
    private var discountMeta: ProfileAdvertsResponse.DiscountMeta? = null
    private var selectedSort = ""
    private var searchQuery = ""
    /**
     * Fixed filter sent with every page request; nothing in this class changes it.
     */
    private var selectedDiscounts = listOf("suitable_for_discount")
    private var promotions = listOf<ProfileAdvertsResponse.Promotion>()
    private var selectedPromotions = listOf<String>()

    private fun loadAdverts() {
        // Only one page load runs at a time; reload resets loading to NONE first so this guard
        // lets it through.
        if (loading != Loading.NONE) return
        loadAdvertsJob = launch {
            // The first page blocks the screen, while later pages load without blocking because
            // items are already shown.
            val loading = if (adverts.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING
            _viewState.update { it.copy(loading = loading, error = Error.NONE) }
            val params = mutableMapOf("status" to "active")
            when {
                // проверяем, показываем ли мы впринципе все категории
                selectedCategoryId > 0 -> {
                    params["category_id"] = selectedCategoryId.toString()
                }
                selectedCategoryId == MyAdsViewModel.MY_AUCTIONS -> {
                    params["only_auctions"] = "1"
                }
            }
            if (searchQuery.isNotEmpty()) {
                params["query"] = searchQuery
            }
            if (selectedSort.isNotEmpty()) {
                params["sort"] = selectedSort
            }
            // Page 1 requests the base path; page 3, for example, adds "/page3".
            val pageUrl = if (page > 1) "/page$page" else null
            val result = jijiApi.profileAdverts(
                page = pageUrl ?: "",
                params = params,
                promotion = selectedPromotions,
                discount = selectedDiscounts
            )
            // Loading is cleared before the result is checked, so a failed or closed load never
            // leaves the spinner up.
            _viewState.update { it.copy(loading = Loading.NONE) }
            when (val res = handleErrors(result)) {
                is NetworkResult.Success -> {
                    val data = res.result
                    if (data.isSuccess) {
                        nextUrl = data.nextUrl ?: ""
                        if (page == 1) {
                            // для первой страницы берём фильтры и категории
                            sorts = data.sorts ?: listOf()
                            categories = data.categories ?: listOf()
                            // Server flags are turned into the local sentinel ids so that
                            // selectedCategoryId comparisons work for the "all" and auction
                            // entries.
                            for (category in categories) {
                                if (category.allCategories == true) {
                                    category.id = MyAdsViewModel.ALL_CATEGORIES
                                } else if (category.isAuction == true) {
                                    category.id = MyAdsViewModel.MY_AUCTIONS
                                }
                            }
                            promotions = data.promotions ?: listOf()
                            discountMeta = data.discountMeta
                            // The screen closes when discounts are disabled or none are left;
                            // returning here skips page++ and showItems, so nothing is rendered.
                            if (discountMeta?.enabled != true || discountMeta?.left == 0) {
                                close()
                                return@launch
                            }
                        }
                        // The page counter moves on only after a successful response, so a failed
                        // page is requested again on the next load.
                        page++
                        adverts = adverts + data.adverts
                        showItems()
                    } else {
                        _viewState.update { it.copy(error = Error.BAD_REQUEST) }
                    }
                }
                else -> Unit
            }
        }
    }

    private fun showItems() {
        launch(Dispatchers.Default) {
            val items = mutableListOf<Item>()
            // The filter bar also appears when a category or promotion filter is active, so a
            // filter that matched nothing stays visible; an active search alone does not keep it.
            if (adverts.isNotEmpty() || selectedCategoryId != MyAdsViewModel.ALL_CATEGORIES || selectedPromotions.isNotEmpty()) {
                val filters = buildList {
                    if (sorts.isNotEmpty()) {
                        val sortFilter = FilterItem(
                            name = "sort",
                            title = sorts.find { sort ->
                                sort.id == selectedSort
                            }?.title.orEmpty(),
                            selected = sorts.find { sort -> sort.id == selectedSort } != null
                        )
                        add(sortFilter)
                    }
                    if (categories.isNotEmpty()) {
                        val categoryFilter = FilterItem(
                            name = "category",
                            title = if (selectedCategoryId != MyAdsViewModel.ALL_CATEGORIES) {
                                categories.find { category -> category.id == selectedCategoryId }?.title.orEmpty()
                            } else {
                                ""
                            },
                            selected = if (selectedCategoryId == MyAdsViewModel.ALL_CATEGORIES) {
                                false
                            } else {
                                categories.find { category -> category.id == selectedCategoryId } != null
                            }
                        )
                        add(categoryFilter)
                    }
                    if (promotions.isNotEmpty()) {
                        val promotionFilter = FilterItem(
                            name = "promotion",
                            title = promotions.find { promotion ->
                                selectedPromotions.contains(promotion.value)
                            }?.title.orEmpty(),
                            selected = promotions.find { promotion ->
                                selectedPromotions.contains(promotion.value)
                            } != null
                        )
                        add(promotionFilter)
                    }
                }
                items += MyAdvertsItem.Filters(filters)
            }
            for (advert in adverts) {
                val checked = checkedIds.contains(advert.id)
                // Once the limit is reached, unchecked adverts are disabled. For example, with
                // left = 3 and three ids checked, only those three stay enabled.
                val active = checked || checkedIds.size < discountMeta!!.left

                items += DiscountAdsItem.Advert(advert,
                    checked = checked, enable = active, discountPercent = discount?.percent!!)
                // The limit notice goes right after the most recently checked advert, and only
                // when the checked count equals the limit and that advert is among the loaded
                // pages.
                if (discountMeta?.left == checkedIds.size && checkedIds.lastOrNull() == advert.id) {
                    items += DiscountAdsItem.Limit(discountMeta!!.left)
                }
            }
            // A non-empty nextUrl means more pages exist, so a loading row is added at the end.
            if (nextUrl.isNotEmpty()) {
                items += LoadingItem()
            }
            if (adverts.isEmpty()) {
                items += DiscountAdsItem.EmptySearch(searchQuery)
            }
            // Built on Dispatchers.Default and published through the state flow, so uiState
            // observers see the whole list at once.
            _uiState.update {
                it.copy(
                    items = items,
                    checkedCount = checkedIds.size,
                    leftCount = discountMeta!!.left,
                    showEmpty = adverts.isEmpty()
                )
            }
        }
    }

    fun onAction(action: Action) {
        when (action) {
            is OnFilterClick -> {
                when (action.name) {
                    "sort" -> {
                        onSortClick()
                    }
                    "category" -> {
                        onCategoryClick()
                    }
                    "promotion" -> {
                        onPromotionClick()
                    }
                }
            }
            is DiscountAdsItemAdapter.OnChecked -> {
                // Tapping a checked advert unchecks it. Tapping an unchecked one checks it only
                // while below the limit; otherwise the tap is ignored and the list is redrawn
                // unchanged.
                if (checkedIds.remove(action.advertId).not()) {
                    if (checkedIds.size < discountMeta!!.left) {
                        checkedIds.add(action.advertId)
                    }
                }
                showItems()
            }
            is DiscountAdsItemAdapter.LearnMoreClick -> {
                event(MyAdsViewModel.ShowDiscountTipsFragment)
            }
            else -> Unit
        }
    }

    private fun onSortClick() {
        val items = sorts.map { sort ->
            SelectItem.Single(
                id = sort.id,
                title = sort.title,
                selected = sort.id == selectedSort.ifEmpty { sorts.first().id }
            )
        }
        event(MyAdsViewModel.ShowSelectSortDialog(items))
    }

    fun onSortSelected(id: String) {
        // Unlike the category and promotion handlers, this reloads even when the same sort is
        // picked again.
        clear()
        selectedSort = id
        _uiState.update {
            it.copy(items = listOf(), showEmpty = false)
        }
        reload()
    }

    private fun onCategoryClick() {
        val items = mutableListOf<SelectItem.Single>()
        for (cat in categories) {
            // A category without an id is treated as "all". Entries that are neither flagged nor
            // positive are left out of the dialog.
            val id = cat.id ?: MyAdsViewModel.ALL_CATEGORIES
            when {
                cat.allCategories == true -> {
                    // The "all" and auction entries get fixed string ids rather than their stored
                    // ids; onCategorySelected receives whatever the dialog returns for them.
                    items += SelectItem.Single(
                        id = "0",
                        title = cat.title,
                        subtitle = cat.count.toString(),
                        selected = selectedCategoryId == MyAdsViewModel.ALL_CATEGORIES
                    )
                }
                cat.isAuction == true -> {
                    items += SelectItem.Single(
                        id = "-2",
                        title = cat.title,
                        subtitle = cat.count.toString(),
                        selected = selectedCategoryId == MyAdsViewModel.MY_AUCTIONS
                    )
                }
                id > 0 -> {
                    items += SelectItem.Single(
                        id = id.toString(),
                        title = cat.title,
                        subtitle = cat.count.toString(),
                        selected = selectedCategoryId == id
                    )
                }
            }
        }
        // No dialog opens when no categories qualify.
        if (items.isNotEmpty()) {
            event(MyAdsViewModel.ShowSelectCategoryDialog(items))
        }
    }

    fun onCategorySelected(categoryId: Int) {
        if (selectedCategoryId != categoryId) {
            clear()
            selectedCategoryId = categoryId
            _uiState.update {
                it.copy(items = listOf(), showEmpty = false)
            }
            reload()
        }
    }

    private fun onPromotionClick() {
        showSelectPromotionsDialog()
    }

    private fun showSelectPromotionsDialog() {
        val items = promotions.map { promo ->
            SelectItem.Multi(
                id = promo.value,
                title = promo.title,
                count = promo.count,
                selected = selectedPromotions.contains(promo.value)
            )
        }
        event(MyAdsViewModel.ShowSelectPromotionsDialog(items))
    }

    fun onPromotionSelected(ids: List<String>) {
        // The comparison is order-sensitive, so the same promotions in a different order still
        // trigger a reload.
        if (ids != selectedPromotions) {
            clear()
            selectedPromotions = ids
            _uiState.update {
                it.copy(items = listOf(), showEmpty = false)
            }
            reload()
        }
    }

    fun onRefresh() {
        clear()
        _uiState.update {
            it.copy(items = listOf(), showEmpty = false)
        }
        reload()
    }

    /**
     * Resets only paging and loaded adverts. Filters and checkedIds are kept, so checked adverts
     * stay checked across sorts, filters and searches.
     */
    private fun clear() {
        page = 1
        nextUrl = ""
        adverts = listOf()
    }

    /**
     * The running load is cancelled and its loading state is cleared, so the new first-page
     * request is not blocked by the guard in loadAdverts.
     */
    private fun reload() {
        loadAdvertsJob?.cancel()
        _viewState.update {
            it.copy(loading = Loading.NONE, error = Error.NONE)
        }
        loadAdverts()
    }

    /**
     * page was already advanced after the previous success, so this fetches the next page. While a
     * load is running, the guard in loadAdverts makes the call a no-op.
     */
    fun onLoadMore() {
        if (nextUrl.isNotEmpty()) {
            loadAdverts()
        }
    }

    /**
     * The query is sent as a request parameter; an empty query removes it and loads all adverts
     * again.
     */
    fun onSearchClick(query: String) {
        clear()
        searchQuery = query
        _uiState.update {
            it.copy(items = listOf(), showEmpty = false)
        }
        reload()
    }

    /**
     * A list rather than a set, so lastOrNull in showItems gives the most recently checked advert.
     */
    private val checkedIds = mutableListOf<Long>()

    fun onApplyClick() {
        // Ignores taps while any load or save is in progress.
        if (loading != Loading.NONE) return
        launch {
            // Sends the checked ids together with the parsed discount; ids that are not currently
            // loaded are still included.
            val selected = SaveDiscountRequest(checkedIds, discount)
            loading = Loading.BLOCKING
            val result = jijiApi.saveDiscount(selected)
            loading = Loading.NONE
            when (val res = handleErrors(result)) {
                is NetworkResult.Success -> {
                    val data = res.result
                    if (data.isSuccess) {
                        // The success dialog gets the advert ids the server reports as discounted,
                        // which may differ from checkedIds.
                        val ids = data.discounts?.map { it.advertId } ?: listOf()
                        val title = data.popupInfo?.title.orEmpty()
                        val body = data.popupInfo?.body.orEmpty()
                        event(
                            DiscountViewModel.ShowSuccessDialog(
                                ids,
                                data.discounts,
                                title,
                                body,
                                false
                            )
                        )
                    } else {
                        // The first server error message is shown when present; otherwise a
                        // generic bad-request string is shown.
                        val err = data.errors?.firstOrNull()?.msg
                        if (err.isNullOrEmpty()) {
                            showMessage(R.string.bad_request)
                        } else {
                            showMessage(err)
                        }
                    }
                }
                else -> Unit
            }
        }
    }

}
