/*
 * Drives the advert detail screen: it loads one advert, turns it and its related data into a flat
 * list of adapter items, and turns user actions into network calls and one-shot events for the
 * screen. onCreateViewModel resets per-advert state from the page arguments. onShow then calls
 * loadAdvert, which stores the advert and starts async loads of chat suggestions, seller opinions
 * and sponsored-ad sources. Each of those loads calls showItems, which rebuilds the whole list
 * from the mutable fields and publishes it. onLoadMore pages in similar ads, then category ads, or
 * CVs applied to the user's own job ad. The shared loading state gates most requests so that only
 * one runs at a time.
 */
package ng.jiji.app.ui.advert

import android.net.Uri
import android.util.Range
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.AdInfoImp
import ng.jiji.analytics.events.Event.SimpleTagEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RegexUtils
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertPublishResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.AdvertResponse.Advert
import ng.jiji.app.api.model.response.AdvertTopResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.FavoritesResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.ProfileCheckTopResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.api.model.response.ReportAdvertResponse
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.api.response.ChatSuggestionsResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.UserContentManager
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.sessions.ISessionManager
import ng.jiji.app.storage.CategoriesProvider
import ng.jiji.app.storage.NotificationCenter
import ng.jiji.app.storage.UserHistory
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auction.AuctionItem
import ng.jiji.app.ui.auction.AuctionItemsAdapter
import ng.jiji.app.ui.auction.PreviewItem
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.texts.TemplateString

