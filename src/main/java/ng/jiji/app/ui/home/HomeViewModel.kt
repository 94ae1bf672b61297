/*
 * Drives the home screen: builds one flat list of adapter items from cached and fetched data and
 * publishes it through uiState, then turns user actions into one-shot events. Banners and personal
 * recommendations are restored from preferences at construction and refreshed from the API.
 * Trending adverts load page by page, with sponsored ads placed among them. onCreateViewModel
 * resets region, sponsored sources and trending state, and onShow then loads what is missing,
 * rebuilds the list and shows at most one startup dialog or prompt. Every data change ends in
 * showItems, which rebuilds the whole list off the main thread from the current fields.
 */
package ng.jiji.app.ui.home

import android.util.Range
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.impressions.IListingItem
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.HomeBannersResponse
import ng.jiji.app.api.model.response.PersonalRecommendationsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.client.TruecallerClient
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.Prefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.model.TopCategory
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.auth.ProfileAuthGateway
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.base.adapter.state_view.StateViewItem
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.filters.AdsListingSortParams
import ng.jiji.regions.entities.Region
import ng.jiji.regions.providers.IRegionProvider
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject
import timber.log.Timber

/**
 * Both config and configProvider are ConfigProvider parameters: config supplies only the listing
 * sort params, and configProvider is kept for later use.
 */
