/*
 * Backs a seller's profile screen. It takes the seller's id, guid or shop name from the screen
 * arguments and pages that seller's listings from JijiApi. It then turns seller details, filters,
 * listings, interleaved sponsored ads and a trailing loading or error row into one item list
 * published through uiState. Loading, filtering, sorting and refreshing all reset or advance the
 * shared paging fields (adItems, page, hasMore), then call loadData, which ends in showItems. User
 * taps arrive as Actions or direct calls and answer with one-off Events, while follow, report and
 * hide requests run in coroutines and redraw when they finish.
 */
package ng.jiji.app.ui.seller

import android.util.Range
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R.string
import ng.jiji.app.UserAction
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.HideUserContentRequest
import ng.jiji.app.api.model.request.ReportSellerRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ReportSellerResponse
import ng.jiji.app.api.model.response.UserAdsResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.base.adapter.state_view.StateViewItem
import ng.jiji.app.trackers.SessionViewsManager
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.bl_entities.ad.Ad
import ng.jiji.bl_entities.ad.AdImage
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.ad.attributes.AdItemAttribute
import ng.jiji.bl_entities.ad.badge.Badge
import ng.jiji.bl_entities.ad.contact_buttons.AdButton
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType
import ng.jiji.utils.ext.onlyDigits
import org.json.JSONObject

