/*
 * Builds the ordered list of screen items for the adverts listing and publishes it to _uiState
 * along with the quick filters, span count and nothing-found flag. Items go in this order: banner
 * carousel, top-selection blocks, quick-filter row, results info, style selector, adverts, then a
 * state view while loading or on a connection error. Adverts get in-list suggestion filters and
 * sponsored slots spliced in. It reads the current _viewState error, and it clears
 * pendingOpenFilter only on a call where afterLoading is true and a pending filter is set.
 */
package ng.jiji.app.ui.adverts

import android.content.res.Resources

import kotlinx.coroutines.flow.update

import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.state_view.StateViewItem
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.categories.entities.Category
import ng.jiji.regions.entities.Region

internal fun AdvertsViewModel.showItemsBlock(
    style: String,
    bannersCarousel: List<CategoryBanner>?,
    topSelectionFilters: List<AdvertsItem.TopSelectionItem>?,
    allFilters: List<FilterParams>?,
    request: SearchRequest,
    timePeriods: List<SearchTimePeriod>?,
    sortOrders: List<SortOrder>?,
    categoriesAdsCounts: Map<Int, Int>?,
    category: Category?,
    regionsAdsCounts: Map<Int, Int>?,
    region: Region?,
    filtersLoadingError: Boolean,
    adsListing: List<AdItem>,
    extendedAds: List<AdvertsViewModel.ExtendedAds>,
    totalAdsFound: Int?,
    internalSuggests: List<SearchAdsResponse.InternalSuggest>?,
    adsSources: List<AdsSource>,
    loading: BaseViewModel.Loading,
    afterLoading: Boolean,
    contentUrl: String?,
    displayStyle: String?
): List<Item> {
    // Gallery uses gridColumnsCount columns and every other style uses one; spanCount also widens
    // the sponsored-ad spacing below.
    val spanCount: Int = when (style) {
        "gallery" -> gridColumnsCount
        "list" -> 1
        else -> 1
    }
    val items = mutableListOf<Item>()
    if (bannersCarousel != null) {
        // The carousel starts at the first banner with a non-negative position; when none has one,
        // indexOfFirst gives -1, which is raised to 0. The flag passed next is true only with more
        // than three banners.
        val initialCarouselItem = bannersCarousel.indexOfFirst { item -> item.position?.let { it >= 0 } == true }.coerceAtLeast(0)
        val fewBanners = bannersCarousel.size > 3
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        items.add(AdvertsItem.BannersCarousel(bannersCarousel, initialCarouselItem, fewBanners, screenWidth))
    }

    if (showTopSelectionBlock && topSelectionFilters != null) {
        val topSelection = topSelectionFilters.map { topSelection ->
            val selectedOptions = filtersManager.findActiveTopSelectionValues(topSelection, request)
            when (topSelection) {
                is AdvertsItem.TopSelectionItem.Texts -> topSelection.copy(chosenValues = selectedOptions)
                is AdvertsItem.TopSelectionItem.Icons -> topSelection.copy(chosenValues = selectedOptions)
                else -> topSelection
            }
        }
        items.addAll(topSelection)
    }

    // quick filters
    val quickFilters = allFilters
        .orEmpty()
        .filter { it.isForHeader }
        .mapNotNull { converter.toQuickFilter(it, request, configParams, timePeriods, sortOrders) }
        .toMutableList()

    val filtersCount = request.filtersCount()
    // Time, sort, category and region filters are added only when at least one header quick filter
    // exists. Time and sort are appended, while category and then region are inserted at index 0,
    // so region ends up first and category second.
    if (quickFilters.isNotEmpty()) {
        // add sort filters
        if (timePeriods != null) {
            // The hint is attached only while hintsPrefs still wants it shown, otherwise null.
            val hideHint = if (!hintsPrefs.shouldShowHint(AppHint.LIST_SORT_TIME)) {
                null
            } else AppHint.LIST_SORT_TIME

            converter.toTimePeriodFilter(
                configParams.periodParamName, timePeriods, request.period, hideHint
            )?.let { quickFilters.add(it) }
        }
        if (sortOrders != null) {
            val hideHint = if (!hintsPrefs.shouldShowHint(AppHint.LIST_SORT_ORDER)) {
                null
            } else AppHint.LIST_SORT_ORDER

            converter.toSortOrderFilter(
                configParams.sortParamName, sortOrders, request.sort, hideHint
            )?.let { quickFilters.add(it) }
        }

        converter.toCategoryFilter(categoriesAdsCounts, category, fixedTopCategoryId)
            ?.let { quickFilters.add(0, it) }

        quickFilters.add(0, QuickFilterItem.RegionFilter(
            categoryId = request.categoryId,
            adsCounts = regionsAdsCounts,
            value = region
        ))

        // inspection
        quickFilters.find { quickFilter ->
            quickFilter.slug == "filter_inspection" && !quickFilter.selected
        }?.let { inspection ->
            val hideHint = if (!hintsPrefs.shouldShowHint(AppHint.LIST_INSPECTION)) {
                // Only an unselected filter with slug "filter_inspection" that is a Select gets
                // its hint set or cleared this way.
                null
            } else AppHint.LIST_INSPECTION
            (inspection as? QuickFilterItem.Select)?.hint = hideHint
        }

        items += converter.toQuickFiltersItem(quickFilters, filtersLoadingError, filtersCount)
    }

    // The count is hidden only when the listing is empty but extended ads exist; a plain empty
    // search still shows it.
    if (totalAdsFound != null && (adsListing.isNotEmpty() || extendedAds.isEmpty())) {
        items += AdvertsItem.ListingResultsInfo(totalAdsFound, region?.name, category?.name)
    }

    // style selector
    if (adsListing.isNotEmpty() || extendedAds.isNotEmpty()) {
        items.add(AdvertsItem.DisplayStyleItem(style))
    }

    // adverts
    val adverts = mutableListOf<Item>()
    // Each advert carries whether adViewsTracker has it recorded as viewed.
    val adUnits = adsListing.map { ad ->
        converter.toAdvertItem(ad, style, adViewsTracker.isViewedAdvert(ad.id))
    }
    adverts.addAll(adUnits)

    // Each extended group contributes its info item followed by its ads.
    extendedAds.forEach { ad ->
        adverts.add(ad.extendInfo)
        adverts.addAll(ad.ads.map { converter.toAdvertItem(it, style, adViewsTracker.isViewedAdvert(it.id)) })
    }

    // Suggestions are inserted in list order, so earlier inserts shift later positions; a pos
    // equal to or past the current size is skipped.
    if (inListFiltersEnabled && internalSuggests != null) {
        internalSuggests.forEach { suggest ->
            if (suggest.pos < adverts.size) {
                adverts.add(suggest.pos, converter.toInListFilter(suggest))
            }
        }
    }

    for (ads in adsSources) {
        // start and period must be set. The step is period times spanCount, at least 4. For
        // example, start 3, period 2 and two columns give step 4: a slot goes before the fourth
        // advert, then before the ninth (3 + 4 + 1 = 8). origPos counts only AdvertItem entries,
        // so headers and suggestions never count.
        var position = ads.start!!
        val step = (ads.period!! * spanCount).coerceAtLeast(4)
        if (ads.source == "admob_web") position *= spanCount

        var origPos = 0
        // the list grows while sponsored items are inserted, so its size is re-read on every step
        var i = 0
        while (i < adverts.size) {
            if (adverts[i] is AdvertItem) {
                if (origPos == position) {
                    val sponsoredAd = sponsoredAdsManager.getAd(ads, position)
                    converter.toSponsoredAdItem(ads, position, style, contentUrl, sponsoredAd)
                        ?.let { adverts.add(i, it); i += 1 }
                    position += step + 1
                }
                origPos++
            }
            i++
        }
    }
    items += adverts

    // nothing found for a non-blank search text
    val nothingFound: Boolean
    // With nothing loading and no connection error, nothingFound is true only for a zero total, no
    // extended ads and non-blank search text. Otherwise a state view is appended last and
    // nothingFound stays false.
    if (loading == BaseViewModel.Loading.NONE && _viewState.value.error != BaseViewModel.Error.NO_CONNECTION) {
        nothingFound = totalAdsFound == 0 && extendedAds.isEmpty() && !request.text.isNullOrBlank()
    } else {
        items.add(StateViewItem(loading, _viewState.value.error))
        nothingFound = false
    }

    _uiState.update { state ->
        state.copy(
            items,
            displayStyle,
            spanCount,
            request.text,
            request.subscriptionId > 0,
            category?.name,
            quickFilters,
            filtersCount,
            nothingFound,
            fromAuction
        )
    }

    if (afterLoading && pendingOpenFilter != null) {
        quickFilters.firstOrNull { quickFilter ->
            (quickFilter is QuickFilterItem.Select && quickFilter.slug == pendingOpenFilter)
                    || (quickFilter is QuickFilterItem.MultiSelect && quickFilter.slug == pendingOpenFilter)
        }?.let { onFilterClick(it) }
        // The pending slug is cleared even when no Select or MultiSelect filter matches it.
        pendingOpenFilter = null
    }
    return items
}