class HomeViewModel @Inject constructor(
    config: ConfigProvider,
    private var jijiApi: JijiApi,
    private val ctrTracker: ListingCTRTracker,
    val converter: AdvertsConverter,
    private val appPreferences: AppPreferences,
    private val userPreferences: UserPreferences,
    private val adViewsTracker: IAdvertViewsTracker,
    private val eventsManager: IEventsLogger,
    configProvider: ConfigProvider,
    sponsoredAdsManager: SponsoredAdsManager,
    regionProvider: IRegionProvider,
    regionsProvider: RegionsProvider,
    profileManager: ProfileManager,
    contextUtilsProvider: ContextUtilsProvider,
    gsonProvider: GsonProvider,
    truecallerClient: TruecallerClient,
    hintsPrefs: HintsPrefs
) : BaseViewModel() {

    private val configProvider: ConfigProvider
    /**
     * Cleared once the one-tap prompt is shown, so each ViewModel instance shows it at most once.
     */
    private var checkOneTapLogin = true
    private val sponsoredAdsManager: SponsoredAdsManager
    private val regionProvider: IRegionProvider
    private val regionsProvider: RegionsProvider
    private val profileManager: ProfileManager
    private val contextUtilsProvider: ContextUtilsProvider
    private val gsonProvider: GsonProvider
    private val truecallerClient: TruecallerClient
    private val hintsPrefs: HintsPrefs
    /**
     * Placeholder with zero ids until onCreateViewModel or onRegionResult sets a real region.
     */
    private var region: Region = Region(0, 0, configProvider.country, null)
    private val topCategories: List<TopCategory>

    /**
     * Holds the rendered list, favourites count and region; showItems and onRegionResult are the
     * only writers.
     */
    private val _uiState = MutableStateFlow(UiState(
        region = region,
    ))
    /**
     * The view observes this LiveData copy, and onTrendingClick reads its latest value to find
     * positions.
     */
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Either "list" or "gallery"; it picks the advert item layout and the trending span count.
     */
    var homeListStyle: String
    /**
     * Set by the view via setColumnsCount; ignored in list style, where each advert takes a full
     * row.
     */
    private var advertsColumnsCount = 1
    private var categoriesColumnsCount = 4
    /**
     * Starts at construction and moves on only when page 1 of trending loads; onShow compares it
     * with TRENDING_EXPIRATION_TIME to drop stale trending.
     */
    private var lastSuccessfulRequestTime = System.currentTimeMillis()
    private var favoritesCount = 0
    /**
     * Null or empty means no banner section; it is restored from preferences and replaced by
     * loadHomeBanners.
     */
    private var banners: List<HomeBannersResponse.HomeBanner>?
    private var personalRecommendations: List<PersonalRecommendationsResponse.PersonalRecommendation>?
    private var trendingAdItems: List<AdItem> = emptyList()
    /**
     * One-based number of the next trending page to request; clearTrending resets it and each
     * successful load increments it.
     */
    private var trendingPage = 1
    private var trendingHasMore = false
    /**
     * Only the filtered sources from refreshCategorySpecificSponsoredAdsSources; showItems walks
     * them for each trending position.
     */
    private var adsSources = emptyList<AdsSource>()
    private var contentUrl: String? = null
    private val configParams: AdsListingSortParams
    /**
     * One-shot scroll target set by setExactPosition and consumed and cleared by the next onShow.
     */
    private var initialListPosition: Pair<Int, Int>? = null
    /**
     * Kept after loadLoanInfo so onBizLoanDialogApplyClick can open its form URL;
     * onCreateViewModel resets it.
     */
    private var loanInfo: ProfileInfoResponse.LoanInfo? = null

    init {
        this.configProvider = configProvider
        this.sponsoredAdsManager = sponsoredAdsManager
        this.regionProvider = regionProvider
        this.regionsProvider = regionsProvider
        this.profileManager = profileManager
        this.contextUtilsProvider = contextUtilsProvider
        this.gsonProvider = gsonProvider
        this.truecallerClient = truecallerClient
        this.hintsPrefs = hintsPrefs
        // Tile order here is display order; the auction and trending entries use the sentinel ids
        // from the companion, not catalogue ids.
        topCategories = listOf(
            TopCategory(CAT_ID_AUCTION, R.string.cars_auction, R.drawable.home_cat_auctions),
            TopCategory(TRENDING_CAT_ID, R.string.home_trend, R.drawable.home_cat_trending),
            TopCategory(6, R.string.home_cat_vehicles, R.drawable.home_cat_vehicles),
            TopCategory(9, R.string.home_cat_real_estate, R.drawable.home_cat_real_estate),
            TopCategory(1, R.string.home_cat_mobile, R.drawable.home_cat_mobile),
            TopCategory(3, R.string.home_cat_electronics, R.drawable.home_cat_electronics),
            TopCategory(4, R.string.home_cat_indoor, R.drawable.home_cat_indoor),
            TopCategory(27, R.string.home_cat_health, R.drawable.home_cat_health),
            TopCategory(5, R.string.home_cat_fashion, R.drawable.home_cat_fashion),
            TopCategory(8, R.string.home_cat_art_sport, R.drawable.home_cat_art_sport),
            TopCategory(110, R.string.home_cat_cv, R.drawable.home_cat_cv),
            TopCategory(140, R.string.services, R.drawable.home_cat_services),
            TopCategory(47, R.string.home_cat_jobs, R.drawable.home_cat_jobs),
            TopCategory(59, R.string.home_cat_babies, R.drawable.home_cat_babies),
            TopCategory(7, R.string.home_cat_pets, R.drawable.home_cat_pets),
            TopCategory(24, R.string.home_cat_agriculture, R.drawable.home_cat_agriculture),
            TopCategory(23, R.string.home_cat_tools, R.drawable.home_cat_tools),
            TopCategory(290, R.string.home_cat_repair, R.drawable.home_cat_repair)
        )
        // A missing preference reads as false, so the default style is "gallery".
        homeListStyle = if (appPreferences.restoreBoolean("home_list_style")) "list" else "gallery"
        configParams = config.prefs.listingParams
        // The cached JSON is parsed so the list can show banners before loadHomeBanners answers; a
        // parse failure is logged and treated as no banners.
        val savedBanners = appPreferences.restoreString("home_banners")
        val parsedBanners = try {
            gsonProvider.gson.fromJson<List<HomeBannersResponse.HomeBanner>>(
                savedBanners,
                object : TypeToken<List<HomeBannersResponse.HomeBanner>>() {}.type
            )
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        // An empty parsed list is stored as null, the same as nothing cached.
        banners = if (parsedBanners.isNullOrEmpty()) null else parsedBanners
        val savedRecs = appPreferences.restoreString("home_recommendations")
        val parsedRecs = try {
            gsonProvider.gson.fromJson<List<PersonalRecommendationsResponse.PersonalRecommendation>>(
                savedRecs,
                object : TypeToken<List<PersonalRecommendationsResponse.PersonalRecommendation>>() {}.type
            )
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        personalRecommendations = if (parsedRecs.isNullOrEmpty()) null else parsedRecs
        // Banners are fetched once per ViewModel here, unlike trending and recommendations, which
        // onShow requests.
        loadHomeBanners()
        // Opens the first CTR listing; loadTrending finishes and reopens it each time page 1
        // arrives.
        ctrTracker.startNewListing("trending", null)
    }

    /**
     * The stored region replaces the current one only if the provider resolves it; otherwise the
     * previous region stays.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        regionProvider.getRegion(Prefs.getRegion())?.let {
            region = it
        }
        initialListPosition = null
        // Must run after the region is set, because the content URL passed to the ads manager is
        // built from region.slug.
        adsSources = refreshCategorySpecificSponsoredAdsSources()
        // Emptying trending makes the next onShow request page 1 again.
        clearTrending()
        loanInfo = null
    }

    private fun clearTrending() {
        trendingHasMore = false
        trendingPage = 1
        trendingAdItems = emptyList()
    }

    override fun onShow() {
        // Trending older than 30 minutes is dropped so it is reloaded from page 1.
        if (System.currentTimeMillis() - lastSuccessfulRequestTime > TRENDING_EXPIRATION_TIME) {
            clearTrending()
        }
        // The Loading.LIST check keeps a page already in flight from being requested twice;
        // recommendations are refreshed along with trending.
        if (trendingAdItems.isEmpty() && loading != Loading.LIST) {
            loadTrending()
            loadPersonalRecommendations()
        }
        favoritesCount = BadgePrefs.getSavedFavAdIds().size
        // The list is rebuilt on every show, so a changed favourites count or a scroll target is
        // always drawn.
        showItems()
        showAdditionalContent()
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }
    }

    /**
     * Stores the counts without rebuilding; the new layout appears on the next showItems, which
     * onConfigurationChanged triggers.
     */
    fun setColumnsCount(categoriesColumnsCount: Int, advertsColumnsCount: Int) {
        this.categoriesColumnsCount = categoriesColumnsCount
        this.advertsColumnsCount = advertsColumnsCount
    }

    /**
     * Actions of any other type are ignored.
     */
    fun onAction(action: Action) {
        when (action) {
            is BannerItemsAdapter.OnBannerClick -> onBannerClick(action.banner)
            is RecommendationItemsAdapter.OnPersonalRecommendationClick -> onPersonalRecommendationClick(action.url)
            is HomeItemsAdapter.OnDisplayStyleClick -> onDisplayStyleClick(action.style)
        }
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    /**
     * A region with the same id changes nothing; a new one is also saved as the user's default,
     * while trending stays as loaded.
     */
    fun onRegionResult(region: Region) {
        if (this.region.id != region.id) {
            this.region = region
            regionsProvider.userDefaultRegionId = region.id
            _uiState.update {
                it.copy(region = region)
            }
        }
    }

    /**
     * Keeps only "period" sources from admob, admob_web or facebook that have both start and
     * period, and whose flag is either absent or an active "app_" flag. For example, a facebook
     * source with flag null, start 3 and period 5 passes, while one with an inactive "app_" flag
     * is dropped. Non-empty results are handed to the ads manager, and a successful init rebuilds
     * the list so the ads appear.
     */
    private fun refreshCategorySpecificSponsoredAdsSources(): List<AdsSource> {
        contentUrl = converter.toAdmobContentUrl(null, region.slug, SearchRequest(), configParams)
        return (sponsoredAdsManager.getAdsSources("android_ad_home")?.toMutableList() ?: mutableListOf())
            .filter { adSource -> adSource.type == "period" }
            .filter { adSource ->
                when (adSource.source) {
                    "admob", "admob_web", "facebook" -> {
                        val flag = adSource.flag
                        flag == null || (flag.startsWith("app_") && Flags.isActive(flag))
                    }
                    else -> false
                } && adSource.start != null && adSource.period != null
            }
            .also { sources ->
                if (sources.isNotEmpty()) {
                    sponsoredAdsManager.initializeAdsSources(sources, contentUrl) {
                        if (it) {
                            showItems()
                        }
                    }
                }
            }
    }

    /**
     * The when branches form a priority order, so each call shows at most one item: update dialog,
     * deferred deeplink, dark-mode info, second phone, one-tap sign-in, and the home hints only
     * when none of these apply.
     */
    private fun showAdditionalContent() {
        when {
            showUpdateAppDialog() -> {
                // 1400179 is the current app version code
                val state = configProvider.prefs.appUnsupportedVersion < 1400179
                // enableLater is true when the version code is above the unsupported one, that is,
                // when the update is optional.
                event(ShowUpdateAppActivity(state))
            }
            checkDeeplink() -> {
                // Storing the flag before the fetch makes the deferred deeplink check run once per
                // install.
                appPreferences.storeBoolean("check_deeplink", true)
                appPreferences.storeLong("last_demo_time", System.currentTimeMillis())
                contextUtilsProvider.fetchDeferredAppLinkData { uri ->
                    event(OpenPage(DeepLink.parseDeepLink(uri, DeepLinkSource.INSTALL)))
                }
            }
            showDarkModeInfo() -> {
                // Clearing the flag first means the dark-mode info appears only once.
                appPreferences.storeBoolean("show_dark_mode_info", false)
                event(ShowDarkModeInfoDialog(configProvider.prefs.supportEmail))
            }
            showAddSecondPhoneDialog() -> {
                val packages = userPreferences.restoreString("multiple_phone_packages") ?: ""
                // The packages are cleared once read, so the dialog is shown once for each
                // non-empty value saved.
                userPreferences.storeString("multiple_phone_packages", "")
                event(ShowAddSecondPhoneDialog(packages))
            }
            showOneTapLogin() -> {
                checkOneTapLogin = false
                event(ShowOneTapSignIn)
            }
            else -> {
                event(ShowHints(
                    hintsPrefs.shouldShowHint(AppHint.HOME_SEARCH),
                    hintsPrefs.shouldShowHint(AppHint.TAB_POST_AD),
                ))
            }
        }
    }

    /**
     * If the version code is at or below appUnsupportedVersion, it always returns true. Otherwise
     * it returns true only for a newer latestAvailableAppVersion not yet announced, and records
     * it. Example: unsupported 1400000, latest 1400200, stored 1400179 returns true and stores
     * 1400200, so the next call returns false until a later version appears.
     */
    private fun showUpdateAppDialog(): Boolean {
        val appUnsupportedVersion = configProvider.prefs.appUnsupportedVersion
        val latestAvailableAppVersion = configProvider.prefs.latestAvailableAppVersion
        // The default equals the version code, so with nothing stored only a strictly newer
        // version can trigger the alert.
        val lastVersionShowAppUpdate = appPreferences.restoreInteger("last_version_show_app_update", 1400179)
        var showUpdateAlert = false
        if (1400179 > appUnsupportedVersion) {
            if (latestAvailableAppVersion > 1400179 && latestAvailableAppVersion != lastVersionShowAppUpdate) {
                appPreferences.storeInteger("last_version_show_app_update", latestAvailableAppVersion)
                showUpdateAlert = true
            }
        } else {
            showUpdateAlert = true
        }
        return showUpdateAlert
    }

    private fun checkDeeplink(): Boolean {
        return !appPreferences.restoreBoolean("check_deeplink", false)
    }

    private fun showDarkModeInfo(): Boolean {
        return appPreferences.restoreBoolean("show_dark_mode_info", true)
    }

    private fun showOneTapLogin(): Boolean {
        // Shown only once per instance, only while the flag is inactive, no profile exists and the
        // Truecaller client is unavailable.
        return checkOneTapLogin && !Flags.isActive("app_14470") && !ProfileManager.getInstance().hasProfile() && !truecallerClient.isAvailable()
    }

    private fun showAddSecondPhoneDialog(): Boolean {
        return !userPreferences.restoreString("multiple_phone_packages").isNullOrEmpty()
    }

    private fun onDisplayStyleClick(mode: String) {
        homeListStyle = mode
        // The style is saved as a boolean, so any mode other than "list" comes back as "gallery"
        // at construction.
        appPreferences.storeBoolean("home_list_style", mode == "list")
        // RefreshListStyle goes out before the rebuild so the view can switch its layout before
        // the new items arrive.
        event(RefreshListStyle)
        showItems()
    }

    private fun showItems() {
        // The list is rebuilt in full off the main thread from the current fields, and the last
        // update to _uiState replaces the previous list.
        launch(Dispatchers.Default) {
            val items = mutableListOf<Item>()

            // A local copy keeps one style for the whole build even if onDisplayStyleClick changes
            // the field meanwhile.
            val homeListStyle = homeListStyle

            items.add(HomeItem.TopDivider())

            banners?.takeIf { it.isNotEmpty() }?.let { list ->
                items.add(HomeItem.BannersItem(list.map { HomeItem.BannerItem(it) }))
            }

            // Null or empty recommendations add no section.
            personalRecommendations?.map { HomeItem.Recommendation(it.url, it.imgUrl, it.title) }.let {
                if (!it.isNullOrEmpty()) {
                    items.add(HomeItem.Recommendations(it))
                }
            }

            val isProfileVerified = profileManager.isAuctionEnabled
            // Tiles are split into rows of categoriesColumnsCount. With 4 columns, the 17 tiles
            // without auction give rows of 4, 4, 4, 4 and 1, and the 18 tiles with auction give 4,
            // 4, 4, 4 and 2. The auction hint is set only on the row that holds the auction tile.
            for (rawCategories in topCategories.filter { it.id != CAT_ID_AUCTION || isProfileVerified }.chunked(categoriesColumnsCount)) {
                items.add(HomeItem.CategoriesRawItem(rawCategories, rawCategories.any { it.id == CAT_ID_AUCTION }
                        && hintsPrefs.shouldShowHint(AppHint.HOME_CARS_AUCTION)))
            }

            items.add(HomeItem.DisplayStyleItem(
                homeListStyle == "list"
            ))

            // In gallery style one period covers period rows of spanCount ads, so spacing is
            // counted in items.
            val spanCount = if (homeListStyle == "list") 1 else advertsColumnsCount
            // sponsored ads go at their start position and then every period rows
            trendingAdItems.forEachIndexed { position, adItem ->
                adsSources.forEach { adSource ->
                    val start = adSource.start
                    val period = adSource.period
                    // With start 4, period 3 and spanCount 2, ads go before positions 4, 10 and
                    // 16, and in list style before 4, 7 and 10. Each matching source adds its own
                    // ad, so two sources can stack at one position.
                    if (start == position || period != null && position >= (start ?: 0) && (position - (start ?: 0)) % (period * spanCount) == 0) {
                        val ad = sponsoredAdsManager.getAd(adSource, position)
                        converter.toSponsoredAdItem(adSource, position, homeListStyle, contentUrl, ad)?.let {
                            items.add(it)
                        }
                    }
                }
                // The advert is added after any sponsored ads for its index, so ads appear just
                // before the trending item they are keyed to.
                items.add(converter.toAdvertItem(adItem, homeListStyle, adViewsTracker.isViewedAdvert(adItem.id)))
            }

            when {
                // A loading indicator or a no-connection error ends the list. Only when neither
                // applies does an empty trending list get a plain loading placeholder.
                loading != Loading.NONE || _viewState.value.error == Error.NO_CONNECTION -> {
                    items.add(StateViewItem(loading, _viewState.value.error))
                }
                trendingAdItems.isEmpty() -> {
                    items.add(LoadingItem())
                }
            }

            // Region is copied along too, so a region picked by onCreateViewModel reaches the
            // state on the next build.
            _uiState.update { state ->
                state.copy(items = items, favoritesCount = favoritesCount, region = region)
            }
        }
    }

    /**
     * The error is cleared before onShow, so the rebuilt list drops the error view and trending is
     * requested again if still empty.
     */
    override fun onRetry() {
        _viewState.update { state ->
            state.copy(error = Error.NONE)
        }
        onShow()
    }

    private fun loadTrending() {
        // Setting Loading.LIST first is what the onShow and onLoadMore guards check to avoid
        // parallel page requests.
        showLoading(Loading.LIST, Error.NONE)
        launch {
            // The listing id of the last loaded advert is sent so the server can continue the same
            // listing; page 1 after clearTrending sends null.
            var listingId = trendingAdItems.lastOrNull()?.xListingID
            jijiApi.trending(listingId, trendingPage)
                .handleErrors()
                .also {
                    // Loading is reset before the success branch. A failed request rebuilds the
                    // list here, since only a success calls showItems below.
                    loading = Loading.NONE
                    if (it !is NetworkResult.Success) showItems()
                }
                .doIfSuccess {
                    // The X-Listing-ID header, when present, replaces the id for the new adverts.
                    listingId = it.headers["X-Listing-ID"] ?: listingId
                    // Indices continue from the loaded count: with 20 adverts loaded, the first
                    // advert of the next page gets index 20.
                    val offset = trendingAdItems.size
                    val newAdItems = it.result.adverts?.mapIndexed { index, advert ->
                        converter.toAdItem(advert, listingId, index + offset, trendingPage)
                    } ?: emptyList()
                    trendingAdItems = trendingAdItems + newAdItems
                    // Only the first page restarts CTR tracking and refreshes the time used for
                    // the 30-minute expiry.
                    if (trendingPage == 1) {
                        ctrTracker.finishListing(false)
                        ctrTracker.startNewListing("trending", null)
                        lastSuccessfulRequestTime = System.currentTimeMillis()
                    }
                    // More pages exist only while the response carries a next URL; onLoadMore
                    // checks this flag.
                    trendingHasMore = it.result.nextUrl != null
                    trendingPage++

                    showItems()
                }
        }
    }

    fun onLoadMore() {
        // The list asks on each scroll state change; a page already loading is not asked twice.
        if (trendingHasMore && loading == Loading.NONE) {
            loadTrending()
        }
    }

    /**
     * The interaction with the flag is logged before the check, so it is recorded even when the
     * feature is off.
     */
    private fun loadPersonalRecommendations() {
        Flags.logInteraction("app_9056")
        if (!Flags.isPersonalRecommendationsEnabled()) {
            return
        }
        launch {
            jijiApi.personalRecommendations().doIfSuccess {
                if (it.result.isSuccess) {
                    val recommendations = it.result.recommendations ?: emptyList()
                    // An unchanged list skips both the preference write and the rebuild; a changed
                    // one is cached for the next construction.
                    if (recommendations != personalRecommendations) {
                        personalRecommendations = recommendations
                        appPreferences.storeString("home_recommendations", personalRecommendations?.let { r ->
                            gsonProvider.gson.toJson(r, List::class.java)
                        })
                        showItems()
                    }
                }
            }
        }
    }

    private fun loadHomeBanners() {
        launch {
            jijiApi.homeBanners()
                .doIfSuccess {
                    // Unsupported banners are dropped and the rest ordered by position; a missing
                    // list becomes empty, which then replaces any cached banners.
                    val actualBanners = (it.result.banners
                        ?.filter { banner -> banner.isSupported }
                        ?: emptyList())
                        .sortedBy { banner -> banner.position }
                    if (actualBanners != banners) {
                        banners = actualBanners
                        appPreferences.storeString("home_banners", banners?.let { b -> gsonProvider.gson.toJson(b, List::class.java) })
                        showItems()
                    }
                }
        }
    }

    private fun onPersonalRecommendationClick(url: String) {
        // Position is one-based for analytics: the third recommendation logs 3. An unknown url
        // makes indexOfFirst return -1, which logs 0, and a null list logs 1.
        val position = 1 + (personalRecommendations?.indexOfFirst { it.url == url } ?: 0)
        eventsManager.log(
            ng.jiji.analytics.events.Event.SimpleTagEvent("personal_recommendation_open", url, position.toString())
        )
        event(OpenLink(url, DeepLinkSource.PERSONAL_RECOMMENDATION))
    }

    private fun onTrendingClick() {
        if (trendingAdItems.isEmpty() && loading == Loading.NONE) {
            loadTrending()
        }
        // Trending adverts start right after the display-style row, so scrolling to it brings
        // trending into view; with no published state it scrolls to 0.
        val position = uiState.value?.items?.indexOfFirst { it is HomeItem.DisplayStyleItem } ?: 0
        event(ScrollPosition(position, 0, true))
    }

    fun onAdClick(ad: AdvertItem) {
        // The click is counted for CTR before the advert page opens, with the referral marked as
        // trending.
        ctrTracker.trackAdClick(ad.ad as IListingItem?)
        event(OpenPage(AdvertFragment.makePageRequest(ad.ad, "", AdItemReferral.TRENDING.name)))
    }

    fun onCategoryClick(id: Int) {
        when (id) {
            TRENDING_CAT_ID -> onTrendingClick()
            // These three categories open an advert list for the current region directly, without
            // the subcategory screen.
            110,
            47,
            140 -> event(OpenPage(RequestBuilder.makeAdvertList(id, region.id)))
            CAT_ID_AUCTION -> event(SavedViewModel.ShowAuctionsFragment)
            else -> event(ShowSubCategoriesFragment(id))
        }
    }

    /**
     * Finishes sponsored ads and closes the CTR listing when the user leaves the home list for
     * another page.
     */
    fun onNavigateToNextPage() {
        sponsoredAdsManager.finish()
        ctrTracker.finishListing(true)
    }

    fun onConfigurationChanged() {
        showItems()
    }

    /**
     * AdMob and Facebook items prepare the next ad for their source, passing whether this one had
     * no ad loaded; AdMobWeb items need nothing.
     */
    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        when (item) {
            is SponsoredAdItem.AdMobItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.FacebookAdItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.AdMobWebItem -> {}
        }
    }

    private fun onBannerClick(banner: HomeBannersResponse.HomeBanner) {
        // The first matching banner type wins; any other banner opens its destination URL as an
        // in-app page.
        when {
            banner.isGame -> event(ShowGameActivity)
            banner.isHowToSell -> {
                // A missing or empty video id makes the click do nothing.
                configProvider.prefs.howToSellVideoId?.takeIf { it.isNotEmpty() }?.let {
                    event(OpenYoutube(it))
                }
            }
            banner.isHowToBuy -> {
                configProvider.prefs.howToBuyVideoId?.takeIf { it.isNotEmpty() }?.let {
                    event(OpenYoutube(it))
                }
            }
            banner.isBizLoan -> loadLoanInfo()
            else -> event(OpenLink(banner.destUrl, DeepLinkSource.IN_APP_PAGE))
        }
    }

    /**
     * A non-empty Google id token takes precedence. Otherwise the email-or-phone login runs only
     * when both username and password are non-empty, and with neither nothing is sent. Both paths
     * log the result under the "one_tap" tag, and a successful login ends in checkSession.
     */
    fun signInWithOneTap(idToken: String?, username: String, password: String?) {
        val requestParams = JSONObject()
        if (idToken.orEmpty().isNotEmpty()) {
            try {
                requestParams.put("token", idToken)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            ProfileAuthGateway().profileGoogleAuth(requestParams) { json: JSONObject, status: Status ->
                if (status == Status.S_OK) {
                    JijiApp.app().eventsManager.log(
                        ng.jiji.analytics.events.Event.SimpleTagEvent("one_tap", "success", "google")
                    )

                    // The server can still require an OTP after a Google login; then the OTP
                    // screen is shown instead of the session check.
                    if (json.optBoolean("otp_required")) {
                        event(ShowMakeSignInOtp)
                    } else {
                        checkSession()
                    }
                } else {
                    JijiApp.app().eventsManager.log(
                        ng.jiji.analytics.events.Event.SimpleTagEvent("one_tap", "failure", "google")
                    )
                }
            }
        } else if (username.isNotEmpty() && password?.isNotEmpty() == true) {
            try {
                requestParams.put("email", username)
                requestParams.put("password", password)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            ProfileAuthGateway().profileLoginWithEmailOrPhone(requestParams) { _: JSONObject?, status: Status ->
                if (status == Status.S_OK) {
                    JijiApp.app().eventsManager.log(
                        ng.jiji.analytics.events.Event.SimpleTagEvent("one_tap", "success", "email")
                    )
                    checkSession()
                } else {
                    // Only the email path shows a message on failure; a Google failure is only
                    // logged.
                    event(ShowMessageRes(R.string.one_tap_wrong_login))
                    JijiApp.app().eventsManager.log(
                        ng.jiji.analytics.events.Event.SimpleTagEvent("one_tap", "failure", "email")
                    )
                }
            }
        }
    }

    private fun checkSession() {
        // Only a successful session check shows the authorized message; any other status is
        // silent.
        profileManager.checkSessionSettings { _, status ->
            if (status == Status.S_OK) {
                event(ShowMessageRes(R.string.authorized))
            }
        }
    }

    /**
     * visibleRange is inclusive at both ends, hence upper + 1 for subList. A range that starts
     * below 0 or reaches past the list, for example while the list is being replaced, is ignored.
     */
    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val list = _uiState.value.items
        if (visibleRange.lower < 0 || visibleRange.upper >= list.size) {
            return
        }
        list.subList(visibleRange.lower, visibleRange.upper + 1)
            .filterIsInstance<AdvertItem>()
            .map { it.ad }
            .let {
                ctrTracker.trackVisibleAds(it, scrollControlledByUser)
            }
    }

    /**
     * Returns at once while any loading runs, so repeated banner taps send one request. The
     * response leads to one of four outcomes: a bad-request message when there is no loan info,
     * the application screen for status "new", the status dialog, or else the server's message,
     * falling back to bad request when it is empty.
     */
    private fun loadLoanInfo() {
        if (loading != Loading.NONE) {
            return
        }
        showLoading(Loading.NON_BLOCKING)
        launch {
            jijiApi.profileInfo(ProfileScope.LOAN_INFO.slug)
                .handleErrors()
                .also { showLoading(Loading.NONE) }
                .doIfSuccess {
                    loanInfo = it.result.loanInfo
                    if (loanInfo == null) {
                        showMessage(R.string.bad_request)
                    } else {
                        when {
                            loanInfo?.status == "new" -> event(ShowBizLoanFragment)
                            loanInfo?.showStatusDialog() == true -> event(BizLoanViewModel.ShowBizLoanStatusDialog(loanInfo?.status.orEmpty()))
                            else -> {
                                val message = it.result.message
                                if (message.isNullOrEmpty()) {
                                    showMessage(R.string.bad_request)
                                } else {
                                    showMessage(message)
                                }
                            }
                        }
                    }
                }
        }
    }

    fun onBizLoanDialogApplyClick() {
        // Does nothing if no loan info was loaded or it has no form URL.
        loanInfo?.formUrl?.let { event(OpenBrowser(it)) }
    }

    /** Runs the block with the success (its result and headers); any other result passes by. */
    private inline fun <T> NetworkResult<T>.doIfSuccess(block: (NetworkResult.Success<T>) -> Unit): NetworkResult<T> {
        // Returning the same result lets calls keep chaining after handleErrors and also.
        if (this is NetworkResult.Success) block(this)
        return this
    }

    data class UiState(
        val items: List<Item> = emptyList(),
        val favoritesCount: Int = 0,
        val region: Region,
    )

    /**
     * Emitted with offset 0 and smooth scrolling to bring the trending section to the top.
     */
    data class ScrollPosition(val position: Int, val offset: Int, val smooth: Boolean) : Event
    data class OpenYoutube(val youtubeId: String) : Event
    object ShowGameActivity : Event
    class ShowSubCategoriesFragment(val categoryId: Int) : Event
    object RefreshListStyle : Event
    object ShowBizLoanFragment : Event
    class ShowAddSecondPhoneDialog(val packages: String) : Event
    data class ShowDarkModeInfoDialog(val email: String) : Event
    /**
     * When enableLater is false, the update screen is shown with no option to postpone.
     */
    class ShowUpdateAppActivity(val enableLater: Boolean) : Event
    object ShowMakeSignInOtp : Event
    object ShowOneTapSignIn : Event
    class ShowHints(val showHomeSearchHint: Boolean, val showTabPostAdHint: Boolean) : Event

    companion object {
        private val TRENDING_EXPIRATION_TIME = TimeUnit.MINUTES.toMillis(30)
        /**
         * Sentinel ids for the auction and trending tiles; onCategoryClick and showItems recognise
         * them, and they do not match the catalogue category ids used by the other tiles.
         */
        private const val CAT_ID_AUCTION = 1073741823
        private const val TRENDING_CAT_ID = Int.MAX_VALUE
    }
}
