package ng.jiji.app.ui.advert

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.UserContentManager
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.sessions.ISessionManager
import ng.jiji.app.storage.CategoriesProvider
import ng.jiji.app.storage.NotificationCenter
import ng.jiji.app.storage.UserHistory
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.utils.files.FileUtils

class AdvertViewModel @Inject constructor(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val sessionManager: ISessionManager,
    private val categoriesProvider: CategoriesProvider,
    private val globalViewsTracker: IAdvertViewsTracker,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager,
    private val gsonProvider: GsonProvider,
    private val hintsPrefs: HintsPrefs,
    private val configProvider: ConfigProvider,
    private val converter: AdvertsConverter,
    private val adViewsTracker: IAdvertViewsTracker,
    private val appPreferences: AppPreferences,
    private val ctrTracker: ListingCTRTracker,
    private val sponsoredAdsManager: SponsoredAdsManager,
    private val userContentManager: UserContentManager,
    private val fileUtils: FileUtils
) : BaseViewModel() {

    private var advert: AdvertResponse.Advert? = null
    private var advertCount: Int = 0
    private var advertId: Long = 0L
    private var chatSuggestions: List<ChatSuggest>? = null
    private var cpcCampaignParams: String? = null
    private var damagePhotoPosition: Int = 0
    private var eventParams: String? = null
    private var initialListPosition: Pair<Int, Int>? = null
    private var mediaPosition: Int = 0
    private var opinions: List<OpinionsResponse.Opinion>? = null
    private var opinionsTotal: Int = 0
    private var priceHistory: List<PriceHistoryResponse.Price>? = null
    private var referralPosition: Int? = null
    private var showContactPhone: Boolean = false
    private var showDamages: Boolean = false
    private var showDelivery: Boolean = false
    private var showStores: Boolean = false
    private var userInfo: OpinionsResponse.UserInfo? = null
    private var xListingID: String? = null

    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var referral: String = ""

    /**
     * -1 means no opinion of the current user is known.
     */
    private var myOpinionId: Int = -1

    /**
     * Restored from preferences on construction; "list" is used when nothing was saved.
     */
    var advertListStyle: String = appPreferences.restoreString("list_style") ?: "list"

    private var columnsCount: Int = 1

    private var showAdTopBanner: Boolean = true

    fun setColumnsCount(columnsCount: Int) {
        this.columnsCount = columnsCount
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A missing or non-numeric advert id becomes 0; a missing or non-numeric referral position
        // stays null and the "pos" parameter is then not sent.
        advertId = arguments?.get(ARG_ADVERT_ID)?.toLongOrNull() ?: 0L
        referral = arguments?.get(ARG_REFERRAL) ?: ""
        referralPosition = arguments?.get(ARG_REFERRAL_POSITION)?.toIntOrNull()
        xListingID = arguments?.get(ARG_X_LISTING_ID)
        cpcCampaignParams = arguments?.get(ARG_CPC_CAMPAIGN_PARAMS)
        eventParams = arguments?.get(ARG_EVENT_PARAMS)

        // Every cached piece of the previous advert is reset here, so one ViewModel instance can
        // be reused for a different advert id without showing stale data.
        advert = null
        fullAdvert = false
        mediaPosition = 0
        initialListPosition = null
        showDelivery = false
        showStores = false
        topCategoryId = null
        showAdTopBanner = Flags.isActive("app_admob_advert_banner")
        showContactPhone = false
        opinions = null
        opinionsTotal = 0
        myOpinionId = -1
        userInfo = null
        chatSuggestions = null
        similarAdItems = null
        categoriesAdItems = null

        showDamages = false
        damagePhotoPosition = 0

        // isFav is set to null rather than false so the screen can tell "not loaded yet" from "not
        // a favourite" until the advert arrives.
        _uiState.update {
            it.copy(
                title = arguments?.get(ARG_TITLE) ?: "",
                referral = referral,
                isFav = null,
                fields = emptyList()
            )
        }
    }

    override fun onShow() {
        ctrTracker.startNewListing("similars", null)
        // The first show after onCreateViewModel or onRefresh loads the advert; later shows only
        // rebuild the sponsored ad sources for the already known category.
        if (advert == null) loadAdvert()
        else adsSources = refreshCategorySpecificSponsoredAdsSources()

        // The saved scroll position is applied once and then cleared, so a later onShow does not
        // jump back to it.
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }
    }

    fun onRefresh() {
        // Clearing advert makes a later onShow reload too; the reload itself is skipped if a load
        // is already running.
        advert = null
        loadAdvert()
    }

    private var fullAdvert: Boolean = false

    private fun loadAdvert() {
        // A load already in progress (any state other than Loading.NONE) makes this a no-op, so
        // repeated onShow or onRefresh calls never start a second request while one is pending.
        if (loading != Loading.NONE) return
        launch {
            _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
            val params = HashMap<String, String>()
            params[PARAM_REFERRAL] = referral
            // session_page_views carries how many adverts the tracker has counted as viewed so
            // far, sent before this advert is tracked below.
            referralPosition?.let { params[PARAM_POS] = it.toString() }
            params[PARAM_SESSION_PAGE_VIEWS] = globalViewsTracker
                .getViewedAdvertsCount()
                .toString()
            params[PARAM_AD_ATTR_VIEW] = "3"

            // The adult flag is sent only while the "app_19549" flag is active; the same flag
            // gates the age confirmation further down.
            if (Flags.isActive("app_19549")) {
                params[PARAM_IS_ADULT] = profileManager.isAdult.toString()
            }
            // Every entry of the session's utMs map is added, and an existing key with the same
            // name is overwritten.
            sessionManager.utMs?.let { params.putAll(it.map { entry -> Pair(entry.key.toString(), entry.value) }) }

            api.advert(advertId, xListingID, cpcCampaignParams, params) { res ->
                showLoading(Loading.NONE)

                // showLoading(NONE) runs before the success check, so the loading state is cleared
                // even when the request fails.
                if (checkResponseSuccess(res)) {
                    val response = res.result as AdvertResponse
                    // A transport-level success with isSuccess false is reported as a bad request
                    // rather than shown as an empty advert.
                    if (response.isSuccess) {
                        val advert = response.result
                        // Only another user's ad is redirected; for the user's own ad (isUserAd
                        // true) or an unknown flag (null) the advert is always shown, even if it
                        // is closed or marked for redirect.
                        if (advert.isUserAd == false && advert.redirectToSimilars == true) {
                            event(
                                ShowToastMessage(
                                    resId = R.string.reboost_ad_redirect
                                )
                            )
                            event(SavedViewModel.ShowSimilarFragment(
                                advert.id,
                                advert.title ?: ""
                            ))
                        } else if (advert.isUserAd == false && advert.isOpen == false) {
                            event(
                                ShowToastMessage(
                                    resId = R.string.sold_ad_redirect
                                )
                            )
                            event(SavedViewModel.ShowSimilarFragment(
                                advert.id,
                                advert.title ?: ""
                            ))
                        } else {
                            // The advert is stored only on this branch, so after either redirect
                            // advert stays null and the next onShow calls loadAdvert again.
                            this@AdvertViewModel.advert = advert
                            topCategoryId = categoriesProvider.getTopCategoryIdNullable(advert.categoryId)
                            fullAdvert = true

                            // These follow-up loads run only after advert and topCategoryId are
                            // set above, since both are read by them and by the sponsored-ads
                            // refresh.
                            loadChatSuggestions()
                            loadOpinions()
                            adsSources = refreshCategorySpecificSponsoredAdsSources()

                            // 47 is the jobs top category
                            if (topCategoryId == 47) NotificationCenter.jobVisited()

                            val adInfo = toAdInfo(advert)
                            eventsManager
                                .log(ng.jiji.analytics.events.Event.ViewedAdvert(adInfo, referral, referralPosition?.toString()))

                            globalViewsTracker
                                .trackAdvertView(adInfo, referral, referralPosition?.toString())

                            if (advert.auctionPrice != null) {
                                eventsManager.log(
                                    ng.jiji.analytics.events.Event.SimpleTagEvent(
                                        "show_auction_price",
                                        advert.id.toString(),
                                        "show_auction_price"
                                    )
                                )
                            }

                            // The viewed advert is stored as JSON under the requested advertId,
                            // not under advert.id from the response.
                            UserHistory.adViewed(
                                advertId,
                                gsonProvider.getGson().toJson(advert, AdvertResponse.Advert::class.java)
                            )

                            _uiState.update {
                                it.copy(
                                    favCount = advert.favCount,
                                    isFav = advert.isFav
                                )
                            }

                            showItems()

                            // The age confirmation is shown only when the flag is on, the profile
                            // is not adult, and the category resolves to the "sexual-wellness"
                            // slug; an unknown category shows nothing.
                            if (Flags.isActive("app_19549") && !profileManager.isAdult) {
                                val category = advert.categoryId
                                    ?.let { categoriesProvider.getCategoryNullable(it) }
                                if (category != null && category.slug == "sexual-wellness") {
                                    event(AdvertsViewModel.ShowAgeConfirmation)
                                }
                            }
                        }
                    } else {
                        event(ShowMessageRes(R.string.bad_request))
                    }
                }
            }
        }
    }

    var userJobAppliedCVsItems: List<AdItem>? = null
    private var similarAdItems: List<AdItem>? = null
    private var categoriesAdItems: List<AdItem>? = null
    private var topCategoryId: Int? = null
    private var adsSources: List<AdsSource> = listOf()

    companion object {
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"
        const val ARG_CPC_CAMPAIGN_PARAMS = "ARG_CPC_CAMPAIGN_PARAMS"
        const val ARG_EVENT_PARAMS = "ARG_EVENT_PARAMS"
        const val ARG_REFERRAL = "ARG_REFERRAL"
        const val ARG_REFERRAL_POSITION = "ARG_REFERRAL_POSITION"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_X_LISTING_ID = "ARG_X_LISTING_ID"
        // Number of opinions requested for the advert screen.
        const val OPINIONS_COUNT = 2
        const val PARAM_AD_ATTR_VIEW = "ad_attr_view"
        const val PARAM_IS_ADULT = "is_adult"
        const val PARAM_POS = "pos"
        const val PARAM_REFERRAL = "referral"
        const val PARAM_REGION_ID = "region_id"
        const val PARAM_REPLY_LIMIT = "reply_limit"
        const val PARAM_SESSION_PAGE_VIEWS = "session_page_views"
        const val PARAM_SIZE = "size"
        const val PARAM_WITH_APPEALED = "with_appealed"
        const val SOURCE_PRICE_VALUATION = "price_valuation"
    }
}