/**
 * Screen state for one advert page. Two IAdvertViewsTracker instances are injected.
 * globalViewsTracker gives the session view count and records advert and contact views.
 * adViewsTracker only answers whether a listed ad was already seen, which marks items in the
 * similar-ads list. The many private vars below are plain fields, not observable state, so a
 * change to them reaches the screen only when showItems runs again.
 */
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

    /**
     * The loaded advert, or null until loadAdvert accepts a response. onRefresh and
     * onCreateViewModel clear it. Most handlers return early while it is null. Handlers change its
     * fields in place (favourite flag, contact buttons, report flags), and the next showItems call
     * reads those changes.
     */
    private var advert: AdvertResponse.Advert? = null
    /**
     * Seller ad count from the opinions response; it is 0 until that response arrives. It goes
     * into the Seller item and the contact dialog.
     */
    private var advertCount: Int = 0
    /**
     * Parsed from ARG_ADVERT_ID; a missing or non-numeric argument gives 0, and that value is
     * still used in every request.
     */
    private var advertId: Long = 0L
    /**
     * Null means not loaded yet, and the Chat item is left out. After a successful load with no
     * suggestions it becomes an empty list, so the Chat item shows with no suggestion chips.
     */
    private var chatSuggestions: List<ChatSuggest>? = null
    /**
     * Opaque campaign string from the page arguments. It is forwarded unchanged to most advert
     * requests and to the chat dialog.
     */
    private var cpcCampaignParams: String? = null
    /**
     * Selected photo in the damages block; it marks the selected preview and sets the gallery
     * start position.
     */
    private var damagePhotoPosition: Int = 0
    private var eventParams: String? = null
    /**
     * Scroll position set before the screen shows; onShow uses it once and then clears it.
     */
    private var initialListPosition: Pair<Int, Int>? = null
    /**
     * Current page of the main gallery. It is updated while scrolling without a rebuild, so it
     * only reaches the Gallery item on the next showItems call.
     */
    private var mediaPosition: Int = 0
    private var opinions: List<OpinionsResponse.Opinion>? = null
    /**
     * Total of all opinion stat counters, shown on the Seller item.
     */
    private var opinionsTotal: Int = 0
    /**
     * Cache for price history. It stays null until the first successful load, and after that the
     * dialog opens without a new request.
     */
    private var priceHistory: List<PriceHistoryResponse.Price>? = null
    private var referralPosition: Int? = null
    /**
     * Becomes true on the first "show_phone" click with a single number. After that the Gallery
     * shows the number, a click calls it and a long press copies it.
     */
    private var showContactPhone: Boolean = false
    /**
     * These three flags are flipped by adapter actions without a rebuild. They only affect how the
     * next list built by showItems starts out.
     */
    private var showDamages: Boolean = false
    private var showDelivery: Boolean = false
    private var showStores: Boolean = false
    private var userInfo: OpinionsResponse.UserInfo? = null
    private var xListingID: String? = null

    /**
     * Backing flow for screen-level state (title, referral, favourite state, last item list).
     */
    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState())
    /**
     * Exposed as LiveData so the fragment can observe it with its lifecycle.
     */
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var referral: String = ""

    /**
     * -1 before opinions load. After a successful load it is the server's opinion id, or 0 when
     * none is returned. It is passed to the leave-opinion page to choose between editing and
     * creating.
     */
    private var myOpinionId: Int = -1

    /**
     * Restored from the "list_style" preference and "list" by default. showItems treats "list" as
     * one column and any other value as a grid of columnsCount columns.
     */
    var advertListStyle: String = appPreferences.restoreString("list_style") ?: "list"

    private var columnsCount: Int = 1

    /**
     * Starts from the "app_admob_advert_banner" flag in onCreateViewModel and is switched off for
     * good when the banner fails to load.
     */
    private var showAdTopBanner: Boolean = true

    /**
     * Only stored. The new count affects sponsored-ad spacing from the next showItems call onward.
     */
    fun setColumnsCount(columnsCount: Int) {
        this.columnsCount = columnsCount
    }

    /**
     * Resets every per-advert field, so a reused instance never shows data from an earlier advert.
     * Missing arguments become 0, an empty string or null. Similar, category and sponsored-source
     * lists are reset or left for onShow to refill. userJobAppliedCVsItems is not reset here.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        advertId = arguments?.get(ARG_ADVERT_ID)?.toLongOrNull() ?: 0L
        referral = arguments?.get(ARG_REFERRAL) ?: ""
        referralPosition = arguments?.get(ARG_REFERRAL_POSITION)?.toIntOrNull()
        xListingID = arguments?.get(ARG_X_LISTING_ID)
        cpcCampaignParams = arguments?.get(ARG_CPC_CAMPAIGN_PARAMS)
        eventParams = arguments?.get(ARG_EVENT_PARAMS)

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

        // isFavorite goes back to null, meaning unknown, until the advert arrives. The title comes
        // from the arguments so the toolbar can show it before loading.
        _uiState.update {
            it.copy(
                title = arguments?.get(ARG_TITLE) ?: "",
                referral = referral,
                isFavorite = null,
                items = emptyList()
            )
        }
    }

    /**
     * A new CTR listing named "similars" starts on every show. When the advert is already loaded,
     * only the sponsored-ad sources are refreshed; their initialisation may call showItems again.
     */
    override fun onShow() {
        ctrTracker.startNewListing("similars", null)
        if (advert == null) loadAdvert()
        else adsSources = refreshCategorySpecificSponsoredAdsSources()

        // The saved scroll position is sent as an event once and then cleared, so later shows do
        // not jump.
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }
    }

    /**
     * Clearing advert first makes the load fully repopulate it. The call is dropped if another
     * load is in progress.
     */
    fun onRefresh() {
        advert = null
        loadAdvert()
    }

    private var fullAdvert: Boolean = false

    /**
     * Fetches the advert with tracking parameters and then either redirects away or stores it and
     * starts the dependent loads. The response arrives in a callback, and most of the work happens
     * there.
     */
    private fun loadAdvert() {
        // Any running request blocks a new load, so taps during paging or favouriting do nothing.
        if (loading != Loading.NONE) return
        launch {
            // Blocking loading is set directly on the view state, and any earlier error is cleared
            // in the same update.
            _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
            val params = HashMap<String, String>()
            params[PARAM_REFERRAL] = referral
            referralPosition?.let { params[PARAM_POS] = it.toString() }
            // Number of adverts viewed in this session, sent with each advert request.
            params[PARAM_SESSION_PAGE_VIEWS] = globalViewsTracker
                .getViewedAdvertsCount()
                .toString()
            params[PARAM_AD_ATTR_VIEW] = "3"

            // The adult flag is sent only while the "app_19549" flag is active. The same flag
            // gates the age check after loading.
            if (Flags.isActive("app_19549")) {
                params[PARAM_IS_ADULT] = profileManager.isAdult().toString()
            }
            // Session UTM entries are added last, so they replace any earlier parameter with the
            // same key.
            sessionManager.utMs?.let { params.putAll(it.map { entry -> Pair(entry.key.toString(), entry.value) }) }

            // The callback clears loading first, so the later branches run with no request marked
            // as active.
            api.advert(advertId, xListingID, cpcCampaignParams, params) { res ->
                showLoading(Loading.NONE)

                // When the base check fails, this callback does nothing more and advert stays
                // null.
                if (checkResponseSuccess(res)) {
                    val response = res.result as AdvertResponse
                    if (response.isSuccess) {
                        val advert = response.result
                        // Both checks compare nullable flags with true or false, so a null value
                        // never triggers a redirect. In the redirect branches the advert is never
                        // stored, and only a toast and a similar-ads screen are shown.
                        if (advert.isUserAd == false && advert.redirectToSimilars == true) {
                            event(
                                ShowToastMessage(
                                    messageRes = R.string.reboost_ad_redirect
                                )
                            )
                            event(SavedViewModel.ShowSimilarFragment(
                                advert.id,
                                advert.title ?: ""
                            ))
                        } else if (advert.isUserAd == false && advert.isOpen == false) {
                            event(
                                ShowToastMessage(
                                    messageRes = R.string.sold_ad_redirect
                                )
                            )
                            event(SavedViewModel.ShowSimilarFragment(
                                advert.id,
                                advert.title ?: ""
                            ))
                        } else {
                            // The accepted advert is stored before anything else, because the
                            // loads below read this.advert.
                            this@AdvertViewModel.advert = advert
                            topCategoryId = categoriesProvider.getTopCategoryIdNullable(advert.categoryId)
                            fullAdvert = true

                            // These run on their own and each calls showItems when done, so the
                            // list is rebuilt several times as data arrives. loadOpinions sets
                            // non-blocking loading, which holds off onLoadMore until opinions
                            // return.
                            loadChatSuggestions()
                            loadOpinions()
                            adsSources = refreshCategorySpecificSponsoredAdsSources()

                            // 47 is the jobs top category
                            if (topCategoryId == TOP_CATEGORY_FOR_ADJOB) NotificationCenter.jobVisited()

                            // One AdInfoImp is built and used for both the analytics event and the
                            // global view tracker.
                            val adInfo = toAdInfo(advert)
                            eventsManager
                                .log(ng.jiji.analytics.events.Event.ViewedAdvert(adInfo, referral, referralPosition?.toString()))

                            globalViewsTracker
                                .trackAdvertView(adInfo, referral, referralPosition?.toString())

                            // The auction-price event is logged only for adverts that carry an
                            // auction price.
                            if (advert.auctionPrice != null) {
                                eventsManager.log(
                                    ng.jiji.analytics.events.Event.SimpleTagEvent(
                                        "show_auction_price",
                                        advert.id.toString(),
                                        "show_auction_price"
                                    )
                                )
                            }

                            // The advert is stored in view history as its JSON form under the
                            // requested advertId.
                            UserHistory.adViewed(
                                advertId,
                                gsonProvider.gson.toJson(advert, AdvertResponse.Advert::class.java)
                            )

                            // The toolbar favourite state comes from the loaded advert.
                            _uiState.update {
                                it.copy(
                                    favCount = advert.favCount,
                                    isFavorite = advert.isFav
                                )
                            }

                            // First rebuild with the advert; related content appears in later
                            // rebuilds.
                            showItems()

                            // The age confirmation is shown only with the flag on, a profile that
                            // is not adult, and a category whose slug is exactly
                            // "sexual-wellness". An unknown category id skips the check.
                            if (Flags.isActive("app_19549") && !profileManager.isAdult()) {
                                val category = advert.categoryId
                                    ?.let { categoriesProvider.getCategoryNullable(it) }
                                if (category != null && category.slug == "sexual-wellness") {
                                    event(AdvertsViewModel.ShowAgeConfirmation)
                                }
                            }
                        }
                    } else {
                        // A delivered response that reports failure shows a generic error, and the
                        // advert stays null.
                        event(ShowMessageRes(R.string.bad_request))
                    }
                }
            }
        }
    }

    /**
     * Null means not loaded. A LoadingItem is then shown and onLoadMore requests them. A failed
     * request sets an empty list, which ends both the loading row and further attempts.
     */
    var userJobAppliedCVsItems: List<AdItem>? = null
    /**
     * Null means not requested yet. An empty result makes loadSimilarAds move straight on to
     * category ads.
     */
    private var similarAdItems: List<AdItem>? = null
    private var categoriesAdItems: List<AdItem>? = null
    private var topCategoryId: Int? = null
    /**
     * Sponsored-ad sources used by showItems to place ads in the similar list; refreshed on load
     * and on each later show.
     */
    private var adsSources: List<AdsSource> = listOf()
    
    /**
     * Reads the "android_ad_advert" settings and keeps only "period" sources from admob, facebook
     * or admob_web. A source's flag must be null or an active flag starting with "app_". Both
     * start and period must be set. The filtered list is returned at once, even while
     * initialisation is still running.
     */
    private fun refreshCategorySpecificSponsoredAdsSources(): List<AdsSource> {
        val settings = sponsoredAdsManager.getAdsSources("android_ad_advert")
            ?.toMutableList() ?: mutableListOf()
        val sources = settings.filter { it.type == "period" }
            .filter {
                when (it.source) {
                    "admob", "facebook", "admob_web" ->
                        (it.flag == null || (it.flag.startsWith("app_") && Flags.isActive(
                            it.flag
                        ))) && it.start != null && it.period != null
                    
                    else -> false
                }
            }
        // The advert's share link is passed as the page content URL for ad initialisation; it is
        // empty when the advert has none.
        val shareLink = advert?.shareLink ?: ""
        
        if (sources.isNotEmpty()) {
            // items are shown again once the ad sources are initialized successfully
            sponsoredAdsManager.initializeAdsSources(sources, shareLink) { success ->
                if (success) {
                    showItems()
                }
            }
        }
        
        return sources
    }
    
    /**
     * Needs the advert's category. Any failure is ignored and chatSuggestions stays unchanged, so
     * the Chat item stays hidden.
     */
    private fun loadChatSuggestions() {
        val categoryId = advert?.categoryId ?: return
        
        api.getChatSuggestions(
            categoryId,
            INetworkRequestCallback<ChatSuggestionsResponse> { response ->
                if (!response.isSuccess || !response.result.isSuccess) {
                    return@INetworkRequestCallback
                }
                
                // A success with null suggestions still sets an empty list, so the Chat block
                // appears with no chips.
                chatSuggestions = response.result.suggestions ?: listOf()
                showItems()
            }
        )
    }

    /**
     * Carries the full rebuilt list to the fragment after each showItems call.
     */
    class ShowItems(val items: List<Item>) : Event

    // Builds the advert screen's item list and publishes it to the UI state.
    private fun showItems() {
        // Each call builds a new list from the current fields on a background dispatcher. No diff
        // against the previous list is made here.
        launch(Dispatchers.Default) {
            val items = mutableListOf<Item>()
            // With no advert, the list stays empty, and an empty list is still published.
            advert?.let { advert ->
                val mediaItems = mutableListOf<MediaItem>().apply {
                    advert.video?.let { add(MediaItem.Video(it.id.orEmpty(), it.preview.orEmpty())) }
                    addAll(advert.images?.map { MediaItem.Image(it.id, it.url) }.orEmpty())
                }

                // The top banner is skipped while the ADVERT_APPLY hint is still to be shown. It
                // is told whether the advert has no media at all.
                val shouldShowHint = hintsPrefs.shouldShowHint(AppHint.ADVERT_APPLY)
                if (showAdTopBanner && !shouldShowHint) {
                    items.add(AdvertItem.AdmobTopBanner(mediaItems.isEmpty()))
                }
                val userUnreachable = profileManager.isUserUnreachable
                // The Info block appears when any one of the three conditions holds, and each is
                // passed separately so the block can show only the relevant notes.
                if (advert.isSentCv == true || advert.reviewEstimation != null || userUnreachable) {
                    items.add(
                        AdvertItem.Info(
                            advert.isSentCv == true,
                            advert.reviewEstimation,
                            userUnreachable
                        )
                    )
                }
                // The left button is set only when there are exactly two contact buttons; the
                // right one is the last of any number. For [show_phone, chat], left is show_phone
                // and right is chat. For [chat], left is null. For three buttons, left is null and
                // right is the third. The left button is disabled when it is "loan" and a loan
                // request was already sent.
                items.add(
                    AdvertItem.Gallery(
                        advert = advert,
                        mediaItems = mediaItems,
                        mediaPosition = mediaPosition,
                        contactButtonLeft = advert.contactButtons?.takeIf { it.size == 2 }?.firstOrNull(),
                        contactButtonRight = advert.contactButtons?.lastOrNull(),
                        isJob = topCategoryId == TOP_CATEGORY_FOR_ADJOB,
                        showContactPhone = showContactPhone,
                        buttonLeftEnabled = !(advert.contactButtons?.takeIf { it.size == 2 }?.firstOrNull()?.type == "loan" && advert.loan?.sent == true),
                        contactPhone = advert.userPhones.firstOrNull().orEmpty()
                    )
                )

                // The CV download button appears only when the server allows a PDF download.
                if (advert.canDownloadPdf == true) {
                    items.add(AdvertItem.Button(titleResId = R.string.download_cv))
                }

                // The market price block needs a valuation value.
                advert.priceValuation?.value?.let {
                    items.add(AdvertItem.MarketPrice(it))
                }

                // The Chat item needs all three: someone else's ad, startChat not set to false
                // (null counts as allowed), and loaded suggestions.
                if (advert.isUserAd != true && (advert.blocks?.startChat != false) && chatSuggestions != null) {
                    items.add(
                        AdvertItem.Chat(
                            suggestionItems = chatSuggestions!!.map { ChatSuggestionItem(it) },
                            isJob = topCategoryId == TOP_CATEGORY_FOR_ADJOB
                        )
                    )
                }

                // Attributes shown as icons go in one row block, and only when there is at least
                // one.
                val icons =
                    advert.iconAttributes?.map { IconAttributeItem(icon = it.image, value = it.value) }
                        .orEmpty()
                if (icons.isNotEmpty()) {
                    items.add(AdvertItem.IconsAttribute(icons))
                }

                // "value" attributes use their single value, or else join their list. For example,
                // values ["Red", "Blue"] give "Red, Blue", and no value at all gives "".
                val values = advert.attributes
                    .filter { it.groupType == "value" }
                    .map {
                        ValuesValueItem(
                            value = it.value ?: it.values.orEmpty().joinToString(", "),
                            title = it.title
                        )
                    }
                if (values.isNotEmpty()) {
                    items.add(AdvertItem.ValuesAttribute(values))
                }

                // Each "tags" attribute gets its own block. Each tag looks up its icon in
                // valueIcons by the tag's exact text and gets null when it has none.
                advert.attributes.filter { it.groupType == "tags" }.forEach {
                    items.add(
                        AdvertItem.TagsAttribute(
                            title = it.title,
                            values = it.values.orEmpty().map { tag ->
                                AdvertItem.TagsAttribute.Value(
                                    title = tag,
                                    image = it.valueIcons?.get(tag)
                                )
                            }
                        )
                    )
                }

                // "text" attributes each become a block, and a null value shows as empty.
                advert.attributes.filter { it.groupType == "text" }.forEach {
                    items.add(
                        AdvertItem.TextAttribute(
                            title = it.title,
                            value = it.value.orEmpty()
                        )
                    )
                }

                // Report attribute group types this screen cannot display.
                (advert.attributes.map { it.groupType }.toSet().subtract(
                    setOf(
                        "text",
                        "value",
                        "tags",
                        "group",
                    )
                )).let {
                    // For group types {text, foo, bar} the report is "Unknown attributes:
                    // foo,bar". The check runs on every rebuild, so one advert can be reported
                    // several times.
                    if (it.isNotEmpty()) {
                        FirebaseCrashlytics.getInstance().recordException(
                            Exception("Unknown attributes: ${it.joinToString(",")}")
                        )
                    }
                }

                // Each entry in a "group" attribute is a list of fields, picked by icon name. An
                // entry where company, position and period are all missing or empty is reported
                // and skipped. Otherwise missing fields become "". A group with no usable entries
                // adds no block.
                advert.attributes.filter { it.groupType == "group" }.forEach { attr ->
                    val values = arrayListOf<GroupValueItem>()
                    attr.group?.forEach { value ->
                        val company = value.find { it.icon == "company" }?.value.orEmpty()
                        val position = value.find { it.icon == "position" }?.value.orEmpty()
                        val period = value.find { it.icon == "period" }?.value.orEmpty()
                        if (company.isEmpty() && position.isEmpty() && period.isEmpty()) {
                            FirebaseCrashlytics.getInstance()
                                .recordException(Exception("Incorrect group"))
                        } else {
                            values.add(GroupValueItem(company, position, period))
                        }
                    }
                    if (values.isNotEmpty()) {
                        items.add(
                            AdvertItem.GroupAttribute(
                                title = attr.title,
                                items = values
                            )
                        )
                    }
                }

                // Delivery options use their own ids; the expanded state comes from showDelivery.
                val deliveries = advert.delivery?.map { DeliveryItem(id = it.id, model = it) }.orEmpty()
                if (deliveries.isNotEmpty()) {
                    items.add(AdvertItem.Deliveries(deliveries, showDelivery))
                }

                // Stores get ids 0, 1, 2 and so on from their order, since the id is the list size
                // just before each one is added.
                val stores = arrayListOf<StoreItem>()
                advert.stores?.forEach {
                    stores.add(StoreItem(stores.size, it))
                }
                if (stores.isNotEmpty()) {
                    items.add(AdvertItem.Stores(stores, showStores))
                }

                // The description block is skipped when the description is null or empty.
                if (!advert.description.isNullOrEmpty()) {
                    items.add(AdvertItem.Description(advert.description, false))
                }

                // Features other than "comments" and "photos" become one FeatureGroup, numbered by
                // their order after filtering. When features is non-null but every entry is
                // filtered out, an empty FeatureGroup is still added.
                advert.features?.asSequence()?.filter { it.style != COMMENTS && it.style != PHOTOS }
                    ?.mapIndexed { index, tab ->
                        AuctionItem.FeatureGroupItem(
                            groupItem = tab,
                            featureItems = tab.items?.map { AuctionItem.FeatureItem(it) }.orEmpty(),
                            position = index,
                            showAllFeatures = false
                        )
                    }?.toList()?.let {
                        items.add(AuctionItem.FeatureGroup(it, false))
                    }

                // Each "comments" feature becomes its own inspection comments block.
                advert.features?.filter { it.style == COMMENTS }?.forEach {
                    items.add(
                        AdvertItem.InspectionComments(
                            title = it.title,
                            items = it.items?.map { AuctionItem.CommentsFeatureItem(it) }.orEmpty()
                        )
                    )
                }

                // Only the first item's images of each "photos" feature are used. Image ids are
                // their indices, and the preview whose index equals damagePhotoPosition is marked
                // as selected.
                advert.features?.filter { it.style == PHOTOS }?.forEach { feature ->
                    val images = feature.items?.firstOrNull()?.images.orEmpty()
                    if (images.isNotEmpty()) {
                        items.add(
                            AuctionItem.Damages(
                                groupTitle = feature.title,
                                images = images.mapIndexed { index, img ->
                                    MediaItem.Image(index.toLong(), img.url)
                                },
                                previewItems = images.mapIndexed { index, img ->
                                    PreviewItem(
                                        img.url,
                                        index == damagePhotoPosition
                                    )
                                },
                                currentPhotoPosition = damagePhotoPosition,
                                showDamagesBlock = showDamages
                            )
                        )
                    }
                }

                // The make-offer button shows on ads that are not the user's own, unless the
                // makeAnOffer block is explicitly false.
                if (advert.isUserAd != true && (advert.blocks?.makeAnOffer != false)) {
                    items.add(AdvertItem.Button(titleResId = R.string.make_offer))
                }

                // With the opinions block off, the total shown is 0 and no opinion rows are
                // passed. The Seller item itself appears only after userInfo has loaded.
                if (advert.blocks?.opinions != false) {
                    opinionsTotal
                } else {
                    0
                }.let { opinionsTotalCount ->
                    val showOpinions = advert.blocks?.opinions != false
                    userInfo?.let { userInfo ->
                        val ownerId = profileManager.userId
                        items.add(
                            AdvertItem.Seller(
                                userInfo = userInfo,
                                advertCount = advertCount,
                                opinionsItems = if (!showOpinions) {
                                    emptyList()
                                } else {
                                    // Hidden feedback is removed first, and then at most
                                    // OPINIONS_COUNT remain. With five opinions, two of them
                                    // hidden, the first two visible ones are shown. Blocking is
                                    // offered only for other people's opinions on an ad that is
                                    // not the user's own.
                                    opinions.orEmpty().filter {
                                        !userContentManager.isFeedbackHidden(
                                            it.id.toInt()
                                        )
                                    }.take(OPINIONS_COUNT).map {
                                        OpinionItem(
                                            opinion = it,
                                            liked = it.liked,
                                            replyCount = it.replyCount,
                                            canBlock = it.userId != ownerId && advert.isUserAd != true,
                                        )
                                    }
                                },
                                userRegistered = advert.userRegistered,
                                lastSeen = advert.lastSeen,
                                userResponseTime = advert.userResponseTime?.message,
                                opinionsTotal = opinionsTotalCount,
                                showLeaveFeedback = advert.canLeaveOpinion == true,
                                verifiedLabel = advert.labels?.find { it.type == "id_verify" },
                            )
                        )
                    }
                }

                // For top category 140 the sold report is ignored; the SoldAbuse block then
                // depends only on the abuse report.
                val soldReported = if (topCategoryId == 140) null else advert.soldReported
                if (soldReported != null || advert.abuseReported != null) {
                    items.add(
                        AdvertItem.SoldAbuse(
                            soldReported = soldReported,
                            abuseReported = advert.abuseReported
                        )
                    )
                }

                // The post-similar button is always added after the seller section.
                items.add(AdvertItem.Button(titleResId = R.string.post_similar_ad))

                // The fields are read once into locals, so one build uses a single consistent view
                // of the paging lists.
                val similarAds = similarAdItems
                val categoriesAds = categoriesAdItems
                val userJobAppliedCVs = userJobAppliedCVsItems

                // On another user's ad the section shows unless both lists are loaded and empty.
                // For example, similar empty and categories null still shows (with a loading row),
                // while both empty hides it.
                val showMore = advert.isUserAd == false
                        && ((similarAds == null || similarAds.isNotEmpty()) || categoriesAds == null || categoriesAds.isNotEmpty())
                // The applied-CVs section is for the user's own job ads. It hides only after an
                // empty result.
                val showJobAppliedCVs = advert.isUserAd == true && topCategoryId == TOP_CATEGORY_FOR_ADJOB
                        && (userJobAppliedCVs == null || userJobAppliedCVs.isNotEmpty())

                if (showMore) {
                    items.add(
                        AdvertItem.MoreAds(
                            titleResId = R.string.similar_ads,
                            advertListStyle = advertListStyle
                        )
                    )

                    val style = advertListStyle

                    // A list layout has one ad per row, a grid has columnsCount.
                    val columns = if (advertListStyle == "list") 1 else columnsCount

                    // Similar ads come first, then category ads, with one running index. For
                    // example, five similar and ten category ads give indices 0 to 14.
                    listOfNotNull(similarAds, categoriesAds).flatten().forEachIndexed { index, it ->
                        // Sponsored ads go at each source's start index and then every `period` rows.
                        adsSources.forEach { source ->
                            val startAt = source.start
                            val period = source.period
                            // The start check and the period check are separate, so a source with
                            // only a start gives one slot. A source with only a period gives
                            // repeating slots counted from index 0; none come before the start.
                            val startOk = startAt != null && startAt == index
                            // Spacing is period multiplied by columns, so one period is that many
                            // full grid rows. With start 2, period 3 and a grid of 2 columns, ads
                            // go before indices 2, 8 and 14. When the start and period checks both
                            // match, only one ad is added.
                            val periodOk = period != null && index >= (startAt ?: 0)
                                    && (index - (startAt ?: 0)) % (period * columns) == 0
                            if (startOk || periodOk) {
                                // The converter may return null, for example when no ad is ready.
                                // In that case the slot is skipped and the listing goes on without
                                // a gap.
                                sponsoredAdsManager.getAd(source, index)
                                    .let { sponsoredAd ->
                                        converter.toSponsoredAdItem(
                                            adsSource = source,
                                            listingPosition = index,
                                            style = style,
                                            contentUrl = advert.shareLink,
                                            ad = sponsoredAd
                                        )
                                    }?.let { ad ->
                                        items.add(ad)
                                    }
                            }
                        }

                        // Each ad item carries whether the user has already seen that advert.
                        items.add(
                            converter.toAdvertItem(
                                ad = it,
                                style = style,
                                seen = adViewsTracker.isViewedAdvert(it.id)
                            )
                        )
                    }

                    // The closing button appears only after both lists have loaded; until then a
                    // loading row stays at the end.
                    if (similarAds != null && categoriesAds != null) {
                        items.add(AdvertItem.Button(titleResId = R.string.find_more_similar))
                    } else {
                        items.add(LoadingItem())
                    }
                } else if (showJobAppliedCVs) {
                    items.add(
                        AdvertItem.MoreAds(
                            titleResId = R.string.cvs_applied_to_your_job,
                            advertListStyle = advertListStyle
                        )
                    )

                    (userJobAppliedCVs ?: emptyList()).forEach {
                        items.add(
                            converter.toAdvertItem(
                                ad = it,
                                style = advertListStyle,
                                seen = adViewsTracker.isViewedAdvert(it.id)
                            )
                        )
                    }

                    // The field is read here instead of the local copy, but it has the same value
                    // within one build.
                    if (userJobAppliedCVsItems == null) {
                        items.add(LoadingItem())
                    }
                }
            }
            // Items are assigned on the current state object without emitting a new flow value.
            // The list reaches the screen through the ShowItems event, and onVisibleItemsChanged
            // reads it back from here.
            _uiState.value.items = items
            event(ShowItems(items))
        }
    }

    /**
     * Show actions dialog for advert
     */
    class ShowAdvertActionsDialog(val items: List<AdvertToolbarItem>) : Event

    /**
     * Loads page 1 of the seller's opinions with one reply each and appealed opinions included.
     * Without an advert or seller id it does nothing. Non-blocking loading stays set until the
     * response, so onLoadMore waits for it.
     */
    private fun loadOpinions() {
        val advert = this.advert ?: return
        val userId = advert.userId ?: return
        showLoading(Loading.NON_BLOCKING)
        val params = hashMapOf<String, String>()
        params["reply_limit"] = "1"
        params["with_appealed"] = "1"
        api.opinions(
            userId, 1, params, INetworkRequestCallback<OpinionsResponse> { response ->
                showLoading(Loading.NONE)
                // A transport failure and a server-side failure both return quietly and leave the
                // earlier opinion data in place.
                if (!response.isSuccess()) return@INetworkRequestCallback
                val result = response.result
                if (!result.isSuccess()) return@INetworkRequestCallback
                userInfo = result.userInfo
                opinions = result.opinions
                // For example, counters of 10, 2 and 1 give a total of 13.
                opinionsTotal = result.stats.values.sum()
                myOpinionId = result.opinionId ?: 0
                advertCount = result.advertCount
                showItems()
            }
        )
    }

    /**
     * Loads one page per call, in order: similar ads, then category ads, then for the user's own
     * job ad the applied CVs. Nothing happens while any request is running or when every list is
     * already loaded.
     */
    fun onLoadMore() {
        if (loading != Loading.NONE) return
        if (advert?.isUserAd == false && similarAdItems == null) {
            loadSimilarAds()
        } else if (advert?.isUserAd == false && categoriesAdItems == null) {
            loadCategoriesAds()
        } else if (advert?.isUserAd == true && topCategoryId == TOP_CATEGORY_FOR_ADJOB && userJobAppliedCVsItems == null) {
            loadUserJobAppliedCVs()
        }
    }

    /**
     * Suspend call that reports loading itself. On anything other than success, similarAdItems
     * stays null and the next onLoadMore tries again.
     */
    private fun loadSimilarAds() {
        launch {
            showLoading(Loading.NON_BLOCKING)
            // The adult flag is sent only with "app_19549" active; otherwise null is passed.
            val isAdult = if (Flags.isActive("app_19549")) profileManager.isAdult() else null
            val res = jijiApi.similarAds(advertId, isAdult)
            showLoading(Loading.NONE)
            if (res is NetworkResult.Success) {
                val body = res.result
                val headers = res.headers
                val ads = body.adverts ?: emptyList()
                // The listing id is taken from the response headers by exact key and given to
                // every converted item.
                val listingId = headers["X-Listing-ID"]
                similarAdItems = ads.mapIndexed { index, ad ->
                    converter.toAdItem(ad, listingId, index, 1)
                }
                // An empty similar list goes straight on to category ads instead of rebuilding
                // with nothing new.
                if (similarAdItems.isNullOrEmpty()) {
                    loadCategoriesAds()
                } else {
                    showItems()
                }
            }
        }
    }

    /**
     * Page 1 of the advert's category listing. The region filter is added only for a positive
     * region id.
     */
    private fun loadCategoriesAds() {
        showLoading(Loading.NON_BLOCKING)
        val catSlug = advert?.categorySlug
        val regionId = advert?.regionId ?: 0
        val params = hashMapOf<String, String>()
        if (regionId > 0) {
            params["region_id"] = regionId.toString()
        }
        api.advertList(
            catSlug, null, 1, params, INetworkRequestCallback<SearchAdsResponse> { response ->
                showLoading(Loading.NONE)
                if (response.isSuccess) {
                    val body = response.result
                    val headers = response.responseHeaders
                    val ads = body.results ?: emptyList()
                    // Here the listing header is matched without regard to case, unlike the map
                    // lookup in loadSimilarAds.
                    val listingId = headers?.firstOrNull { header ->
                        header.key.equals("X-Listing-ID", true)
                    }?.value
                    categoriesAdItems = ads.mapIndexed { index, ad ->
                        converter.toAdItem(ad, listingId, index, 1)
                    }
                    showItems()
                }
            }
        )
    }

    /**
     * Page 1 of CVs sent to this job advert. The callback clears loading whatever the outcome.
     */
    private fun loadUserJobAppliedCVs() {
        api.userJobAppliedCVs(advertId, 1, INetworkRequestCallback<SearchAdsResponse> { response ->
            showLoading(Loading.NONE)
            if (response.isSuccess) {
                val body = response.result
                val headers = response.responseHeaders
                val ads = body.results ?: emptyList()
                val listingId = headers?.firstOrNull { header ->
                    header.key.equals("X-Listing-ID", true)
                }?.value
                userJobAppliedCVsItems = ads.mapIndexed { index, ad ->
                    converter.toAdItem(ad, listingId, index, 1)
                }
                showItems()
            } else {
                // A failure is stored as an empty list, so later rebuilds drop the loading row and
                // onLoadMore stops asking.
                userJobAppliedCVsItems = emptyList()
            }
        })
    }

    /**
     * Stored until the next onShow, which scrolls there once.
     */
    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    /**
     * Optimistic toggle. The flag and count change right away and go back if the request fails.
     * For example, an unsaved ad with 5 saves shows 6 at once. A saved ad with 0 stays at 0
     * because of the max.
     */
    fun onFavoriteClick() {
        if (!checkAuthorized(UserAction.TAB_FAV)) return
        if (loading != Loading.NONE) return
        val advert = this.advert ?: return
        showLoading(Loading.NON_BLOCKING)
        val wasFav = advert.isFav
        val oldCount = advert.favCount
        // The old values are captured before the change, so rollBack restores the values from
        // before this click.
        val rollBack = {
            advert.isFav = wasFav
            advert.favCount = oldCount
            _uiState.update { it.copy(favCount = oldCount, isFavorite = wasFav) }
        }
        val favCount: Int
        if (advert.isFav) {
            favCount = max(advert.favCount - 1, 0)
        } else {
            favCount = advert.favCount + 1
        }
        advert.isFav = !advert.isFav
        advert.favCount = favCount
        _uiState.update { it.copy(favCount = favCount, isFavorite = advert.isFav) }

        api.favoritesAds(advertId, advert.xListingID, cpcCampaignParams,
            INetworkRequestCallback<FavoritesResponse> { response ->
                showLoading(Loading.NONE)
                // On failure the optimistic flag and count are rolled back.
                if (!checkResponseSuccess(response)) {
                    rollBack()
                    return@INetworkRequestCallback
                }
                if (response.result.isSuccess()) {
                    // The server's count replaces the local one on the advert. The toolbar keeps
                    // the optimistic count until the next update.
                    advert.favCount = response.result.adFavCount
                    if (advert.isFav) {
                        // The saved-ids set is updated to match the new state, and its size goes
                        // out with the event.
                        BadgePrefs.addIdToSavedFavAdIds(advertId.toString())
                    } else {
                        BadgePrefs.removeIdFromSavedFavAdIds(advertId.toString())
                    }
                    val ids = BadgePrefs.getSavedFavAdIds()
                    event(AdvertsViewModel.ShowSubscribed(advert.isFav, ids.size))
                } else {
                    rollBack()
                    showMessage(R.string.bad_request)
                }
            })
    }

    /**
     * Share is always offered. Follow or unfollow, hiding and reporting are added only when the ad
     * is not the user's own; a null isUserAd counts as not own.
     */
    fun onToolbarMoreClick() {
        val isUserAd = advert?.isUserAd ?: false
        val isUserFollowed = advert?.isUserFollowed ?: false
        val items = ArrayList<AdvertToolbarItem>()
        items.add(AdvertToolbarItem.Share)
        if (!isUserAd) { // Not viewing my own ad
            if (isUserFollowed) {
                items.add(AdvertToolbarItem.UnfollowSeller)
            } else {
                items.add(AdvertToolbarItem.FollowSeller)
            }
            items.add(AdvertToolbarItem.HideAd)
            items.add(AdvertToolbarItem.HideAds)
            items.add(AdvertToolbarItem.ReportAbuse)
        }
        event(ShowAdvertActionsDialog(items))
    }

    /**
     * Share needs both a loaded advert and a share link; otherwise nothing happens.
     */
    fun onShareClick() {
        val advert = this.advert ?: return
        val shareLink = advert.shareLink ?: return
        event(ShareLink(shareLink))
    }

    /**
     * Needs a loaded advert with both a seller id and a known follow state. It sends the opposite
     * of the current state and changes the local flag only after a successful response.
     */
    fun onFollowSellerClick() {
        if (!checkAuthorized(UserAction.TAB_FAV)) return
        val userId = advert?.userId
        val isUserFollowed = advert?.isUserFollowed
        if (userId != null && isUserFollowed != null) {
            showLoading(Loading.BLOCKING)
            if (isUserFollowed) {
                api.unfollowUser(userId, INetworkRequestCallback<BaseResponse> { response ->
                    showLoading(Loading.NONE)
                    if (!checkResponseSuccess(response)) return@INetworkRequestCallback
                    if (response.result.isSuccess()) {
                        advert?.isUserFollowed = false
                        showMessage(R.string.youre_not_following_seller_anymore)
                    } else {
                        showMessage(R.string.bad_request)
                    }
                })
            } else {
                api.followUser(userId, INetworkRequestCallback<BaseResponse> { response ->
                    showLoading(Loading.NONE)
                    if (!checkResponseSuccess(response)) return@INetworkRequestCallback
                    if (response.result.isSuccess()) {
                        advert?.isUserFollowed = true
                        showMessage(R.string.youre_following_seller_now)
                    } else {
                        showMessage(R.string.bad_request)
                    }
                })
            }
        }
    }

    class ShowFeedbackReportDialog(val opinion: OpinionsResponse.Opinion) : Event

    /**
     * On success the user is sent to the home page, since this advert should no longer be shown.
     */
    fun onHideAdClick() {
        showLoading(Loading.BLOCKING)
        api.hideAdvert(advertId, cpcCampaignParams, INetworkRequestCallback { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    event(ShowToastMessage(messageRes = R.string.you_wont_see_this_ad_anymore))

                    val request = RequestBuilder.makeHome()
                    event(OpenPage(request))
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    /**
     * The seller id is converted to Int for the request. hideContent chooses between hiding all
     * content and only ads, and picks the matching message. Success leads to the home page.
     */
    fun onHideSellerAdsClick(hideContent: Boolean) {
        advert?.userId?.let { userId ->
            showLoading(Loading.BLOCKING)
            api.hideUserContent(userId.toInt(), hideContent, INetworkRequestCallback { response ->
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        if (hideContent) {
                            event(ShowMessageRes(R.string.you_wont_see_content_from_this_user, iconRes = R.drawable.ic_ok))
                        } else {
                            event(ShowMessageRes(R.string.you_wont_see_ads_from_this_seller, iconRes = R.drawable.ic_ok))
                        }

                        val request = RequestBuilder.makeHome()
                        event(OpenPage(request))
                    } else {
                        showMessage(R.string.bad_request)
                    }
                }
            })
        }
    }

    /**
     * Looks up the opinion in the loaded list; an unknown id does nothing.
     */
    private fun onOpinionMoreClick(opinionId: Long) {
        val opinion = opinions?.find { it.id == opinionId } ?: return
        event(ShowFeedbackReportDialog(opinion))
    }

    /**
     * When the request returns, the opinion is marked hidden in UserContentManager. The rebuild
     * then drops it through the isFeedbackHidden filter.
     */
    fun onHideFeedbackClick(opinionId: Long) {
        showLoading(Loading.BLOCKING)
        api.hideFeedback(opinionId, INetworkRequestCallback {
            showLoading(Loading.NONE)

            userContentManager.hideOneFeedback(opinionId)

            event(ShowMessageRes(R.string.you_wont_see_this_feedback_anymore, iconRes = R.drawable.ic_ok))
            showItems()
        })
    }

    /**
     * On success the author's opinions are removed from the local list. The seller is also marked
     * as reported, so a later seller report shows the already-sent dialog.
     */
    fun onHideUserFeedbacksClick(userId: Int) {
        showLoading(Loading.BLOCKING)
        api.hideUserContent(userId,true, INetworkRequestCallback {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it)) {
                if (it.isSuccess && (it.result.isSuccess)) {
                    event(ShowMessageRes(R.string.you_wont_see_feedback_from_this_user, iconRes = R.drawable.ic_ok))
                    advert?.sellerReported = true
                    opinions = opinions?.filter { it.userId != userId }
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    /**
     * Sends each adapter action to its handler. Store, damage-expand and damage-photo actions only
     * change fields and do not rebuild. Any action not listed is ignored.
     */
    fun onAction(action: Action) {
        when (action) {
            is AdvertItemsAdapter.OnContactButtonClick -> onContactButtonClick(action.type)
            is AdvertItemsAdapter.OnContactButtonLongClick -> onContactButtonLongClick(action.type)
            is AdvertItemsAdapter.OnViewAdsClick -> onViewAdsClick()
            is AdvertItemsAdapter.OnMarketPriceClick -> onMarketPriceClick()
            is AdvertItemsAdapter.OnViewAllOpinionsClick -> onViewAllOpinionsClick()
            is AdvertItemsAdapter.OnAdvertListStyleClick -> onAdvertListStyleClick(action.mode)
            is AdvertItemsAdapter.OnMoreSimilarClick -> onMoreSimilarClick()
            is AdvertItemsAdapter.OnPriceHistoryClick -> onPriceHistoryClick()
            is AdvertItemsAdapter.OnShowAuctionPriceClick -> onShowAuctionPriceClick()
            is AdvertItemsAdapter.OnLeaveFeedbackClick -> onLeaveFeedbackClick()
            is AdvertItemsAdapter.OnMarkUnavailableClick -> onMarkUnavailableClick()
            is AdvertItemsAdapter.OnReportAbuseClick -> onReportAdvertAbuseClick()
            is AdvertItemsAdapter.OnPostAdLikeThisClick -> onPostAdLikeThisClick()
            is AdvertItemsAdapter.OnMakeAnOfferClick -> onMakeOfferClick("button")
            is AdvertItemsAdapter.OnStartChatClick -> showChatDialog()
            is AdvertItemsAdapter.OnShowStoresClick -> showStores = action.show
            is AdvertItemsAdapter.OnOpinionLikeClick -> onOpinionLikeClick(action.id)
            is AdvertItemsAdapter.OnOpinionReplyClick -> onOpinionReplyClick(action.id)
            is AdvertItemsAdapter.OnOpinionRepliesClick -> onOpinionRepliesClick(action.id)
            is AdvertItemsAdapter.OnOpinionMoreClick -> onOpinionMoreClick(action.id)
            is AdvertItemsAdapter.OnChatSuggestionClick -> onChatSuggestionClick(action.suggest)
            is AdvertItemsAdapter.OnMyAdvertActionClick -> onMyAdvertActionClick(action.action)
            is AdvertItemsAdapter.OnDownloadCvClick -> onDownloadCvClick()
            is AdvertItemsAdapter.OnChangePhoneClick -> onChangePhoneClick()
            is AuctionItemsAdapter.OnDamagesExpandClick -> showDamages = !showDamages
            is AuctionItemsAdapter.OnDamagePhotoPositionChanged -> damagePhotoPosition = action.position
            is AuctionItemsAdapter.OnDamagePhotoClick -> onDamagePhotoClick()
            is AdvertItemsAdapter.OnTextLinkClick -> onTextLinkClick(action.link)
            is AdvertItemsAdapter.OnMediaPositionChanged -> onMediaPositionChanged(action.position)
            is MediaItemsAdapter.OnMediaClick -> onMediaClick()
        }
    }

    private fun onTextLinkClick(link: String) {
        val uri = Uri.parse(link)
        val scheme = uri.scheme

        // phone links go through the seller contact flow, anything else is opened as a deeplink
        if (scheme == "tel") {
            advert?.let { toAdInfo(it) }?.let {
                eventsManager.log(ng.jiji.analytics.events.Event.DescriptionCallContact(it, referral, referralPosition?.toString()))
            }

            val phones = advert?.userPhones ?: emptyList()
            if (phones.isNotEmpty()) {
                // With exactly one number and the "app_19106" flag off, the call starts right
                // away; two or more numbers, or the flag on, open the contact dialog. No phones
                // means nothing happens after the analytics event.
                if (phones.size <= 1 && !Flags.isActive("app_19106")) {
                    advert?.let { toAdInfo(it) }?.let {
                        eventsManager.log(ng.jiji.analytics.events.Event.ShowContact(it, referral, referralPosition?.toString()))
                        globalViewsTracker.trackAdvertContactsView(it, referral, referralPosition?.toString())
                    }

                    onPhoneSelected(phones.first())
                } else {
                    showContactSellerDialog()
                }
            }
        } else {
            // Any non-tel link goes to deeplink handling marked as opened from inside the app.
            event(AdvertsViewModel.OpenDeeplink(link, DeepLinkSource.IN_APP_PAGE))
        }
    }

    /**
     * Maps the server's contact button type to its handler; unknown types do nothing.
     */
    private fun onContactButtonClick(type: String) {
        when (type) {
            "show_phone" -> {
                onShowPhoneClick()
            }
            // request for callback
            "request_callback" -> {
                onRequestCallbackClick()
            }
            "apply" -> {
                onApplyClick()
            }
            "loan" -> {
                onApplyForLoanClick()
            }
            "make_offer" -> {
                onMakeOfferClick("contact_button")
            }
            "whatsapp" -> {
                eventsManager.log(ng.jiji.analytics.events.Event.AdvertWhatsAppClick(advertId))
                onWhatsAppClick()
            }
            "chat" -> {
                showChatDialog()
            }
        }
    }

    /**
     * Copying works only after the number has been revealed and only copies the first number.
     */
    private fun onContactButtonLongClick(type: String) {
        if (type == "show_phone" && showContactPhone) {
            (advert?.userPhones ?: emptyList()).firstOrNull()?.let { phone ->

                advert?.userId?.let {
                    eventsManager.log(ng.jiji.analytics.events.Event.CopyPhoneClipboard(it))
                }

                onPhoneCopyClick(phone)
            }
        }
    }

    /**
     * With one number and the flag off, the first click reveals the number and the second click
     * calls it. Otherwise the contact dialog opens. No phones means no change.
     */
    private fun onShowPhoneClick() {
        if (checkAuthorized(UserAction.SHOW_PHONE)) {
            val phones = advert?.userPhones ?: emptyList()
            if (phones.isNotEmpty()) {
                if (phones.size <= 1 && !Flags.isActive("app_19106")) {
                    if (showContactPhone) {
                        onPhoneSelected(phones.first())
                    } else {
                        advert?.let { toAdInfo(it) }?.let {
                            eventsManager.log(ng.jiji.analytics.events.Event.ShowContact(it, referral, referralPosition?.toString()))
                            globalViewsTracker.trackAdvertContactsView(it, referral, referralPosition?.toString())
                        }

                        showContactPhone = true
                        showItems()
                    }
                } else {
                    showContactSellerDialog()
                }
            }
        }
    }

    class OpenCallPanel(
        val phone: String
    ) : BaseViewModel.Event

    class CopyPhone(
        val phone: String
    ) : BaseViewModel.Event

    class ShowRequestCallbackDialog(
        val name: String,
        val phone: String
    ) : BaseViewModel.Event

    class ShowConfirmPhoneDialog(
        val advertId: Long,
        val phone: String
    ) : BaseViewModel.Event

    class ShowAdvertLoanFragment(
        val advertId: Long
    ) : BaseViewModel.Event

    class ShowChooseCvDialog(
        val idToTitleMap: Map<Long, String>
    ) : BaseViewModel.Event

    class ShowPriceHistoryDialog(
        val advertTitle: String,
        val priceHistory: List<PriceHistoryResponse.Price>
    ) : BaseViewModel.Event

    /**
     * Logs the contact view and opens the seller contact dialog. The arguments are positional:
     * isAgency fills isJob, the empty memberUrl fills lastSeen, and advertCount fills ads.
     */
    private fun showContactSellerDialog() {
        val phones = advert?.userPhones.orEmpty()

        advert?.let {
            val advertInfo = toAdInfo(it)
            if (advertInfo != null) {
                eventsManager.log(
                    ng.jiji.analytics.events.Event.ShowContact(
                        advertInfo,
                        referral,
                        referralPosition?.toString()
                    )
                )
                globalViewsTracker.trackAdvertContactsView(
                    advertInfo,
                    referral,
                    referralPosition?.toString()
                )
            }
        }

        val imageUrl = userInfo?.userAvatarUrl.orEmpty()

        val name = userInfo?.userName.orEmpty()
        val memberSince = advert?.userRegistered.orEmpty()
        val memberUrl =  ""
        // True when the advert's top category equals ADVERTISEMENT_CATEGORY_ID.
        val isAgency = topCategoryId == ADVERTISEMENT_CATEGORY_ID

        event(
            ShowContactSellerDialog(
                phones,
                isAgency,
                imageUrl,
                name,
                memberSince,
                memberUrl,
                advertCount
            )
        )

    }

    /**
     * Logs a call contact when the advert is loaded, then always asks the screen to open the
     * dialler with this number.
     */
    fun onPhoneSelected(phone: String) {
        advert?.let {
            val advertInfo = toAdInfo(it)
            if (advertInfo != null) {
                eventsManager.log(
                    ng.jiji.analytics.events.Event.CallContact(
                        advertInfo,
                        referral,
                        referralPosition?.toString()
                    )
                )
            }
        }
        event(OpenCallPanel(phone))
    }

    fun onPhoneCopyClick(phone: String) {
        event(CopyPhone(phone))
    }

    /**
     * Without a profile, the stored profile is cleared and the screen is asked to resolve sign-in
     * for the given action. Callers then stop, and the user has to repeat the action.
     */
    private fun checkAuthorized(action: UserAction): Boolean {
        if (profileManager.hasProfile()) {
            return true
        } else {
            profileManager.clearProfile()
            event(ResolveAuthErrorForRequest(false, action))
            return false
        }
    }

    /**
     * Loads the user's CVs for this job. With none, the CV creation page opens with the job's id,
     * top category and title. Otherwise a chooser lists them in server order, keyed by id.
     */
    private fun onApplyClick() {
        if (!checkAuthorized(UserAction.APPLY)) return

        showLoading(Loading.BLOCKING)
        api.getMyCVs(advertId, INetworkRequestCallback<SearchAdsResponse?> { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                val results = response.result!!.results.orEmpty()
                if (results.isEmpty()) {
                    val request = PostAdFragment.makeCVPageRequest(
                        null,
                        advertId,
                        topCategoryId,
                        advert?.title
                    )
                    event(OpenPage(request))
                } else {
                    val map: MutableMap<Long, String> = LinkedHashMap()
                    for (advert in results) {
                        map[advert.id] = advert.title.orEmpty()
                    }
                    event(ShowChooseCvDialog(map))
                }
            }
        })
    }

    fun onSelectCvResult(id: Long, apply: Boolean) {
        // id 0 stands for a new CV
        if (id == 0L) {
            val request =
                PostAdFragment.makeCVPageRequest(null, advertId, topCategoryId, advert?.title)
            event(OpenPage(request))
        } else if (apply) {
            userApplyCv(id)
        } else {
            val request = PostAdFragment.makeCVPageRequest(id, advertId)
            event(OpenPage(request))
        }
    }

    /**
     * Uses the advert's own listing id, which is "" when missing, and the campaign params from the
     * page.
     */
    private fun userApplyCv(cvId: Long) {
        val xListingID = advert?.xListingID.orEmpty()

        showLoading(Loading.BLOCKING)
        api.userApplyCv(
            advertId, cvId, xListingID, cpcCampaignParams,
            INetworkRequestCallback<BaseResponse?> { response ->
                // Cleared before the check, so a failed request does not leave the page blocked.
                showLoading(Loading.NONE)
                if (!checkResponseSuccess(response)) {
                    return@INetworkRequestCallback
                }
                if (response.result!!.isSuccess) {
                    advert?.let {
                        val advertInfo = toAdInfo(it)

                        if (advertInfo != null) {
                            eventsManager.log(
                                ng.jiji.analytics.events.Event.AppliedCV(
                                    advertInfo,
                                    referral,
                                    referralPosition?.toString()
                                )
                            )
                        }
                    }

                    showMessage(R.string.cv_applied)
                    // The local flag is set so the rebuild can show the CV as sent without
                    // reloading.
                    advert?.sentCv = true
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            })
    }

    /**
     * The callback dialog is pre-filled with the profile's name and phone, each empty when
     * missing.
     */
    private fun onRequestCallbackClick() {
        if (!checkAuthorized(UserAction.SELLER_CALLBACK)) return

        val name = profileManager.profile?.fullName.orEmpty()
        val phone = profileManager.profile?.phone.orEmpty()
        event(ShowRequestCallbackDialog(name, phone))
    }

    /**
     * A loan needs a phone number that is set and confirmed. Otherwise the confirm-phone flow
     * starts, and onConfirmPhoneResult runs this check again.
     */
    private fun onApplyForLoanClick() {
        if (!checkAuthorized(UserAction.APPLY_FOR_LOAN)) return
        val phone = profileManager.profile?.phone.orEmpty()
        if (phone.isEmpty() || profileManager.profile?.phoneConfirmed != true) {
            event(ShowConfirmPhoneDialog(advertId, phone))
        } else {
            event(ShowAdvertLoanFragment(advertId))
        }
    }

    /**
     * Dropped while any request is running. Both outcomes show the server message when there is
     * one.
     */
    fun onConfirmRequestCallbackClick(name: String, phone: String) {
        if (loading != Loading.NONE) return
        showLoading(Loading.NON_BLOCKING)
        api.advertCallBack(advertId, name, phone, xListingID, cpcCampaignParams,
            INetworkRequestCallback<BaseResponse?> { response ->
                showLoading(Loading.NONE)
                if (!checkResponseSuccess(response)) return@INetworkRequestCallback
                val message = response.result!!.message.orEmpty()
                if (response.result!!.isSuccess) {
                    // remove request callback button
                    advert?.contactButtons = advert?.contactButtons?.filter {
                        it.type != "request_callback"
                    }
                    showItems()
                    advert?.let {
                        val advertInfo = toAdInfo(it)
                        eventsManager.log(
                            ng.jiji.analytics.events.Event.RequestedCallback(
                                advertInfo,
                                referral,
                                referralPosition?.toString()
                            )
                        )
                    }

                    // The server message is shown with an ok icon even when it is empty.
                    event(
                        ShowMessage(
                            message,
                            0,
                            R.drawable.ic_ok
                        )
                    )
                } else {
                    if (message.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(message)
                    }
                }
            })
    }

    /**
     * The first tap loads the history and shows it; later taps reuse the cache.
     */
    private fun onPriceHistoryClick() {
        val priceHistory = priceHistory
        if (priceHistory == null) {
            loadPriceHistory()
        } else {
            val advertTitle = advert?.title.orEmpty()
            event(ShowPriceHistoryDialog(advertTitle, priceHistory))
        }
    }

    class ShowConfirmCloseAdDialog(val advert: Advert) : Event

    class ShowAuctionPriceDialog(val auctionPrice: String, val auctionEnabled: Boolean) : Event
    object ShowRequestHelpSentDialog : Event

    /**
     * Dropped while another request runs. handleErrors reports failures through onError, and only
     * a Success is read further.
     */
    private fun loadPriceHistory() {
        if (loading != Loading.NONE) return
        launch {
            showLoading(Loading.BLOCKING)
            val response = jijiApi.priceHistory(advertId)
            showLoading(Loading.NONE)
            val result = handleErrors(response, onError = { showMessage(R.string.bad_request) })
            if (result is NetworkResult.Success<*>) {
                val priceHistoryResponse = result.result as PriceHistoryResponse
                if (priceHistoryResponse.isSuccess) {
                    priceHistory = priceHistoryResponse.data
                    // A successful response without data opens the dialog with an empty list.
                    event(ShowPriceHistoryDialog(advert?.title ?: "", priceHistory ?: listOf()))
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    /**
     * Checks the user's account before showing the auction price. An enabled account sees the
     * price dialog. An account where auctions are only visible gets the access dialog. Otherwise
     * nothing is shown.
     */
    private fun onShowAuctionPriceClick() {
        if (checkAuthorized(UserAction.SHOW_AUCTION_PRICE)) {
            if (loading == Loading.NONE) {
                launch {
                    showLoading(Loading.NON_BLOCKING)
                    val response = jijiApi.profileInfo(ProfileScope.ACCOUNT.getSlug())
                    showLoading(Loading.NONE)
                    val result = handleErrors(response, onError = { showMessage(R.string.bad_request) })
                    if (result is NetworkResult.Success<*>) {
                        val infoResponse = result.result as ProfileInfoResponse
                        if (infoResponse.isSuccess) {
                            val auctionEnabled = infoResponse.accountInfo?.auctionEnabled ?: false
                            val auctionPrice = advert?.auctionPrice ?: ""
                            if (auctionEnabled) {
                                eventsManager.log(
                                    SimpleTagEvent(
                                        "show_auction_price",
                                        advert?.id?.toString() ?: "",
                                        "dialog_open_auction"
                                    )
                                )
                                event(ShowAuctionPriceDialog(auctionPrice, true))
                            } else {
                                if (infoResponse.accountInfo?.auctionVisible == true) {
                                    eventsManager.log(
                                        SimpleTagEvent(
                                            "show_auction_price",
                                            advert?.id?.toString() ?: "",
                                            "dialog_get_access"
                                        )
                                    )
                                    event(ShowAuctionPriceDialog(auctionPrice, false))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun onAuctionClick() {
        eventsManager.log(
            SimpleTagEvent(
                "show_auction_price",
                advert?.id?.toString() ?: "",
                "open_auction"
            )
        )
        event(SavedViewModel.ShowAuctionsFragment)
    }

    /**
     * Sends a help request with the profile phone, which may be null. Failure shows the server
     * message, or a generic error when there is none.
     */
    fun onAuctionGetAccessClick() {
        if (loading != Loading.NONE) return
        launch {
            eventsManager.log(
                SimpleTagEvent(
                    "show_auction_price",
                    advert?.id?.toString() ?: "",
                    "get_access"
                )
            )
            showLoading(Loading.BLOCKING)
            val profile = profileManager.profile
            val response = jijiApi.requestHelp(profile?.phone, "8")
            showLoading(Loading.NONE)
            val result = handleErrors(response)
            if (result is NetworkResult.Success<*>) {
                val helpResponse = result.result as BaseResponse
                if (helpResponse.isSuccess) {
                    event(ShowRequestHelpSentDialog)
                } else {
                    val message = helpResponse.message ?: ""
                    if (message.isEmpty()) {
                        event(ShowMessageRes(R.string.bad_request))
                    } else {
                        event(ShowMessage(message))
                    }
                }
            }
        }
    }

    /**
     * A missing price counts as Long.MAX_VALUE, so lowPrice is then false. For example, price 900
     * with the smallest range value 1000 gives lowPrice true.
     */
    private fun onMarketPriceClick() {
        val advert = advert ?: return
        val priceValuation = advert.priceValuation ?: return
        val price = advert.priceObj?.value ?: Long.MAX_VALUE
        val lowPrice = price < priceValuation.priceRange.min()
        val title = advert.title ?: ""
        event(ShowPriceValuationDialog(title, priceValuation, lowPrice, advert.isFav))
    }

    /**
     * Actions on the user's own advert. Edit goes first to the loan-offer dialog for isCfIcs
     * adverts. Then, when a discount is active, it warns that the discount will be lost. Otherwise
     * the edit page opens.
     */
    private fun onMyAdvertActionClick(action: String) {
        when (action) {
            "edit" -> {
                val editedAdvert = advert
                if (editedAdvert?.isCfIcs == true) {
                    event(MyAdsViewModel.ShowAdOffersLoanDialog(editedAdvert.id))
                } else {
                    if (advert?.discount != null) {
                        event(MyAdsViewModel.ShowConfirmLoseDiscountDialog(advertId))
                    } else {
                        event(MyAdsViewModel.ShowPostAdFragment(advertId))
                    }
                }
            }

            "close" -> advert?.let { event(ShowConfirmCloseAdDialog(it)) }
            "reactivate" -> advert?.let { onReactivateClick(advert = it) }
            "renew" -> advert?.let { onRenewClick(advert = it) }
            "publish" -> advert?.let { onPublishClick(advert = it) }
            "top" -> advert?.let { onTopAdClick(advert = it) }
            "discount_apply" -> advert?.let { onDiscountClick(advert = it) }
        }
    }

    fun onConfirmLoseDiscountClick(advertId: Long) {
        event(MyAdsViewModel.ShowPostAdFragment(advertId))
    }

    /**
     * Checks whether a top promotion can be used now. The callback gets this instance as model
     * explicitly, and the result handlers work through that parameter.
     */
    private fun onTopAdClick(advert: Advert) {
        _viewState.update { state -> state.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.profileCheckTop(
            advert.id,
            INetworkRequestCallback<ProfileCheckTopResponse> { response -> onTopAdClickResult(this, advert, response) }
        )
    }

    private fun onTopAdClickResult(
        model: AdvertViewModel,
        advert: AdvertResponse.Advert,
        response: NetworkResponse<ProfileCheckTopResponse>
    ) {
        // Copying with one positional argument sets only the loading field.
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                // When activation is possible, the dialog shows the next top count: a null
                // topsCount gives 1, and 2 gives 3. Otherwise the premium picker opens.
                if (response.result.canActivate) {
                    model.event(
                        MyAdsViewModel.ShowConfirmTopAdDialog(
                            advert = advert,
                            topCount = (advert.topsCount ?: 0) + 1
                        )
                    )
                } else {
                    model.showBuyPremiumFragment(PickerOrigin.TOPAD, advert.id.toInt())
                }
            } else {
                model.event(ShowMessageRes(R.string.bad_request))
            }
        }
    }

    /**
     * A successful response with no items means no top was applied, so the picker opens. Otherwise
     * the advert reloads and the server message, if any, is shown.
     */
    fun onConfirmTopAdClick(advertId: Long) {
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertTop(advertId) { response ->
            onConfirmTopAdResult(this, advertId, response)
        }
    }

    private fun onConfirmTopAdResult(
        model: AdvertViewModel,
        advertId: Long,
        response: NetworkResponse<AdvertTopResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                if (response.result.values?.items.isNullOrEmpty()) {
                    model.showBuyPremiumFragment(PickerOrigin.TOPAD, advertId.toInt())
                }
                else {
                    model.loadAdvert()
                    val message = response.result.message.orEmpty()
                    if (message.isNotEmpty()) {
                        model.event(ShowMessage(message, iconRes = R.drawable.ic_ok))
                    }
                }
            }
            else {
                model.event(ShowMessageRes(R.string.bad_request))
            }
        }
    }

    fun onConfirmCloseAdClick(advert: AdvertResponse.Advert) {
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertClose(advert.id) { response ->
            onConfirmCloseAdResult(this, response)
        }
    }

    /**
     * On success the advert reloads to show its closed state before the confirmation message.
     */
    private fun onConfirmCloseAdResult(model: AdvertViewModel, response: NetworkResponse<BaseResponse>) {
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                model.loadAdvert()
                model.event(ShowMessageRes(R.string.ad_closed, iconRes = R.drawable.ic_ok))
            }
            else {
                model.event(ShowMessageRes(R.string.bad_request))
            }
        }
    }

    /**
     * Drafts held back for an inspection booking need confirmation first; others publish at once.
     */
    private fun onPublishClick(advert: AdvertResponse.Advert) {
        if (advert.draftReason?.type == "inspection_booking") {
            event(MyAdsViewModel.ShowConfirmPostInspectionAdDialog(advert))
        }
        else {
            advertPublish(advert)
        }
    }

    fun onConfirmPostInspectionAd(advert: AdvertResponse.Advert) = advertPublish(advert)

    private fun advertPublish(advert: AdvertResponse.Advert) {
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertPublish(advert.id) { response ->
            advertPublishResult(this, advert, response)
        }
    }

    private fun advertPublishResult(
        model: AdvertViewModel,
        advert: AdvertResponse.Advert,
        response: NetworkResponse<AdvertPublishResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        // A failed publish goes, in order, to a publish-with-top dialog, the premium picker with
        // the server's packages, or a generic error.
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                model.loadAdvert()
                model.event(ShowMessageRes(R.string.ad_published, iconRes = R.drawable.ic_ok))
            }
            else {
                if (response.result.useTop == true) {
                    model.event(MyAdsViewModel.ShowTopAndPublishDialog(advert.id))
                }
                else if (!response.result.packagesOrder.isNullOrEmpty()) {
                    model.showBuyPremiumFragment(
                        PickerOrigin.PUBLISH_DRAFT,
                        advert.id.toInt(),
                        response.result.packages,
                        response.result.packagesOrder,
                        response.result.messages,
                    )
                }
                else {
                    model.event(ShowMessageRes(R.string.bad_request))
                }
            }
        }
    }

    /**
     * Reactivation follows the same pattern as publishing. A success also reloads and may offer a
     * top promotion.
     */
    private fun onReactivateClick(advert: AdvertResponse.Advert) {
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertReactivate(advert.id) { response ->
            onReactivateResult(this, advert, response)
        }
    }

    private fun onReactivateResult(
        model: AdvertViewModel,
        advert: AdvertResponse.Advert,
        response: NetworkResponse<AdvertPublishResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                model.loadAdvert()
                model.event(ShowMessageRes(R.string.ad_reactivated, iconRes = R.drawable.ic_ok))
                // Runs after loadAdvert has started, and it updates the same loading state itself.
                model.suggestUseTop(advert.id, MyAdsViewModel.ShowUseTopDialog(advert.id))
            }
            else {
                if (response.result.useTop == true) {
                    model.event(MyAdsViewModel.ShowReactivateAndTopDialog(advert.id))
                }
                else if (!response.result.packagesOrder.isNullOrEmpty()) {
                    model.showBuyPremiumFragment(
                        PickerOrigin.PAID_RENEW,
                        advert.id.toInt(),
                        response.result.packages,
                        response.result.packagesOrder,
                        response.result.messages,
                    )
                }
                else {
                    model.event(ShowMessageRes(R.string.bad_request))
                }
            }
        }
    }

    private fun onRenewClick(advert: AdvertResponse.Advert) {
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertRenew(advert.id) { response ->
            onRenewResult(this, advert, response)
        }
    }

    /**
     * Same branches as reactivation, with the renew messages and dialog.
     */
    private fun onRenewResult(
        model: AdvertViewModel,
        advert: AdvertResponse.Advert,
        response: NetworkResponse<AdvertPublishResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                model.loadAdvert()
                model.event(ShowMessageRes(R.string.ad_renewed, iconRes = R.drawable.ic_ok))
                model.suggestUseTop(advert.id, MyAdsViewModel.ShowUseTopDialog(advert.id))
            }
            else {
                if (response.result.useTop == true) {
                    model.event(MyAdsViewModel.ShowRenewAndTopDialog(advert.id))
                }
                else if (!response.result.packagesOrder.isNullOrEmpty()) {
                    model.showBuyPremiumFragment(
                        PickerOrigin.PAID_RENEW,
                        advert.id.toInt(),
                        response.result.packages,
                        response.result.packagesOrder,
                        response.result.messages,
                    )
                }
                else {
                    model.event(ShowMessageRes(R.string.bad_request))
                }
            }
        }
    }

    // Emits the given event only if the top promotion can be activated for the advert
    private fun suggestUseTop(advertId: Long, event: Event) {
        // The server check runs only when the renew-promo hint is due and premium services are on.
        if (
            hintsPrefs.shouldShowTopPromoOnRenew() &&
            configProvider.prefs.isPremiumServicesEnabled
        ) {
            _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
            api.profileCheckTop(advertId) { response ->
                suggestUseTopResult(this, event, response)
            }
        }
    }

    private fun suggestUseTopResult(
        model: AdvertViewModel,
        event: Event,
        response: NetworkResponse<ProfileCheckTopResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        // The event is sent only when all three checks pass; any failure ends in silence.
        if (model.checkResponseSuccess(response) && response.result.isSuccess && response.result.canActivate) {
            model.event(event)
        }
    }

    /**
     * Opens the premium picker for an advert. The My Ads page request, with the active tab
     * selected, is nested in it. Packages, their order and messages are passed as JSON, or null
     * when absent. Payment is always marked as required.
     */
    private fun showBuyPremiumFragment(
        pickerOrigin: PickerOrigin,
        advertId: Int,
        packages: Map<String, Package>? = null,
        packagesOrder: List<String>? = null,
        messages: Map<String, String>? = null
    ) {
        val request = MyAdsFragment.makePageRequest()
        request.addArgument("ARG_SELECTED_TAB", "active")
        val pageRequest = RequestBuilder.makePremiumPicker(pickerOrigin, advertId, request)
        pageRequest.addArgument("ARG_JSON_PACKAGES",
            packages?.let { gsonProvider.gson.toJson(it, Map::class.java) })
        pageRequest.addArgument("ARG_JSON_PACKAGES_ORDER",
            packagesOrder?.let{ gsonProvider.gson.toJson(packagesOrder, List::class.java) })
        pageRequest.addArgument("ARG_MESSAGES",
            messages?.let { gsonProvider.gson.toJson(it, Map::class.java)})
        pageRequest.addArgument("ARG_PAYMENT_REQUIRED", "true")
        event(OpenPage(pageRequest))
    }

    /**
     * Loading is set before the coroutine starts. A failed request or a response without discount
     * info shows a generic error. Otherwise the discount editor opens with the advert's current
     * discount values.
     */
    private fun onDiscountClick(advert: AdvertResponse.Advert) {

        showLoading(Loading.BLOCKING)

        launch {

            val result = jijiApi.profileInfo(ProfileScope.ADVERT_DISCOUNT_INFO.slug)

            showLoading(Loading.NONE)

            val handledResult = result.handleErrors(
                errorHandler = { showMessage(R.string.bad_request) }
            ) as? NetworkResult.Success ?: return@launch

            val discountInfo = handledResult.result.advertDiscountInfo ?: run {
                showMessage(R.string.bad_request)
                return@launch
            }

            event(
                MyAdsViewModel.ShowDiscountFragment(
                    advert,
                    discountInfo,
                    percent = advert.discount?.percent,
                    startDate = advert.discount?.dateStart,
                    duration = advert.discount?.duration
                )
            )
        }
    }

    /**
     * Ignores results for any other advert. A null discount clears it. applyOther with a discount
     * opens the bulk-discount screen with the same start, duration and percent. The list is not
     * rebuilt here.
     */
    fun onDiscountResult(advertId: Long, discount: ProfileDiscountsResponse.Discount?, applyOther: Boolean) {

        if (this.advert?.id != advertId) {
            return
        }

        var advertDiscount: AdvertResponse.Discount? = null
        if (discount != null) {
            advertDiscount = AdvertResponse.Discount(
                discount.percent,
                discount.oldPrice,
                discount.dateStart,
                discount.dateEnd
            )
        }
        this.advert?.discount = advertDiscount

        if (applyOther && advertDiscount != null) {
            event(
                MyAdsViewModel.ShowDiscountAdsFragment(
                    SaveDiscountRequest.Discount(
                        advertDiscount.dateStart,
                        advertDiscount.duration,
                        advertDiscount.percent
                    )
                )
            )
        }
    }

    /**
     * A missing valuation URL becomes an empty string, and the list is opened with the
     * "price_valuation" tracking key.
     */
    fun onShowAdsClick() {
        val pageRequest = advert?.priceValuation?.url
        val pageParamsTrackingKey = "price_valuation"

        val request = RequestBuilder.makeAdvertList(Uri.parse(pageRequest ?: "").toString(), pageParamsTrackingKey)
        event(OpenPage(request))
    }

    /**
     * An offer suggestion opens the offer dialog. A suggestion without fields opens chat with its
     * template, its label, or "". One with fields first asks for the values.
     */
    private fun onChatSuggestionClick(suggest: ChatSuggest) {
        if (suggest.type == "make_an_offer") {
            onMakeOfferClick("chat_suggestion")
            return
        }

        if (suggest.fields.isNullOrEmpty()) {
            showChatDialog(suggest.template ?: suggest.label ?: "")
        } else {
            event(ChatViewModel.ShowQuickMessageFieldsForm(suggest))
        }
    }

    fun onQuickMessageFormFilled(suggest: ChatSuggest, formValues: FormValues, currencySymbol: String) {
        // Price fields are prefixed with the currency symbol, other fields with their unit
        val values = formValues.values.mapValues {
            (if (suggest.fields?.get(it.key)?.inputType == "price") currencySymbol
            else suggest.fields?.get(it.key)?.unit ?: ""
                    ) + it.value.userReadableValue()
        }
        // Each value gets a prefix before the template is filled. For a price field with symbol
        // "$" and value "5000", the text inserted is "$5000".
        val message = TemplateString(suggest.template).format(values).toString()
        showChatDialog(message)
    }

    /**
     * Chat needs sign-in and a loaded advert. The page's listing id, campaign params and event
     * params go with it.
     */
    private fun showChatDialog(template: String = "") {
        if (!checkAuthorized(UserAction.CHAT))
            return
        advert?.let {
            event(ShowChatDialog(it, template, null, xListingID, cpcCampaignParams, eventParams))
        }
    }

    /**
     * Skipped when the advert is already reported sold. The dialog shows the first image, or null.
     */
    private fun onMarkUnavailableClick() {
        if (advert?.soldReported == true) return
        advert?.let {
            event(ShowMarkUnavailableDialog(it.images?.firstOrNull()?.url))
        }
    }

    fun onMarkUnavailableConfirmClick() {
        showLoading(Loading.BLOCKING)

        api.advertReportUnavailable(advertId, cpcCampaignParams, INetworkRequestCallback {

            showLoading(Loading.NONE)
            // The double negation makes this true exactly when the response check passes.
            if (!checkResponseSuccess(it).not()) {

                if (it.result.isSuccess) {

                    // Marked locally so the rebuild shows the SoldAbuse block and a second report
                    // is skipped.
                    advert?.soldReported = true
                    showItems()

                    showMessage(it.result.message ?: "")
                }
                else {
                    showMessage(it.result.error ?: "")
                }
            }
        })
    }

    /**
     * A seller already reported gets the sent dialog with no request. Otherwise seller abuse types
     * load, and an empty list counts as an error.
     */
    fun onReportSellerClick() {
        if (!checkAuthorized(UserAction.REPORT_ABUSE)) {
            return
        }

        if (advert?.sellerReported == true) {
            event(ShowSellerReportSentDialog)
            return
        }

        showLoading(Loading.BLOCKING)
        api.getSellerAbuseTypes(INetworkRequestCallback {
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(it).not()) {
                val abuseTypes = it.result.abuseTypes ?: emptyList()
                if (abuseTypes.isEmpty()) {
                    showMessage(R.string.bad_request)
                }
                else {
                    event(ShowReportAbuseDialog(abuseTypes, false))
                }
            }
        })
    }

    /**
     * Unlike the seller report, an advert already reported returns silently, before the sign-in
     * check.
     */
    private fun onReportAdvertAbuseClick() {

        if (advert?.abuseReported == true) {
            return
        }

        if (!checkAuthorized(UserAction.REPORT_ABUSE)) {
            return
        }

        showLoading(Loading.BLOCKING)

        launch {

            val result = jijiApi.abuseTypes()

            showLoading(Loading.NONE)

            // Error and NoConnection each show their own message. Anything other than Success then
            // ends the coroutine.
            if (result is NetworkResult.Error) {
                showMessage(R.string.bad_request)
            }

            if (result is NetworkResult.NoConnection) {
                showMessage(R.string.no_internet_connection)
            }

            val handledResult = result as? NetworkResult.Success ?: return@launch


            // Only abuse types supported for this advert's top category are offered.
            val abuseTypes = (handledResult.result.abuseTypes ?: emptyList()).filter {
                abuse -> abuse.isSupported(topCategoryId)
            }

            event(ShowReportAbuseDialog(abuseTypes, true, advert?.title ?: ""))
        }
    }

    /**
     * Routes the chosen abuse type and text to the advert or seller report.
     */
    fun onReportAbuseResult(abuseType: AbuseTypesResponse.AbuseType, message: String, reportAdvert: Boolean) {
        if (reportAdvert) {
            reportAdvert(abuseType, message)
        }
        else {
            reportSeller(abuseType, message)
        }
    }

    private fun reportAdvert(abuseType: AbuseTypesResponse.AbuseType, userMessage: String) {
        showLoading(Loading.BLOCKING)

        api.reportAdvert(advertId, abuseType.db, userMessage, cpcCampaignParams, INetworkRequestCallback {

            showLoading(Loading.NONE)
            if (!checkResponseSuccess(it).not()) {

                if (it.result.isSuccess) {
                    advert?.abuseReported = true
                    showItems()
                    showMessage(it.result.message ?: "")
                }
                else {
                    // On failure the first error text is shown, or "" when there is none.
                    showMessage(it.result.error?.text?.firstOrNull() ?: "")
                }
            }
        })
    }

    class ShowMarkUnavailableDialog(val image: String?) : Event

    object ShowSellerReportSentDialog : Event

    // Handles the server answer to an advert abuse report
    private fun onReportAdvertResponse(
        abuseType: AbuseTypesResponse.AbuseType,
        userMessage: String,
        response: NetworkResponse<ReportAdvertResponse>
    ) {
        showLoading(BaseViewModel.Loading.NONE)

        if (checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                advert?.setAbuseReported(true)
                showItems()
                event(ShowSellerReportSentDialog)
            } else {
                val message = response.result.message.orEmpty()
                val errorText = response.result.error?.text?.firstOrNull().orEmpty()

                // The server message comes first. Next, an error text reopens the description
                // dialog with the user's text and that error. Otherwise a generic error is shown.
                when {
                    message.isNotEmpty() -> showMessage(message)
                    errorText.isNotEmpty() -> event(
                        ShowReportAbuseDescriptionDialog(abuseType, true, userMessage, errorText)
                    )
                    else -> showMessage(R.string.bad_request)
                }
            }
        }
    }

    /**
     * Needs the seller id. On success the seller is marked reported, so a later report shows the
     * sent dialog directly.
     */
    private fun reportSeller(abuseType: AbuseTypesResponse.AbuseType, userMessage: String) {
        advert?.userId?.also { userId ->
            showLoading(BaseViewModel.Loading.BLOCKING)

            api.reportSeller(userId, abuseType.db, userMessage) { response ->
                showLoading(BaseViewModel.Loading.NONE)

                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        advert?.setSellerReported(true)
                        event(ShowSellerReportSentDialog)
                    } else {
                        val message = response.result.message.orEmpty()
                        val errorText = response.result.errors?.text.orEmpty()

                        when {
                            message.isNotEmpty() -> showMessage(message)
                            errorText.isNotEmpty() -> event(
                                ShowReportAbuseDescriptionDialog(abuseType, false, userMessage, errorText)
                            )
                            else -> showMessage(R.string.bad_request)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the post-ad page in this advert's category after sign-in.
     */
    private fun onPostAdLikeThisClick() {
        if (checkAuthorized(UserAction.POST_AD_LIKE_THIS)) {
            advert?.also { advert ->
                event(
                    OpenPage(
                        PostAdFragment.makePageRequest(advert.categoryId)
                    )
                )
            }
        }
    }

    /**
     * Logs the offer and opens the offer dialog with a suggested range. Prices of 20 or less count
     * as no price. Range bounds of 0 or less are replaced by 50% and 150% of the price. For
     * example, price 1000 with no range gives 500 to 1500. No price and no range give all nulls.
     */
    fun onMakeOfferClick(location: String) {
        if (checkAuthorized(UserAction.MAKE_OFFER)) {
            advert?.also { advert ->
                eventsManager.log(
                    ng.jiji.analytics.events.Event.MakeAnOffer(
                        advert.id,
                        toAdInfo(advert),
                        referral,
                        referralPosition?.toString(),
                        location
                    )
                )

                var price = advert.priceObj?.value?.takeIf { it > 20 }
                var minPrice = advert.makeOfferRange?.min?.takeIf { it > 0 }?.toLong() ?: price?.times(0.5)?.toLong()
                var maxPrice = advert.makeOfferRange?.max?.takeIf { it > 0 }?.toLong() ?: price?.times(1.5)?.toLong()

                event(
                    ShowMakeOfferDialog(
                        price,
                        minPrice,
                        maxPrice
                    )
                )
            }
        }
    }

    fun onMakeOfferResult(formattedPrice: String) {
        advert?.also { advert ->
            val offerSuggestField = chatSuggestions?.firstOrNull { it.type == "make_an_offer" }
            // The template path is used only when the offer suggestion has exactly one field;
            // otherwise singleOrNull gives null.
            val offerFieldId = offerSuggestField?.fields?.keys?.singleOrNull()

            if (offerSuggestField != null && offerFieldId != null) {
                val message = TemplateString(offerSuggestField.template).format(
                    mapOf(offerFieldId to formattedPrice)
                ).toString()

                event(
                    ShowChatDialog(
                        advert = advert,
                        message = message,
                        messageResId = null,
                        listingId = xListingID,
                        cpcCampaignParams = cpcCampaignParams,
                        eventParams = eventParams
                    )
                )

            } else {
                // Without a usable suggestion, the preset message depends on the category: top
                // category 110 uses one text, rent categories another, and everything else the buy
                // text.
                val msg = when {
                    (topCategoryId?.equals(110) ?: false) -> {
                        R.string.make_offer_my_salary
                    }
                    categoriesProvider.isRent(advert.categoryId ?: 0) -> {
                        R.string.make_offer_rent
                    }
                    else -> {
                        R.string.make_offer_buy
                    }
                }

                event(
                    ShowChatDialog(
                        advert = advert,
                        message = formattedPrice,
                        messageResId = msg,
                        listingId = xListingID,
                        cpcCampaignParams = cpcCampaignParams,
                        eventParams = eventParams
                    )
                )
            }
        }
    }

    /**
     * Builds a listing deep link from the category, the decoded longest tag and the region. A
     * missing category or region becomes 0.
     */
    private fun onMoreSimilarClick() {
        val slug = RegexUtils.decodeSlug(advert?.longestTag.orEmpty())
        val input = DeepLinkFactory().makeAdsListing(
            advert?.categoryId ?: 0,
            null,
            null,
            slug,
            advert?.regionId ?: 0,
            null
        )

        event(
            OpenPage(
                RequestBuilder.makeAdvertList(input.build())
            )
        )
    }

    /**
     * Downloads into a new file named from the advert id. Only Status.S_OK opens the PDF; any
     * other status shows an error.
     */
    private fun onDownloadCvClick() {
        showLoading(BaseViewModel.Loading.BLOCKING)

        val fileName = FileUtils.formNewFileName(advertId.toString())
        val file = fileUtils.createFileForDownload(fileName)
        val destination = FileDestination(file)

        api.downloadCV(advertId, destination) { json, status ->
            showLoading(BaseViewModel.Loading.NONE)

            if (status == Status.S_OK) {
                event(OpenPdf(file))
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun onChangePhoneClick() {
        event(OpenPage(PhoneNumbersFragment.makePageRequest()))
    }

    /**
     * Only the first "photos" feature is used, which is the first damages block rendered.
     */
    private fun onDamagePhotoClick() {
        val damages = advert?.features?.firstOrNull { it.style == "photos" }
            ?.items?.firstOrNull()?.images?.map { it.url } ?: emptyList()

        event(ShowGalleryFragment(damages, damagePhotoPosition))
    }

    /**
     * Rebuilds only when the damages gallery returns a different photo.
     */
    fun onGalleryResult(type: String, position: Int) {
        if (type == "TYPE_DAMAGES" && damagePhotoPosition != position) {
            damagePhotoPosition = position
            showItems()
        }
    }

    /**
     * No rebuild here; the next showItems uses this position.
     */
    private fun onMediaPositionChanged(position: Int) {
        mediaPosition = position
    }

    private fun onMediaClick() {
        advert?.also { advert ->
            event(
                ShowAdvertGalleryFragment(
                    advert = advert,
                    position = mediaPosition
                )
            )
        }
    }

    /**
     * Handles the gallery's action, then always applies the gallery's favourite state and count to
     * the advert and toolbar. Rebuilds only when the gallery ended on another media position.
     */
    fun onAdvertGalleryResult(action: String, isFav: Boolean, favCount: Int, position: Int) {
        when (action) {
            "ACTION_ADVERT_WHATS_APP" -> onWhatsAppClick()
            "ACTION_ADVERT_CHAT" -> showChatDialog()
            "ACTION_ADVERT_CALL" -> {
                if (checkAuthorized(UserAction.SHOW_PHONE)) {
                    advert?.userPhones.orEmpty().takeIf { it.isNotEmpty() }?.also { phones ->

                        event(
                            ShowContactSellerDialog(
                                phones = phones,
                                isJob = topCategoryId?.equals(TOP_CATEGORY_FOR_ADJOB) ?: false,
                                userAvatarUrl = userInfo?.userAvatarUrl.orEmpty(),
                                userName = userInfo?.userName.orEmpty(),
                                userRegistered = advert?.userRegistered.orEmpty(),
                                lastSeen = "",
                                ads = advertCount
                            )
                        )
                    }
                }
            }
        }

        advert?.setFav(isFav)
        advert?.setFavCount(favCount)

        _uiState.update {
            it.copy(
                favCount = favCount,
                isFavorite = isFav
            )
        }

        if (mediaPosition != position) {
            mediaPosition = position
            showItems()
        }
    }

    class ShowMakeOfferDialog(
        val price: Long?,
        val minPrice: Long?,
        val maxPrice: Long?
    ) : BaseViewModel.Event

    class OpenPdf(val pdfFile: File) : BaseViewModel.Event

    class ShowAdvertGalleryFragment(
        val advert: AdvertResponse.Advert? = null,
        val position: Int
    ) : BaseViewModel.Event

    class ShowGalleryFragment(val images: List<String>, val position: Int) : BaseViewModel.Event

    private fun onViewAdsClick() {
        advert?.userId?.let {
            val page = SellerFragment.makePageRequest(it)
            event(OpenPage(page))
        }
    }

    private fun onViewAllOpinionsClick() {
        advert?.userId?.let {
            val page = RequestBuilder.makeSellerOpinions(it, advertId, 0L, "", null)
            event(OpenPage(page))
        }
    }

    /**
     * Dropped during other requests. It sends 1 to like and 0 to unlike, and flips the flag and
     * count locally only after success.
     */
    private fun onOpinionLikeClick(id: Long) {
        if (loading != Loading.NONE)
            return
        if (!checkAuthorized(UserAction.LEAVE_OPINION))
            return
        val opinion = opinions?.firstOrNull { it.id == id } ?: return
        showLoading(Loading.NON_BLOCKING)
        api.opinionLike(opinion.id, if (!opinion.liked) 1 else 0, cpcCampaignParams) {
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(it))
                return@opinionLike

            if (it.result.isSuccess) {
                opinion.liked = !opinion.liked
                if (opinion.liked) {
                    opinion.likesCount++
                } else {
                    opinion.likesCount--
                }
                showItems()
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun onOpinionReplyClick(id: Long) {
        if (!checkAuthorized(UserAction.LEAVE_OPINION))
            return
        event(ShowOpinionReplyDialog(id))
    }

    /**
     * On success only the local reply count goes up; the reply itself is not added to the list.
     */
    fun onOpinionReplyResult(opinionId: Long, message: String, imageId: Long) {
        if (loading != Loading.NONE)
            return
        val opinion = opinions?.firstOrNull { it.id == opinionId } ?: return
        showLoading(Loading.NON_BLOCKING)
        api.opinionReplyCreate(opinion.id, 0L, message, imageId, cpcCampaignParams) {
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(it))
                return@opinionReplyCreate

            if (it.result.isSuccess) {
                opinion.replyCount++
                showItems()
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun onOpinionRepliesClick(id: Long) {
        advert?.userId?.let {
            val page = RequestBuilder.makeSellerOpinions(it, advertId, id, "", null)
            event(OpenPage(page))
        }
    }

    /**
     * myOpinionId goes with the request, so the page can edit an existing opinion.
     */
    private fun onLeaveFeedbackClick() {
        if (checkAuthorized(UserAction.LEAVE_OPINION)) {
            advert?.userId?.let {
                val page = RequestBuilder.makeLeaveOpinionEdit(it, advertId, myOpinionId, null)
                event(OpenPage(page))
            }
        }
    }

    private fun onWhatsAppClick() {
        if (checkAuthorized(UserAction.WHATS_APP)) {
            advert?.whatsappUrl?.let {
                event(OpenWhatsApp(it))
            }
        }
    }

    /**
     * The style is stored for later sessions, the screen is told to change layout, and then
     * sponsored-ad spacing is recalculated by a rebuild.
     */
    private fun onAdvertListStyleClick(listStyle: String) {
        advertListStyle = listStyle
        appPreferences.storeString("list_style", listStyle)
        event(ChangeAdvertListStyle())
        showItems()
    }

    fun onAdClick(adItem: ng.jiji.app.pages.base.adapter.advert.AdvertItem) {
        // Position among similar ads followed by category ads, -1 if not found
        val items: List<AdItem> = (similarAdItems ?: emptyList()) + (categoriesAdItems ?: emptyList())
        // Index within similar ads followed by category ads. For example, the third category ad
        // after five similar ads is 7; an unknown ad gives -1.
        val position = items.indexOfFirst { it.id == adItem.ad.id }
        ctrTracker.trackAdClick(adItem.ad)
        event(OpenPage(AdvertFragment.makePageRequest(
            adItem.ad.id,
            "",
            AdItemReferral.SIMILAR.name,
            position,
            adItem.ad.xListingID,
            adItem.ad.cpcCampaignParams(),
            adItem.ad.eventParams)))
    }

    /**
     * Asks for the next ad for the same source; the second argument is true when this item had no
     * ad. Web items are left alone.
     */
    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        when (item) {
            is SponsoredAdItem.AdMobItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.FacebookAdItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.AdMobWebItem -> Unit
        }
    }

    /**
     * Hides the banner for the rest of this advert and rebuilds without it.
     */
    fun onAdTopBannerFailedToLoad() {
        showAdTopBanner = false
        showItems()
    }

    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items
        // The range is inclusive, and both ends must be valid indices. For range 3 to 6 in a list
        // of 10, items 3 to 6 are checked. Only listed ad items are reported as impressions.
        if (visibleRange.lower in items.indices && visibleRange.upper in items.indices) {
            val visibleImps = items.subList(visibleRange.lower, visibleRange.upper + 1)
                .filterIsInstance<ng.jiji.app.pages.base.adapter.advert.AdvertItem>()
                .map { it.ad }
            ctrTracker.trackVisibleAds(visibleImps, scrollControlledByUser)
        }
    }

    /**
     * Ends the sponsored-ads session and closes the CTR listing before leaving.
     */
    fun onNavigateToNextPage() {
        sponsoredAdsManager.finish()
        ctrTracker.finishListing(true)
    }

    /**
     * Reloads the advert to reflect the loan request. The success dialog shows only when the
     * profile has a phone.
     */
    fun onLoanSubmitSuccess() {
        loadAdvert()
        profileManager.profile?.phone?.let {
            JijiApp.app().globalScreenViewsTracker.trackPopupView("ApplyForLoanSubmitSuccess")
            event(ShowLoanSubmitSuccessDialog(it))
        }
    }

    /**
     * Stores the new phone on the local profile, then starts confirming it.
     */
    fun onAddPhoneResult(phone: String) {
        profileManager.profile?.phone = phone
        event(PhoneNumbersViewModel.ShowPhoneConfirmFragment(phone))
    }

    /**
     * Marks the local profile confirmed and runs the loan check again, which now opens the loan
     * screen when a phone is set.
     */
    fun onConfirmPhoneResult(phone: String) {
        profileManager.profile?.phoneConfirmed = true
        onApplyForLoanClick()
    }

    /**
     * Missing title, price or category become "" or 0. The listing id is this page's argument, not
     * the advert's own field.
     */
    private fun toAdInfo(advertResponse: AdvertResponse.Advert) =
        AdInfoImp(advertResponse.id,
            advertResponse.guid,
            advertResponse.title ?: "",
            advertResponse.priceObj?.value ?: 0,
            advertResponse.categoryId ?: 0,
            xListingID, advertResponse.trackingParams?.disableFbEvents, eventParams)

    class ShowOpinionReplyDialog(val opinionId: Long) : BaseViewModel.Event
    class OpenWhatsApp(val whatsappUrl: String) : BaseViewModel.Event
    class ChangeAdvertListStyle : BaseViewModel.Event

    /**
     * items is a var, so showItems can assign it on the current state without emitting a new
     * value.
     */
    data class UiState(
        var title: String = "",
        var referral: String = "",
        val favCount: Int = 0,
        val isFavorite: Boolean? = null,
        var items: List<Item> = emptyList(),
    )

    class ShowLoanSubmitSuccessDialog(val phone: String) : BaseViewModel.Event

    class ShowPriceValuationDialog(val advertTitle: String,
                                   val priceValuation: AdvertResponse.Advert.PriceValuation,
                                   val lowPrice: Boolean,
                                   val isFav: Boolean) : BaseViewModel.Event

    class ShowReportAbuseDialog(val abuseTypes: List<AbuseTypesResponse.AbuseType>,
                                val reportAdvert: Boolean,
                                val advertTitle: String? = null) : BaseViewModel.Event

    class ShowReportAbuseDescriptionDialog(val abuseType: AbuseTypesResponse.AbuseType,
                                           val reportAdvert: Boolean,
                                           val description: String? = null,
                                           val error: String? = null) : BaseViewModel.Event

    class ShowChatDialog(val advert: AdvertResponse.Advert, val message: String?, val messageResId: Int?,
                         val listingId: String?, val cpcCampaignParams: String?, val eventParams: String?) : BaseViewModel.Event

    /**
     * Data class for the seller contact dialog; lastSeen is passed empty from both call sites.
     */
    data class ShowContactSellerDialog(val phones: List<String>,
                                       val isJob: Boolean,
                                       val userAvatarUrl: String?,
                                       val userName: String,
                                       val userRegistered: String,
                                       val lastSeen: String,
                                       val ads: Int? = null) : BaseViewModel.Event

    class ShowAddPhoneDialog(val advertId: Long) : BaseViewModel.Event

    companion object {
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"
        const val ARG_CPC_CAMPAIGN_PARAMS = "ARG_CPC_CAMPAIGN_PARAMS"
        const val ARG_EVENT_PARAMS = "ARG_EVENT_PARAMS"
        const val ARG_REFERRAL = "ARG_REFERRAL"
        const val ARG_REFERRAL_POSITION = "ARG_REFERRAL_POSITION"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_X_LISTING_ID = "ARG_X_LISTING_ID"
        /**
         * Maximum number of opinions shown inside the Seller item.
         */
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

        private const val TOP_CATEGORY_FOR_ADJOB = 47

        private const val COMMENTS = "comments"
        private const val PHOTOS = "photos"

        private const val ADVERTISEMENT_CATEGORY_ID = 47
    }
}
