/*
 * Turns search API responses and the current SearchRequest into listing UI models, request URLs
 * and query parameter maps. Advert payloads go through toAdItem to build an AdItem, and
 * toAdvertItem then picks a row variant for it. Filter metadata and the request become quick
 * filter, top selection and category filter items, with a pending FilterValue taking precedence
 * over the stored request. Most URL encoding is delegated to SearchRequestConverter; this class
 * adds keys such as query_source and is_adult, or trims parameters to a length budget. Filter
 * values holding a JSON array of strings are decoded with Gson, and the raw string is used when
 * parsing fails.
 */
package ng.jiji.app.ui.adverts

import android.net.Uri
import android.util.Pair
import android.util.Size
import androidx.core.util.component1
import androidx.core.util.component2
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.nativead.NativeAd as AdMobNativeAd
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.request.QueryParams
import ng.jiji.app.api.model.request.SubscribeToSearchResultsRequest
import ng.jiji.app.api.model.request.toQueryParams
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.fields.FilterIconsProvider
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.storage.PremiumBadgesProvider
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.ad.Ad
import ng.jiji.bl_entities.ad.AdImage
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.ad.attributes.AdItemAttribute
import ng.jiji.bl_entities.ad.badge.Badge
import ng.jiji.bl_entities.ad.contact_buttons.AdButton
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType
import ng.jiji.bl_entities.fields.UnknownFieldValue
import ng.jiji.bl_entities.filters.AdsListingSortParams
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.bl_entities.filters.TopSelectionFilter
import ng.jiji.categories.entities.Category
import ng.jiji.datasets.CategoriesCache
import ng.jiji.regions.providers.IRegionsProvider
import org.json.JSONObject
import timber.log.Timber

/**
 * Holds only injected collaborators and no mutable state of its own. badgesProvider is called once
 * for each advert row, configProvider supplies the currency symbol, and gson decodes filter values
 * stored as JSON arrays.
 */