class SellerViewModel @Inject constructor(
    private val api: JijiApi,
    private val ctrTracker: ListingCTRTracker,
    private val adsConverter: AdvertsConverter,
    private val adViewsTracker: SessionViewsManager,
    private val eventsTracker: IEventsLogger,
    private val appPreferences: AppPreferences,
    private val profileManager: ProfileManager,
    private val sponsoredAdsManager: SponsoredAdsManager
) : BaseViewModel() {

    /**
     * The PARAM keys go into the params map sent with each seller ads request; the ARG keys are
     * the argument names read in onCreateViewModel.
     */
    companion object {
        private const val PARAM_CATEGORY_ID = "category_id"
        private const val PARAM_SORT_BY = "sort_by"
        private const val PARAM_NEW_ADS_FROM_DATE = "new_ads_from_date"

        const val ARG_USER_ID = "ARG_USER_ID"
        const val ARG_USER_GUID = "ARG_USER_GUID"
        const val ARG_USER_SHOP = "ARG_USER_SHOP"
        const val ARG_NEW_ADS_FROM_DATE = "ARG_NEW_ADS_FROM_DATE"

        const val SORT_BY_ACTUAL = "sort_by_actual"
        const val SORT_BY_PRICE_ASC = "sort_by_price_acs"
        const val SORT_BY_PRICE_DESC = "sort_by_price_desc"
    }

    /**
     * State pushed to the screen; followers and isFollowed are copied from sellerInfo on every
     * showItems, so they reflect optimistic follow changes as well as server data.
     */
    data class UiState(
        val items: List<Item> = listOf(),
        val followers: Int? = null,
        val isFollowed: Boolean? = null
    )

    /**
     * Seller details shown in the header and details dialog. The var fields are changed in place
     * by the follow and report handlers, while loadData replaces the whole object with one built
     * from each successful response, which drops those local edits. The defaults (id 0, empty guid
     * and shop) are what onShow treats as no seller given.
     */
    class SellerInfo(
        val userId: Int = 0,
        val userGuid: String = "",
        val userShop: String = "",
        val userName: String = "",
        val avatarUrl: String? = null,
        val found: Int = -1,
        var isFollowing: Boolean = false,
        var followers: Int = 0,
        var following: Int = 0,
        val description: String = "",
        var descriptionLineCount: Int? = null,
        val shopUrl: String = "",
        val siteUrl: String = "",
        val whatsAppUrl: String? = null,
        val lastSeen: String = "",
        val userResponseTime: UserAdsResponse.UserResponseTime? = null,
        var sellerReported: Boolean = false,
        var canLeaveOpinion: Boolean = false,
        val categories: List<UserAdsResponse.Category> = listOf(),
        val userPhones: List<String> = listOf(),
        val feedbackStats: UserAdsResponse.FeedbackStats? = null,
        val labels: List<Ad.Label>? = null
    ) {
        /**
         * Copies a response, turning absent strings into "" and absent counts and flags into 0 or
         * false; avatarUrl and whatsAppUrl become "" rather than null. userShop is not taken from
         * the response, so it is "" afterwards.
         */
        constructor(response: UserAdsResponse) : this(
            userId = response.userId,
            userGuid = response.userGuid,
            userName = response.userName ?: "",
            avatarUrl = response.avatarUrl ?: "",
            found = response.found,
            isFollowing = response.isFollowing,
            followers = response.followers ?: 0,
            following = response.following ?: 0,
            description = response.description ?: "",
            shopUrl = response.shopUrl ?: "",
            siteUrl = response.siteUrl ?: "",
            whatsAppUrl = response.whatsAppUrl ?: "",
            lastSeen = response.lastSeen ?: "",
            userResponseTime = response.userResponseTime,
            sellerReported = response.sellerReported ?: false,
            canLeaveOpinion = response.canLeaveOpinion ?: false,
            categories = response.categories ?: listOf(),
            userPhones = response.userPhones ?: listOf(),
            feedbackStats = response.feedbackStats,
            labels = response.labels
        )
    }

    /**
     * Written only through update inside showItems; uiState exposes the same state to the screen
     * as LiveData.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Scroll target passed to ScrollToPosition, set by setExactPosition and consumed once on the
     * next onShow.
     */
    private var initialListPosition: Pair<Int, Int>? = null

    private var sellerInfo: SellerInfo = SellerInfo()
    /**
     * False until the first single-phone call tap reveals the number; it survives reloads and is
     * reset only in onCreateViewModel.
     */
    private var revealPhone = false
    private var adItems: List<AdItem> = listOf()
    /**
     * Next page to request, starting at 1; a value above 1 adds a path segment such as "/page3"
     * for page 3, and each successful load moves it up by one.
     */
    private var page = 1
    /**
     * True when the server reports more ads than are held and the last page brought some; it gates
     * onLoadMore and the trailing LoadingItem.
     */
    private var hasMore = false
    /**
     * Restored from preferences under "list_style"; the value "list" forces one column when
     * sponsored ad spacing is computed, any other style uses columnsCount.
     */
    var listStyle: String = appPreferences.restoreString("list_style") ?: "list"
    private var columnsCount = 2
    /**
     * Read once when the view model is built; when active, every call tap with phones opens the
     * contact dialog instead of revealing the number inline.
     */
    private val showContactDialog = Flags.isActive("app_19106")

    private var selectedSort: SellerSort? = null
    /**
     * -1 means no category filter, in which case no category_id parameter is sent.
     */
    private var selectedCategoryId = -1
    private var newAdsFromDate: String? = null

    /**
     * Sponsored ad sources chosen when page 1 loads; showItems interleaves ads from them.
     */
    private var adsSources: List<AdsSource> = emptyList()

    /**
     * Resets all per-seller state so the screen starts from a clean list; a missing or non-numeric
     * user id becomes 0.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        val userId = arguments?.get(ARG_USER_ID)?.toIntOrNull() ?: 0
        val userGuid = arguments?.get(ARG_USER_GUID) ?: ""
        val userShop = arguments?.get(ARG_USER_SHOP) ?: ""
        newAdsFromDate = arguments?.get(ARG_NEW_ADS_FROM_DATE)

        sellerInfo = SellerInfo(
            userId = userId,
            userGuid = userGuid,
            userShop = userShop
        )

        clearAds()
        revealPhone = false
        selectedCategoryId = -1
        selectedSort = null
    }

    /**
     * Drops loaded ads and rewinds paging; callers then call loadData, which sees an empty list
     * and shows blocking loading.
     */
    private fun clearAds() {
        adItems = listOf()
        page = 1
        hasMore = false
    }

    /**
     * Closes at once when no identifier was given; otherwise it loads only when nothing is held
     * yet, so coming back to the screen keeps the loaded pages.
     */
    override fun onShow() {
        if (sellerInfo.userId == 0 && sellerInfo.userGuid.isEmpty() && sellerInfo.userShop.isEmpty()) {
            close()
        } else if (adItems.isEmpty()) {
            loadData()
        }

        initialListPosition?.let {
            event(ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }
    }

    /**
     * One request at a time: any loading state other than NONE makes the call a no-op, so repeated
     * onLoadMore while scrolling cannot fetch the same page twice.
     */
    private fun loadData() {
        if (loading != Loading.NONE)
            return

        launch {
            // The first page blocks the screen; later pages load without blocking so the list
            // stays usable.
            val isFullLoading = (adItems.isEmpty())
            showLoading(if (isFullLoading) Loading.BLOCKING else Loading.NON_BLOCKING, Error.NONE)

            val pageSegment = if (page > 1) "/page${page}" else ""
            val params = mutableMapOf<String, String>()
            if (selectedCategoryId != -1) {
                params[PARAM_CATEGORY_ID] = selectedCategoryId.toString()
            }
            selectedSort?.let {
                params[PARAM_SORT_BY] = it.key
            }
            newAdsFromDate?.let {
                params[PARAM_NEW_ADS_FROM_DATE] = it
            }

            // The listing id of the last held ad is sent with the request; it is null on the first
            // page.
            var listingId: String? = adItems.lastOrNull()?.xListingID

            // Uses sellerAds whenever a guid exists or no shop name exists, keyed by the guid or,
            // if that is empty, the numeric id as text; only a shop name with no guid uses
            // sellerShopAds. Because each success replaces sellerInfo with one that has no
            // userShop, later pages take the first branch.
            val result = if (sellerInfo.userGuid.isEmpty().not() || sellerInfo.userShop.isEmpty()) {
                api.sellerAds(
                    sellerInfo.userGuid.takeIf { it.isNotEmpty() } ?: sellerInfo.userId.toString(),
                    pageSegment,
                    params,
                    listingId
                )
            } else {
                api.sellerShopAds(sellerInfo.userShop, params, listingId)
            }

            // Loading is cleared before the result is handled, so the guard at the top of loadData
            // lets the next request through whatever the outcome.
            showLoading(Loading.NONE)

            if (result is NetworkResult.Error) {
                // A 404 with nothing loaded means the seller is missing: toast and close. On a
                // later page it is taken as the end of the list, so paging stops and the current
                // items are redrawn without the loading row.
                if (result.code == 404) {
                    if (adItems.isEmpty()) {
                        event(ShowToastMessage(messageRes = string.not_found))
                        close()
                    } else {
                        hasMore = false
                        showItems()
                    }
                } else {
                    super.onRequestFailure(result.code, result.error)
                }
            }

            // With nothing loaded, the base class shows its connection error; with ads already
            // shown, the error is stored on the view state so showItems appends a retry row under
            // the list instead.
            if (result is NetworkResult.NoConnection) {
                if (adItems.isEmpty())
                    onConnectionError(result.exception)
                else {
                    _viewState.value.error = Error.NO_CONNECTION
                    showItems()
                }
            }

            (result as? NetworkResult.Success)?.let {
                val response = it.result as UserAdsResponse

                sellerInfo = SellerInfo(response)

                // The X-Listing-ID response header, when present, replaces the id that was sent
                // and is stamped on every ad of this page.
                listingId = it.headers["X-Listing-ID"] ?: listingId

                // listPosition continues after the ads already held, e.g. with 20 held, the new
                // page's ads get 20, 21 and so on.
                val newItems = response.results?.mapIndexed { index, advert ->
                    toAdItem(
                        ad = advert,
                        listingId = listingId,
                        listPosition = adItems.size + index,
                        listPageNum = page
                    )
                } ?: listOf()

                adItems = adItems + newItems
                // On the first page the sponsored sources are chosen again, and the click-through
                // tracker closes the previous listing and opens a fresh "seller_ads" one.
                if (page == 1) {
                    adsSources = refreshSponsoredAdsSources()

                    ctrTracker.finishListing(false)
                    ctrTracker.startNewListing("seller_ads", null)
                }

                // Example: found 45 with 20 held before and 20 new gives 40 held and hasMore true;
                // the next page brings 5, making 45 held and hasMore false. An empty page also
                // ends paging even when found is larger.
                hasMore = (response.found > adItems.size && newItems.isNotEmpty())
                page++

                showItems()
            }
        }
    }

    /**
     * Builds the full list from scratch each time. adItems and adsSources are captured before
     * moving to Dispatchers.Default, so a load that appends meanwhile does not change this build.
     * sellerInfo, revealPhone and hasMore are read when the coroutine runs.
     */
    private fun showItems() {
        val advertItems = adItems
        val sponsoredAdsSources = adsSources
        launch(Dispatchers.Default) {
            val items = mutableListOf<Item>()

            items.add(
                SellerItem.SellerInfo(
                    info = sellerInfo,
                    revealPhone = revealPhone
                )
            )

            items.add(
                SellerItem.SellerFilters(
                    categoryTitle = sellerInfo.categories.takeIf { it.isNotEmpty() }
                        ?.find { it.id == selectedCategoryId }?.name,
                    showCategoryFilter = sellerInfo.categories.isNotEmpty(),
                    sort = selectedSort,
                    displayStyle = listStyle
                )
            )

            // Grid styles space sponsored ads by whole rows: the period counts rows, so it is
            // multiplied by the number of columns in use.
            val columnsCount = if (listStyle == "list") 1 else columnsCount
            advertItems.forEachIndexed { position, advert ->
                sponsoredAdsSources.forEach { adsSource ->
                    val onStartPosition = adsSource.start
                    val periodPosition = adsSource.period

                    // An ad goes before the advert at the start position, then every period ×
                    // columns adverts after it. Example with start 2, period 5 and two columns:
                    // before positions 2, 12 and 22; in list style, before 2, 7 and 12. Each
                    // source is checked on its own, so two sources can both insert before the same
                    // advert.
                    val isStartAd = onStartPosition != null && onStartPosition == position
                    val isPeriodAd =
                        periodPosition != null && position >= (onStartPosition ?: 0) && (position - (onStartPosition ?: 0)) % (periodPosition * columnsCount) == 0

                    if (isStartAd || isPeriodAd) {
                        val sponsoredAd =
                            sponsoredAdsManager.getAd(adsSource, position)
                        // The converter may return null, and then nothing is inserted for that
                        // slot.
                        adsConverter.toSponsoredAdItem(adsSource, position, listStyle, sellerInfo.shopUrl, sponsoredAd)?.let {
                            items.add(
                                it
                            )
                        }
                    }
                }

                items.add(
                    adsConverter.toAdvertItem(
                        ad = advert,
                        style = listStyle,
                        seen = adViewsTracker.isViewedAdvert(advert.id)
                    )
                )
            }

            // A stored connection error takes precedence over the loading row, so at most one
            // trailing row is added.
            if (_viewState.value.error == Error.NO_CONNECTION) {
                items.add(StateViewItem(loading, _viewState.value.error))
            } else if (hasMore) {
                items.add(LoadingItem())
            }

            // items, followers and isFollowing are passed to copy by position, replacing all three
            // fields.
            _uiState.update { it.copy(items, sellerInfo.followers, sellerInfo.isFollowing) }
        }
    }

    /**
     * Clears the category, sort and new-ads date filters before reloading from page 1.
     */
    fun onRefresh() {
        selectedCategoryId = -1
        selectedSort = null
        newAdsFromDate = null
        clearAds()
        loadData()
    }

    fun onLoadMore() {
        if (hasMore)
            loadData()
    }

    /**
     * Clears the stored error and redraws first so the retry row disappears, then fetches again;
     * page was not advanced by the failed attempt.
     */
    override fun onRetry() {
        _viewState.value.error = Error.NONE
        showItems()
        loadData()
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    /**
     * Closes the sponsored ads session and marks the current click-through listing finished when
     * leaving for another page.
     */
    fun onNavigateToNextPage() {
        sponsoredAdsManager.finish()
        ctrTracker.finishListing(true)
    }

    fun onAction(action: Action) {
        when (action) {
            SellerAction.SortFilterClick -> onSortClick()
            is SellerAction.CallClick -> onCallClick(action.fromDialog)
            SellerAction.WebSiteClick -> {
                // The site URL is normalised to a full address before opening; the title is the
                // seller name followed by that URL in parentheses.
                val siteUrl = checkSiteUrl(sellerInfo.siteUrl)
                val title = String.format("%s (%s)", sellerInfo.userName, siteUrl)
                event(OpenWebFragment(siteUrl, title))
            }

            SellerAction.OnCategoryClick -> onCategoryClick()
            // Copies the raw site URL, not the normalised one.
            SellerAction.WebSiteLongClick -> {
                event(CopyUrl(sellerInfo.siteUrl))
            }

            SellerAction.WhatsAppClick -> {
                // Logged-in users get a WhatsApp event with the seller's link ("" when absent);
                // others are sent to sign in first with the WhatsApp action.
                val profileManager = ProfileManager.getInstance()
                if (profileManager.hasProfile()) {
                    eventsTracker.log(ng.jiji.analytics.events.Event.SellerWhatsAppClick(sellerInfo.userId))
                    event(AdvertViewModel.OpenWhatsApp(sellerInfo.whatsAppUrl ?: ""))
                } else {
                    event(ResolveAuthErrorForRequest(false, UserAction.WHATS_APP))
                }
            }

            is SellerAction.ListStyleClick -> {
                onListStyleClick(action.style)
            }

            SellerAction.ViewFeedbackClick -> {
                event(OpenFeedbackPage(sellerInfo.userId, sellerInfo.userName))
            }

            SellerAction.LeaveFeedbackClick -> {
                event(OpenLeaveFeedbackPage(sellerInfo.userId))
            }

            SellerAction.DescriptionClick -> event(
                ShowSellerDetailsDialog(
                    info = sellerInfo,
                    revealPhone = revealPhone
                )
            )

            // Copying is offered only once the number has been revealed, and it uses the first
            // listed phone.
            SellerAction.PhoneLongClick -> {
                if (revealPhone) {
                    sellerInfo.userPhones.firstOrNull()?.let {
                        eventsTracker.log(ng.jiji.analytics.events.Event.CopyPhoneClipboard(sellerInfo.userId))
                        event(CopyPhoneToClipboard(it))
                    }
                }
            }

            SellerAction.ShareClick -> event(ShareLink(sellerInfo.shopUrl))
            is SellerAction.FollowClick -> followSeller(action.fromDialog)
            else -> {}
        }
    }

    /**
     * Records the click for the current listing before opening the advert.
     */
    fun onAdClick(advertItem: AdvertItem) {
        advertItem.ad.let {
            ctrTracker.trackAdClick(it)
            event(OpenAdvertFragment(ad = it, userName = sellerInfo.userName))
        }
    }

    /**
     * For AdMob and Facebook items, the manager is asked to prepare the next ad for that source
     * and told whether this slot was left without an ad; web items need nothing.
     */
    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        when (item) {
            is SponsoredAdItem.AdMobItem -> {
                sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            }

            is SponsoredAdItem.FacebookAdItem -> {
                sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            }

            is SponsoredAdItem.AdMobWebItem -> {

            }
        }
    }

    /**
     * Builds the category picker. The "-1" entry matches the no-filter value of selectedCategoryId
     * and is added only when every category id is above 0. all on an empty list is true, so with
     * no categories the picker holds just that entry with count 0. An entry is marked selected
     * when its id equals the current filter.
     */
    private fun onCategoryClick() {
        val categories = mutableListOf<SelectItem.Single>()
        val hasNoIdsLessThanOne = sellerInfo.categories.all{ it.id > 0 }
        if (hasNoIdsLessThanOne) {
            // "All categories" entry with the summed ad count
            val allItemsCount = sellerInfo.categories.sumOf { it.count }
            categories.add(
                SelectItem.Single(
                    "-1",
                    "",
                    "",
                    allItemsCount,
                    selectedCategoryId == -1
                )
            )
        }
        sellerInfo.categories.forEach { category ->
            categories.add(
                SelectItem.Single(
                    category.id.toString(),
                    category.name,
                    "",
                    category.count,
                    selectedCategoryId == category.id
                )
            )
        }
        if (categories.isEmpty())
            event(ShowMessageRes(messageRes = string.seller_no_cateogires_error))
        else
            event(ShowSelectCategoryDialog(items = categories))
    }

    /**
     * Any choice, including -1, restarts paging from page 1 with the new filter.
     */
    fun onCategorySelected(categoryId: Int) {
        selectedCategoryId = categoryId
        clearAds()
        loadData()
    }

    private fun onSortClick() {
        event(ShowSelectSortDialog(
            sorts = listOf(SellerSort.BY_ACTUAL, SellerSort.BY_PRICE_ASC, SellerSort.BY_PRICE_DESC),
            selected = selectedSort
        ))
    }

    /**
     * Picking the sort already in effect does nothing; an unknown key falls back to BY_ACTUAL. A
     * change restarts paging from page 1.
     */
    fun onSortSelected(sortId: String) {
        if (selectedSort?.key == sortId) return
        selectedSort = when (sortId) {
            SellerSort.BY_PRICE_ASC.key -> SellerSort.BY_PRICE_ASC
            SellerSort.BY_PRICE_DESC.key -> SellerSort.BY_PRICE_DESC
            else -> SellerSort.BY_ACTUAL
        }
        clearAds()
        loadData()
    }

    /**
     * Only redraws, with no reload, because item style and sponsored spacing are derived from
     * listStyle inside showItems.
     */
    private fun onListStyleClick(style: String) {
        listStyle = style
        event(RefreshListStyle)
        showItems()
    }

    /**
     * Without a profile the user is sent to sign in; with a profile but no phones, nothing
     * happens.
     */
    private fun onCallClick(fromDialog: Boolean) {
        if (profileManager.hasProfile()) {
            if (sellerInfo.userPhones.isNotEmpty()) {
                eventsTracker.log(ng.jiji.analytics.events.Event.ShowContactUser(sellerInfo.userId))

                val avatar = sellerInfo.avatarUrl
                val name = sellerInfo.userName
                val lastSeen = sellerInfo.lastSeen
                val found = sellerInfo.found

                // Several phones, or the active contact flag, open the contact dialog with the
                // seller's avatar, name, last seen and ad count; userRegistered is passed empty.
                if (showContactDialog || sellerInfo.userPhones.size > 1) {
                    event(
                        AdvertViewModel.ShowContactSellerDialog(
                            phones = sellerInfo.userPhones,
                            isJob = false,
                            userAvatarUrl = avatar,
                            userName = name,
                            userRegistered = "",
                            lastSeen = lastSeen,
                            ads = found
                        )
                    )
                } else {
                    // With one phone and no dialog, the first tap reveals the number in the
                    // header, and reopens the details dialog with it when tapped there. The next
                    // tap logs a call and opens the dialler with that phone.
                    if (revealPhone) {
                        eventsTracker.log(
                            ng.jiji.analytics.events.Event.CallContactUser(
                                sellerInfo.userId
                            )
                        )
                        event(OpenCallApp(sellerInfo.userPhones.first()))
                    } else {
                        revealPhone = true
                        showItems()

                        if (fromDialog)
                            event(ShowSellerDetailsDialog(info = sellerInfo, revealPhone = true))
                    }
                }
            }
        } else {
            event(ResolveAuthErrorForRequest(false, UserAction.CALL_SELLER))
        }
    }

    /**
     * Reports advert impressions for the visible adapter range. Both bounds are inclusive, so
     * upper + 1 is passed to subList; e.g. range 3..7 over 10 items takes items 3 to 7. Ranges
     * starting below 0 or reaching past the list are ignored.
     */
    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items
        if (visibleRange.lower < 0)
            return

        if (visibleRange.upper >= items.size)
            return

        val listItems = items.subList(visibleRange.lower, visibleRange.upper + 1)
        val listAds = listItems.filterIsInstance(AdvertItem::class.java).map { it.ad }
        ctrTracker.trackVisibleAds(listAds, scrollControlledByUser)
    }

    /**
     * Changes the count and button state before the request and keeps the old values, so
     * revertFollowers can restore them and redraw if the call fails.
     */
    private fun followSeller(fromDialog: Boolean) {
        val followers = sellerInfo.followers
        val following = sellerInfo.isFollowing
        val revertFollowers = {
            sellerInfo.isFollowing = following
            sellerInfo.followers = followers
            showItems()

            if (fromDialog)
                event(ShowSellerDetailsDialog(info = sellerInfo, revealPhone = revealPhone))
        }

        val profileManager = ProfileManager.getInstance()
        if (!profileManager.hasProfile()) {
            event(ResolveAuthErrorForRequest(false, UserAction.FOLLOW_USER))
        } else if (sellerInfo.isFollowing) {
            sellerInfo.isFollowing = false
            // Unfollowing never drops the count below 0, e.g. 0 followers stays 0.
            sellerInfo.followers = max(0, followers - 1)
            showItems()

            if (fromDialog)
                event(ShowSellerDetailsDialog(info = sellerInfo, revealPhone = revealPhone))

            showLoading(Loading.NON_BLOCKING)
            launch {
                // Any result that is not a BaseResponse with isSuccess true counts as failure: a
                // connection error message is shown and the earlier state restored.
                val result = (api.unfollowUser(sellerInfo.userId).result as? BaseResponse)
                val response = if (result?.isSuccess == true) result else null

                showLoading(Loading.NONE)

                if (response == null) {
                    event(ShowMessageRes(string.connection_error))
                    revertFollowers()
                } else {
                    showItems()
                }
            }
        } else {
            sellerInfo.isFollowing = true
            sellerInfo.followers = followers + 1
            showItems()

            if (fromDialog)
                event(ShowSellerDetailsDialog(info = sellerInfo, revealPhone = revealPhone))

            showLoading(Loading.NON_BLOCKING)
            launch {
                val result = (api.followUser(sellerInfo.userId).result as? BaseResponse)
                val response = if (result?.isSuccess == true) result else null

                showLoading(Loading.NONE)

                if (response == null) {
                    event(ShowMessageRes(string.connection_error))
                    revertFollowers()
                } else {
                    showItems()
                }
            }
        }
    }

    /**
     * Marked reported before the request is sent, so onReportSellerClicked shows the sent dialog
     * from then on, whatever the request returns.
     */
    fun onReportAbuseSendFormClicked(abuseType: AbuseTypesResponse.AbuseType, message: String) {
        sellerInfo.sellerReported = true
        launch {
            val response = api.reportSeller(
                ReportSellerRequest(
                    userId = sellerInfo.userId,
                    abuseType = abuseType.db,
                    message = message
                )
            )

            (handleErrors(
                response, errorHandler = ReportAbuseSendFormErrorHandler(this@SellerViewModel)
            ) as? NetworkResult.Success)?.let { success ->
                val result = (success.result as? ReportSellerResponse)
                val errors = result?.errors
                // A success carrying status "error" and an errors object reopens the description
                // dialog with the text the user typed and the server's error text, or its type
                // when the text is absent.
                if (result?.status == "error" && errors != null) {
                    event(
                        AdvertViewModel.ShowReportAbuseDescriptionDialog(
                            abuseType = abuseType,
                            reportAdvert = false,
                            description = message,
                            error = errors.text ?: errors.type
                        )
                    )
                } else {
                    event(AdvertViewModel.ShowSellerReportSentDialog)
                }
            }
        }
    }

    /**
     * Same request as the block action but with false as the second argument; success closes the
     * seller ads screens.
     */
    fun onReportAbuseHideSellerClicked() {
        showLoading(Loading.NON_BLOCKING)
        launch {
            val response = api.hideUserContent(HideUserContentRequest(sellerInfo.userId, false))
            showLoading(Loading.NONE)

            (handleErrors(
                response, errorHandler = ReportAbuseHideSellerErrorHandler(this@SellerViewModel)
            ) as? NetworkResult.Success)?.let {
                (it.result as BaseResponse)

                event(CloseSellerAdsFragments)
            }
        }
    }

    /**
     * Same request with true as the second argument; success emits CloseSellerContentFragments
     * instead.
     */
    fun onReportAbuseBlockSellerClicked() {
        showLoading(Loading.NON_BLOCKING)
        launch {
            val response = api.hideUserContent(HideUserContentRequest(sellerInfo.userId, true))
            showLoading(Loading.NONE)

            (handleErrors(
                response, errorHandler = ReportAbuseBlockSellerErrorHandler(this@SellerViewModel)
            ) as? NetworkResult.Success)?.let {
                (it.result as BaseResponse)

                event(CloseSellerContentFragments)
            }
        }
    }

    /**
     * Abuse types are fetched only for a logged-in user while sellerReported is false; a null list
     * becomes empty.
     */
    fun onReportSellerClicked() {
        val profileManager = ProfileManager.getInstance()
        if (!profileManager.hasProfile()) {
            event(ResolveAuthErrorForRequest(false, UserAction.REPORT_ABUSE))
        } else if (sellerInfo.sellerReported) {
            event(AdvertViewModel.ShowSellerReportSentDialog)
        } else {
            launch {
                val response = api.sellerAbuseTypes()

                (handleErrors(
                    response, errorHandler = ReportSellerErrorHandler(this@SellerViewModel)
                ) as? NetworkResult.Success)?.let {
                    val result = (it.result as AbuseTypesResponse)
                    event(ShowSellerReportDialog(result.abuseTypes ?: listOf()))
                }
            }
        }
    }

    /**
     * Keeps sources from the "android_ad_advert" set with type "period" and a flag that is absent
     * or an active "app_" flag. Each kept source must also be admob, admob_web or facebook with
     * both start and period present. Failing sources are dropped, so showItems never sees a null
     * start from them.
     */
    private fun refreshSponsoredAdsSources(): List<AdsSource> {
        val allAdsSources = sponsoredAdsManager.getAdsSources("android_ad_advert") ?: emptyList()

        val sources = allAdsSources.filter { it.type == "period" }
        val availableSources = sources.filter { source ->
            val flag = source.flag
            val isFlagActive = flag == null || (flag.startsWith("app_") && Flags.isActive(flag))

            when (source.source) {
                "admob" -> source.start != null && source.period != null && isFlagActive
                "admob_web" -> source.start != null && source.period != null && isFlagActive
                "facebook" -> source.start != null && source.period != null && isFlagActive
                else -> false
            }
        }

        if (availableSources.isNotEmpty()) {
            // The manager is initialised only when some source remains; its callback redraws the
            // list when it passes true.
            sponsoredAdsManager.initializeAdsSources(availableSources, sellerInfo.shopUrl) { notify ->
                if (notify) {
                    showItems()
                }
            }
        }

        return availableSources
    }

    /**
     * Column count supplied by the screen; used only for non-list styles when spacing sponsored
     * ads.
     */
    fun setColumnsCount(columnsCount: Int) {
        this.columnsCount = columnsCount
    }

    /**
     * Maps one API advert to the shared AdItem, filling absent flags and counts with false or 0,
     * and placing the listing id, list position and page number on the item.
     */
    private fun toAdItem(
        ad: UserAdsResponse.Advert,
        listingId: String?,
        listPosition: Int,
        listPageNum: Int
    ): AdItem {
        // Arguments are positional and must keep the AdItem constructor's order. Attributes show
        // semanticValue, else the value followed by its unit (value 5 with unit kg gives "5 kg"),
        // else the plain value. oldPrice is passed through onlyDigits and becomes 0 when absent or
        // not parseable as Long. An eventParams map is stored as JSON text.
        return AdItem(
            ad.title ?: "",
            false,
            ad.isUserAd ?: false,
            ad.dateLong ?: 0,
            ad.dateCreated,
            null,
            ad.shortDescription,
            ad.id,
            ad.formattedPrice,
            ad.price,
            ad.priceType,
            ad.imgUrl ?: ad.images?.firstOrNull()?.url,
            ad.images?.map { image ->
                val size =
                    image.size?.takeIf { it.size >= 2 }?.let { Size(it[0], it[1]) }
                        ?: image.width?.let { width -> Size(width, image.height!!) }
                // The size comes from a size array of at least two numbers when present, else from
                // width and height; with neither, it is null. Example: [800, 600] gives Size(800,
                // 600).
                AdImage(image.url, size)
            },
            ad.regionsDisplay?.firstOrNull(),
            ad.regionsDisplay,
            ad.userId?.toLong() ?: 0,
            ad.userPhone,
            ad.countImages ?: 0,
            ad.video,
            ad.attrs?.mapIndexed { index, attr ->
                AdItemAttribute(
                    attr.name,
                    attr.semanticValue ?: attr.unit?.let { "${attr.value} $it" } ?: attr.value,
                    index
                )
            },
            ad.isTop ?: false,
            ad.topsCount ?: 0,
            ad.isBoost ?: false,
            ad.categoryId ?: 0,
            ad.categoryId ?: 0,
            ad.regionId ?: 0,
            null,
            ad.oldPrice?.onlyDigits()?.toLongOrNull() ?: 0L,
            false,
            ad.status,
            ad.isNew ?: false,
            ad.badge?.let { badge -> Badge(badge.slug, badge.label) },
            null,
            ad.contactButtons?.mapNotNull { button ->
                AdButtonType.parse(button.type)?.let { typeEnum ->
                    AdButton(typeEnum, button.text)
                }
            },
            ad.userAvatarUrl,
            ad.guid,
            null,
            ad.isAuction,
            ad.isAuctionSoon,
            ad.inspected ?: false,
            ad.priceObj,
            listPosition,
            listPageNum,
            listingId,
            ad.paidInfo,
            (ad.eventParams as? Map<*, *>)?.let { JSONObject(it).toString() },
            ad.titleLabels?.map { it.title },
            ad.labels,
            null,
            ad.loan,
            ad.discount
        )
    }

    private fun checkSiteUrl(url: String): String {
        return when {
            url.startsWith("///") -> "https:" + url.substring(1)
            url.startsWith("//") -> "http:$url"
            url.startsWith("http").not() -> "http://$url"
            else -> url
        }
    }

    class OpenSellerFollowersFragment(val userId: Int) : BaseViewModel.Event

    class OpenUsersFollowingSellerFragment(val userId: Int) : BaseViewModel.Event

    class ShowSellerReportDialog(val abuseTypes: List<AbuseTypesResponse.AbuseType>) : BaseViewModel.Event

    class OpenFeedbackPage(val userId: Int, val userName: String?) : BaseViewModel.Event

    class OpenLeaveFeedbackPage(val userId: Int) : BaseViewModel.Event

    /**
     * Carries the same SellerInfo object the view model holds, so in-place edits made to it
     * afterwards are visible through the event too.
     */
    class ShowSellerDetailsDialog(val info: SellerInfo, val revealPhone: Boolean) :
        BaseViewModel.Event

    /**
     * Emitted just before the redraw whenever the list style changes.
     */
    object RefreshListStyle : BaseViewModel.Event

    class ShowSelectCategoryDialog(val items: List<SelectItem.Single>) : BaseViewModel.Event

    class ShowSelectSortDialog(
        val sorts: List<SellerSort>,
        val selected: SellerSort?
    ) : BaseViewModel.Event

    class CopyUrl(val url: String) : BaseViewModel.Event

    class CopyPhoneToClipboard(val phone: String) : BaseViewModel.Event

    class OpenAdvertFragment(val ad: AdItem, val userName: String?) : BaseViewModel.Event

    /**
     * Emitted after a successful hide request.
     */
    object CloseSellerAdsFragments : BaseViewModel.Event

    /**
     * Emitted after a successful block request.
     */
    object CloseSellerContentFragments : BaseViewModel.Event

    class OpenCallApp(val phone: String) : BaseViewModel.Event
}