class AdvertsConverter @Inject constructor(
    val badgesProvider: PremiumBadgesProvider,
    val regionsProvider: IRegionsProvider,
    val configProvider: ConfigProvider,
    val gson: GsonProvider,
    private val searchRequestConverter: SearchRequestConverter
) {

    /**
     * Fills every missing response field with a neutral default: an empty title, false flags, and
     * 0 for ids, counts and old price. imgUrl falls back to the first image's URL, and region is
     * the first entry of regionsDisplay. listingId, listPosition and listPageNum are copied into
     * listingGuid, positionInList and page, so the item records where it appeared in the listing.
     */
    fun toAdItem(
        ad: SearchAdsResponse.Advert,
        listingId: String?,
        listPosition: Int,
        listPageNum: Int
    ): AdItem = AdItem(
        title = ad.title ?: "",
        isTitleNew = false,
        isUserAd = ad.isUserAd ?: false,
        createdTime = ad.dateLong ?: 0L,
        formattedDatePosted = ad.dateCreated,
        tags = null,
        shortDescription = ad.shortDescription,
        id = ad.id,
        formattedPrice = ad.formattedPrice,
        price = ad.price,
        priceType = ad.priceType,
        imgUrl = ad.imgUrl ?: ad.images?.firstOrNull()?.url,
        images = ad.images?.map(::toAdImage),
        region = ad.regionsDisplay?.firstOrNull(),
        regions = ad.regionsDisplay,
        userId = ad.userId?.toLong() ?: 0L,
        userPhone = ad.userPhone,
        numImages = ad.countImages ?: 0,
        videoUrl = ad.video,
        attributes = ad.attrs?.let { attrs ->
            attrs.mapIndexed { i, a ->
                val value = a.semanticValue
                    ?: a.unit?.let { "${a.value} $it" }
                    ?: a.value
                // The shown value is semanticValue if present, else the value followed by its
                // unit, else the bare value. For example, value "120" with unit "km" gives "120
                // km". The index i keeps the attributes in response order.
                AdItemAttribute(a.name, value, i)
            }
        },
        isTopAd = ad.isTop ?: false,
        hitsToday = ad.topsCount ?: 0,
        isBoosted = ad.isBoost ?: false,
        category = ad.categoryId ?: 0,
        fixedCategory = ad.categoryId ?: 0,
        city = ad.regionId ?: 0,
        areaId = null,
        oldPrice = ad.oldPrice ?: 0L,
        isTranslated = false,
        status = ad.status,
        isNew = ad.isNew ?: false,
        premiumBadgeId = ad.badge?.let { Badge(it.slug, it.label) },
        isHidden = null,
        contactButtons = ad.contactButtons?.mapNotNull { button ->
            AdButtonType.parse(button.type)?.let { AdButton(it, button.text) }
        },
        avatar = ad.userAvatarUrl,
        guid = ad.guid,
        productGUID = null,
        isAuction = ad.isAuction,
        isAuctionSoon = ad.isAuctionSoon,
        isReviewedBySecurity = ad.inspected ?: false,
        priceObject = ad.priceObj,
        positionInList = listPosition,
        page = listPageNum,
        listingGuid = listingId,
        paidInfo = ad.paidInfo,
        eventParams = (ad.eventParams as? Map<String, Any>)?.let { JSONObject(it).toString() },
        list_title_endings = ad.titleLabels?.mapNotNull { it.title },
        labels = ad.labels,
        boost = null,
        loan = ad.loan,
        discount = ad.discount
    )

    /**
     * A size list with at least two entries is read as width then height, so [800, 600] gives
     * Size(800, 600). Otherwise width and height are used, and the size is null when neither is
     * present.
     */
    private fun toAdImage(image: Ad.Image): AdImage =
        AdImage(
            image.url,
            image.size?.takeIf { it.size >= 2 }?.let { Size(it[0], it[1]) }
                ?: image.width?.let { Size(it, image.height!!) }
        )

    fun toAdvertItem(ad: AdItem, style: String, seen: Boolean): AdvertItem {
        // Called for every advert before the row variant is chosen.
        badgesProvider.providePremiumBadgeParams(ad)
        return when {
            // An image URL pointing at the no-image placeholder path counts as missing, just like
            // a null or empty URL, so such ads get the NoImage row.
            ad.imgUrl?.takeIf { !it.contains("/static/img/no-image/") }.isNullOrEmpty() ->
                AdvertItem.NoImage(ad, style, seen)
            // The Special row needs both the paid morePhotos flag and the "list" style. Any other
            // style falls through to Image.
            ad.paidInfo?.morePhotos == true && style == "list" ->
                AdvertItem.Special(ad, style, seen)
            else ->
                AdvertItem.Image(ad, style, seen)
        }
    }

    /**
     * Suggest values that are neither exact nor ranged are dropped, so the resulting item can hold
     * fewer values than the response did.
     */
    fun toInListFilter(filter: SearchAdsResponse.InternalSuggest): AdvertsItem.InListFilter =
        AdvertsItem.InListFilter(
            pos = filter.pos,
            title = filter.title,
            filterName = filter.name,
            values = filter.values.mapNotNull { value ->
                toFilterValue(filter.name, value)
            }
        )

    /**
     * An exact value wins even when bounds are also present. A range needs at least one bound, and
     * the other bound may stay null.
     */
    private fun toFilterValue(key: String, value: SearchAdsResponse.InternalSuggest.Value): FilterValue? {
        return if (value.value != null) {
            FilterValue.Exact(key, value.name, value.value)
        } else if (value.minValue != null || value.maxValue != null) {
            FilterValue.Range(key, value.name, value.minValue, value.maxValue)
        } else null
    }

    /**
     * is_adult is always appended last. When searchUrlParams yields null, it is the only
     * parameter.
     */
    fun toSearchUrl(
        categorySlug: String?,
        categoryTag: String?,
        request: SearchRequest,
        sortParams: AdsListingSortParams,
        isAdult: Boolean
    ): String = URL.ADVERT_LIST(categorySlug, categoryTag, (searchUrlParams(request, sortParams)?.toMutableList() ?: mutableListOf()).apply {
        add(Pair("is_adult", isAdult.toString()))
    })

    fun searchUrlParams(request: SearchRequest, sortParams: AdsListingSortParams): List<Pair<String, String>>? {
        // Appends to the list returned by toGETParams, so query_source follows the converter's own
        // parameters, and only when the request has a source.
        return searchRequestConverter.toGETParams(request, sortParams).apply {
            request.source?.let { add(Pair("query_source", it)) }
        }
    }

    fun toAdmobContentUrl(
        categorySlug: String?,
        regionSlug: String?,
        request: SearchRequest,
        sortParams: AdsListingSortParams
    ): String {
        // Path order is region slug, then category slug. Without a category but with non-blank
        // search text, the path becomes "search" instead.
        val uriBuilder = Uri.Builder().apply {
            scheme("https")
            authority(ApiPrefs.ROOT_DOMAIN)
            regionSlug?.let { appendPath(it) }

            val hasSearchQuery = !request.text.isNullOrBlank()
            if (categorySlug != null) {
                if (CategoriesCache.isSponsoredAdsDisabled(categorySlug)) {
                    // Exits the whole function, so a category with sponsored ads disabled yields
                    // just the scheme, domain and path, with no query.
                    return build().toString()
                }
                appendPath(categorySlug)
            } else if (hasSearchQuery) {
                appendPath("search")
            }
        }
        // Running length of the URL built so far. The loop below uses it as the budget for adding
        // parameters.
        var urlLength = uriBuilder.build().toString().length
        val urlParams = searchRequestConverter.toGETParams(request, sortParams)
        // Query parameters are added only while the URL stays within 500 characters
        run forLoop@ {
            urlParams.forEach { (key, value) ->
                if (key == "region_id" || key == "category_id") return@forEach
                val paramLength = key.length + value.length + 2
                // The first parameter that would cross the limit stops the loop for all remaining
                // parameters, not just itself. This test omits the two separator characters that
                // paramLength counts. For example, with urlLength 480, price_min=5000 gives
                // 9+480+4=493 and is added, which brings the total to 495. The next pair,
                // sort=new, gives 4+495+3=502 and ends the loop.
                if (key.length + urlLength + value.length > 500) {
                    return@forLoop
                }
                uriBuilder.appendQueryParameter(key, value)
                // Adds two characters on top of key and value for the "=" and the "?" or "&"
                // separator.
                urlLength += paramLength
            }
        }
        return uriBuilder.build().toString()
    }

    /** The text of the search bar: what was searched, trimmed; null when nothing was. */
    fun getSearchText(request: SearchRequest, fixedTopCategoryId: Int?): String? =
        request.text?.trim()?.takeIf { it.isNotEmpty() }

    fun fromDeepLink(uri: Uri): SearchRequest {
        return searchRequestConverter.parseDeepLink(uri)
    }

    /**
     * Builds autocomplete query parameters from every request filter plus the typed term.
     */
    fun toAutocompleteParams(request: SearchRequest, text: String): QueryParams {
        return request.filters.flatMap { e ->
            val list: List<String>? = when {
                // Only values wrapped in square brackets are treated as JSON string arrays. If
                // parsing fails, the error is logged and the raw value is kept.
                e.value.startsWith("[") && e.value.endsWith("]") -> try {
                    gson.gson.fromJson<List<String>>(e.value, object : TypeToken<List<String>>() {}.type)
                } catch (e: JsonParseException) {
                    Timber.e(e)
                    null
                }
                else -> null
            }
            // A decoded array becomes one pair per element under the same key, so brand=["a","b"]
            // gives brand=a and brand=b.
            list?.map { e.key to it } ?: listOf(e.key to e.value)
        }.toQueryParams().apply {
            // Date, region and category are added only when positive, so 0 means unset. The term
            // is always set.
            if (request.startDate > 0) {
                this["new_ads_from_date"] = request.startDate.toString()
            }
            if (request.regionId > 0) {
                this["region_id"] = request.regionId.toString()
            }
            if (request.categoryId > 0) {
                this["category_id"] = request.categoryId.toString()
            }
            this["term"] = text
        }
    }

    /**
     * Same parameters as searchUrlParams, but without query_source.
     */
    fun toFiltersUrl(request: SearchRequest, sortParams: AdsListingSortParams): List<Pair<String, String>> =
        searchRequestConverter.toGETParams(request, sortParams)

    fun toTopSelection(
        filter: TopSelectionFilter,
        chosenValues: Set<ITopSelectionValue> = mutableSetOf()
    ): AdvertsItem.TopSelectionItem? {
        // With no items there is no row. The layout depends only on the first item: if it has an
        // icon or image URL, the whole row uses Icons.
        val items = filter.items.firstOrNull() ?: return null
        return if (items.hasIcon() || items.hasImageUrl()) {
            // chosenValues is copied into a new mutable set, so later selection changes do not
            // touch the caller's set. A null filterSlug becomes an empty string.
            AdvertsItem.TopSelectionItem.Icons(
                filter.filterSlug.orEmpty(),
                filter.items,
                chosenValues.toMutableSet(),
                filter.isMultiSelect
            )
        } else {
            AdvertsItem.TopSelectionItem.Texts(
                filter.filterSlug.orEmpty(),
                filter.items,
                chosenValues.toMutableSet(),
                filter.isMultiSelect
            )
        }
    }

    fun toQuickFiltersItem(filters: List<QuickFilterItem>, loadingError: Boolean, activeFiltersCount: Int): Item {
        // Note that the constructor takes activeFiltersCount before loadingError, the reverse of
        // this method's parameter order.
        return AdvertsItem.QuickFilters(filters, activeFiltersCount, loadingError)
    }

    fun toTimePeriodFilter(filterName: String, values: List<SearchTimePeriod>, value: String?, hint: AppHint?): QuickFilterItem.SearchPeriod {
        // An unknown or null slug falls back to the first period. Only an empty list leaves the
        // value null.
        val currentValue = value?.let { slug ->
            values.find { it.slug == slug }
        } ?: values.firstOrNull()
        return QuickFilterItem.SearchPeriod(filterName, possibleValues = values, value = currentValue, hint = hint)
    }

    fun toSortOrderFilter(filterName: String, values: List<SortOrder>, value: String?, hint: AppHint?): QuickFilterItem.Sort {
        // Same fallback as toTimePeriodFilter: an unmatched slug selects the first sort order.
        val currentValue = value?.let { slug ->
            values.find { it.slug == slug }
        } ?: values.firstOrNull()
        return QuickFilterItem.Sort(filterName, possibleValues = values, value = currentValue, hint = hint)
    }

    fun toQuickFilter(
        params: FilterParams,
        searchRequest: SearchRequest,
        listParams: AdsListingSortParams,
        periods: List<SearchTimePeriod>?,
        sorts: List<SortOrder>?,
        filterValue: FilterValue? = null
    ): QuickFilterItem? {
        // Dispatches on inputType, and unknown types yield null. For every type, a filterValue of
        // the matching kind overrides what the search request holds.
        val inputType = params.inputType
        val icon = FilterIconsProvider.getFilterIcon(params.name)
        return when (inputType) {
            "time_period" -> {
                // Unlike toTimePeriodFilter, an unmatched slug leaves the value null rather than
                // picking the first period. A null periods list makes the whole method return
                // null.
                val value = (filterValue as? FilterValue.Exact)?.value ?: searchRequest.period
                return QuickFilterItem.SearchPeriod(
                    listParams.periodParamName,
                    possibleValues = periods ?: return null,
                    value = periods.find { it.slug == value }
                )
            }
            "sort_order" -> {
                // A null sorts list returns null, and an unmatched slug leaves the value
                // unselected.
                val value = (filterValue as? FilterValue.Exact)?.value ?: searchRequest.sort
                return QuickFilterItem.Sort(
                    listParams.sortParamName,
                    possibleValues = sorts ?: return null,
                    value = sorts.find { it.slug == value }
                )
            }
            "price_range" -> {
                // Key names default to the filter name plus a suffix, so "price" gives
                // "price__min" and "price__max".
                val minKey = params.min?.filterName ?: (params.name + "__min")
                val maxKey = params.max?.filterName ?: (params.name + "__max")

                // Falls back to the request's dedicated price fields, where 0 or less counts as no
                // bound.
                val valueMin = (filterValue as? FilterValue.Range)?.minValue?.toLong()
                    ?: searchRequest.priceMin?.takeIf { it > 0 }
                val valueMax = (filterValue as? FilterValue.Range)?.maxValue?.toLong()
                    ?: searchRequest.priceMax?.takeIf { it > 0 }

                return QuickFilterItem.PriceRange(
                    slug = params.name,
                    slugMin = minKey,
                    slugMax = maxKey,
                    label = params.title.orEmpty(),
                    iconRes = icon,
                    currencySymbol = configProvider.prefs.currencySymbol,
                    possibleMin = params.min?.value,
                    possibleMax = params.max?.value,
                    possibleValues = null,
                    minValue = valueMin,
                    maxValue = valueMax
                )
            }
            "slider" -> {
                // Slider bounds fall back to the request's filters map under the min and max keys.
                // A non-numeric stored value becomes null.
                val minKey = params.min?.filterName ?: (params.name + "__min")
                val maxKey = params.max?.filterName ?: (params.name + "__max")

                val valueMin = (filterValue as? FilterValue.Range)?.minValue?.toLong()
                    ?: searchRequest.filters[minKey]?.toLongOrNull()
                val valueMax = (filterValue as? FilterValue.Range)?.maxValue?.toLong()
                    ?: searchRequest.filters[maxKey]?.toLongOrNull()

                return QuickFilterItem.Slider(
                    slug = params.name,
                    slugMin = minKey,
                    slugMax = maxKey,
                    label = params.title.orEmpty(),
                    iconRes = icon,
                    possibleMin = params.min?.value,
                    possibleMax = params.max?.value,
                    minValue = valueMin,
                    maxValue = valueMax
                )
            }
            "multiselect" -> {
                // A multiselect with no options yields no item at all.
                if (params.valueList.isEmpty()) return null
                // Uses a Multi filterValue first. Otherwise the stored value is decoded as a JSON
                // array when it starts with "[", and a failed or null parse falls back to a
                // one-element list holding the raw string.
                val values = (filterValue as? FilterValue.Multi)?.values
                    ?: searchRequest.filters[params.name]?.let { f ->
                        if (f.startsWith("[")) {
                            try {
                                gson.gson.fromJson<List<String>>(f, object : TypeToken<List<String>>() {}.type)
                            } catch (e: JsonParseException) {
                                Timber.e(e)
                                null
                            } ?: listOf(f)
                        } else listOf(f)
                    }

                // Keeps the options whose name was selected, in valueList order. Selected names
                // that match no option are dropped.
                val value = values?.let { selected ->
                    params.valueList.filter { selected.contains(it.name) }.toSet()
                }

                return QuickFilterItem.MultiSelect(
                    params.name,
                    params.title.orEmpty(),
                    params.placeholder,
                    params.parentSlug,
                    icon,
                    params.valueList,
                    value
                )
            }
            "select" -> {
                if (params.valueList.isEmpty()) return null
                // Unlike multiselect, a stored value that matches no option is kept, wrapped as
                // UnknownFieldValue, so it still shows as selected.
                val current = (filterValue as? FilterValue.Exact)?.value ?: searchRequest.filters[params.name]
                return QuickFilterItem.Select(
                    params.name,
                    params.title.orEmpty(),
                    params.placeholder,
                    params.parentSlug,
                    icon,
                    params.valueList,
                    value = current?.let { c ->
                        params.valueList.firstOrNull { it.name == c } ?: UnknownFieldValue(c)
                    }
                )
            }
            else -> null
        }
    }

    fun toCategoryFilter(adsCounts: Map<Int, Int>?, category: Category?, fixedTopCategoryId: Int?): QuickFilterItem.CategoryFilter? {
        // With no category, or the root id 0, a plain category filter is always shown.
        return if (category == null || category.id == 0) {
            QuickFilterItem.CategoryFilter(value = category, fixedTopCategoryId = fixedTopCategoryId, adsCounts = adsCounts)
        } else {
            // The top category is the fixed one if given, else the parent when it is positive,
            // else the category itself.
            val topCategoryId = fixedTopCategoryId ?: category.parentId.takeIf { it > 0 } ?: category.id
            when (topCategoryId) {
                // Services always get the plain filter, and CVs and Jobs get it with the
                // specialization label.
                CategoriesCache.SERVICES -> QuickFilterItem.CategoryFilter(value = category, fixedTopCategoryId = fixedTopCategoryId, adsCounts = adsCounts)
                CategoriesCache.CVs, CategoriesCache.JOBS -> QuickFilterItem.CategoryFilter(
                    value = category,
                    fixedTopCategoryId = fixedTopCategoryId,
                    labelRes = R.string.specialization,
                    adsCounts = adsCounts
                )
                // Cars, vehicles and real estate never get a category filter. Any other top
                // category gets one only when a fixed top category was passed.
                CategoriesCache.CARS, CategoriesCache.VEHICLES, CategoriesCache.REAL_ESTATE -> null
                else -> if (fixedTopCategoryId != null) {
                    QuickFilterItem.CategoryFilter(value = category, fixedTopCategoryId = fixedTopCategoryId, adsCounts = adsCounts)
                } else null
            }
        }
    }

    /**
     * Ids, prices of 0 or less, and blank text become null, so they are left out of the
     * subscription.
     */
    fun toSubscribeRequest(request: SearchRequest): SubscribeToSearchResultsRequest {
        return SubscribeToSearchResultsRequest(
            alertId = request.subscriptionId?.takeIf { it > 0 },
            regionId = request.regionId?.takeIf { it > 0 },
            categoryId = request.categoryId?.takeIf { it > 0 },
            term = request.text?.takeIf { it.isNotBlank() },
            priceFrom = request.priceMin?.takeIf { it > 0 },
            priceTo = request.priceMax?.takeIf { it > 0 },
            sort = request.sort,
            period = request.period,
            filters = request.filters
                .filterKeys { it != "price_max" && it != "price_min" && it != "is_adult" }
                .mapValues { (_, filter) ->
                    if (filter.startsWith("[")) {
                        // JSON arrays become one FilterValue per element. A parse failure keeps
                        // the raw string as a single entry, and each entry uses the same string
                        // for both of its fields.
                        val list = try {
                            gson.gson.fromJson<List<String>>(filter, object : TypeToken<List<String>>() {}.type)
                        } catch (e: JsonParseException) {
                            Timber.e(e)
                            null
                        } ?: listOf(filter)
                        list.map { SubscribeToSearchResultsRequest.FilterValue(it, it) }
                    } else {
                        listOf(SubscribeToSearchResultsRequest.FilterValue(filter, filter))
                    }
                }
        )
    }

    /**
     * The ad object is cast with as?, so an ad of the wrong type yields an item carrying null
     * rather than an exception. An unknown source yields no item.
     */
    fun <AdType> toSponsoredAdItem(
        adsSource: AdsSource,
        listingPosition: Int,
        style: String,
        contentUrl: String?,
        ad: AdType
    ): SponsoredAdItem? {
        return when (adsSource.source) {
            "facebook" -> SponsoredAdItem.FacebookAdItem(adsSource, listingPosition, style, ad as? NativeAd)
            "admob_web" -> SponsoredAdItem.AdMobWebItem(adsSource, listingPosition, style, contentUrl)
            "admob" -> {
                val nativeAd = ad as? AdMobNativeAd
                if (nativeAd?.mediaContent?.hasVideoContent() == true) {
                    val aspectRatio = nativeAd.mediaContent!!.aspectRatio
                    // The last argument is true only for video whose aspect ratio lies above 0.01
                    // and at most 1.1. A 1.0 ratio gives true, while 16:9, about 1.78, gives
                    // false, as does an ad without video.
                    if (aspectRatio > 0.01f && aspectRatio <= 1.1f) {
                        SponsoredAdItem.AdMobItem(adsSource, listingPosition, style, nativeAd, true)
                    } else {
                        SponsoredAdItem.AdMobItem(adsSource, listingPosition, style, nativeAd, false)
                    }
                } else {
                    SponsoredAdItem.AdMobItem(adsSource, listingPosition, style, nativeAd, false)
                }
            }
            else -> null
        }
    }

    /**
     * The request is serialized by SearchRequestConverter; this method adds nothing of its own.
     */
    fun toAnalyticsPageParams(request: SearchRequest): JSONObject =
        searchRequestConverter.toJSON(request)

    companion object {
        const val VIP = "vip"
        const val PREMIUM = "premium"
        const val VIP_PLUS = "vip+"
        const val VIP_GOLD = "vip_gold"
        const val DIAMOND = "diamond"
        const val ENTERPRISE = "enterprise"
        const val BUSINESS = "business"
    }

}
