/*
 * Runs an auction lot screen. It loads the lot, its live state and its bidding settings in
 * parallel, merges live updates from a websocket stream, and rebuilds the displayed item list
 * whenever any of these changes. The fields auction, auctionState, bidsInfo and settings must all
 * be non-null before showItems launches AuctionViewModelShowItems; until then every rebuild
 * request does nothing. A bid goes through onMakeBidClick, which may ask for confirmation first,
 * then through makeBid, which turns the server reply into a result event and reloads the live
 * state. UI clicks arrive as Action objects in onAction, which either toggles view flags or starts
 * a subscribe request.
 */
package ng.jiji.app.ui.auction

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.LotBidInfo
import ng.jiji.app.api.model.request.AuctionBidRequest
import ng.jiji.app.api.model.request.AuctionSubscribeRequest
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.api.model.response.BidsInfo
import ng.jiji.app.client.AuctionWebSocketClient
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.config.Flags
import ng.jiji.app.model.AuctionWebSocketMessage
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.advert.AdvertItemsAdapter
import ng.jiji.app.ui.advert.MediaItemsAdapter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.auctions.AuctionBidResult
import ng.jiji.app.ui.auctions.AuctionPrefs
import ng.jiji.app.ui.auctions.BidAuctionFinished
import ng.jiji.app.ui.auctions.BidChanged
import ng.jiji.app.ui.auctions.BidRechargeBalance
import ng.jiji.app.ui.auctions.BidSuccess
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item

/**
 * The task and error-handler objects built below are handed this instance itself. The internal
 * members are the ones that code outside this class in the module can reach.
 */
class AuctionViewModel @Inject constructor(
    internal val api: JijiApi,
    private val eventLogger: IEventsLogger,
    internal val auctionPrefs: AuctionPrefs,
    private val webSocketClient: AuctionWebSocketClient
) : BaseViewModel() {
    
    /**
     * Argument keys that onCreateViewModel reads from the arguments map.
     */
    companion object {
        const val ARG_GUID = "ARG_GUID"
        const val ARG_TITLE = "ARG_TITLE"
    }

    data class UiState(
        var title: String = "",
        var referral: String = "",
        val favCount: Int = 0,
        val isFavorite: Boolean? = null,
        var items: List<Item> = listOf()
    )

    class ShowBidResults(val bidResult: AuctionBidResult) : BaseViewModel.Event
    class ShowAuctionGalleryFragment(val auction: AuctionDetails, val position: Int, val showCTA: Boolean) : BaseViewModel.Event
    class ShowGalleryFragment(val type: String, val images: List<String>, val position: Int) : BaseViewModel.Event
    class FocusBidInput(val position: Int) : BaseViewModel.Event
    /**
     * Emitted when the amount reaches the lot's maximum market price; confirming it comes back
     * through onConfirmBidAmountClick.
     */
    data class ShowConfirmBidAmountDialog(val guid: String, val amount: BigDecimal, val suggestedAmount: Boolean) : BaseViewModel.Event
    /**
     * Carries the price valuation url that OnViewCarsClick found on the auction.
     */
    data class ShowConfirmShowCarsDialog(val url: String) : BaseViewModel.Event

    /**
     * onAuctionGalleryResult reads the current items from this value to find the place-bid row;
     * the UI observes it through the LiveData below.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Incoming socket messages are matched against this value, so updates for other lots are
     * ignored.
     */
    internal var guid = ""
    /**
     * Keeps the AuctionView analytics event to once per view model, even when loadAuction runs
     * again on refresh.
     */
    private var viewTracked = false

    internal var auction: AuctionDetails? = null
    internal var auctionState: Auction.State? = null
    internal var bidsInfo: BidsInfo? = null

    /**
     * Starts from the cached settings, so showItems can build the list before the settings load
     * finishes if a cached value exists.
     */
    internal var settings: AuctionBiddingSettings? = auctionPrefs.auctionBiddingSettings
    internal var currentBitValue: BigDecimal? = null
    private var delayedShowItemsJob: Job? = null
    internal var timeExtended = false
    internal var showBids = false
    private var bidResult: AuctionBidResult? = null
    internal var bidError: String? = null
    /**
     * Pending scroll target that onShow applies once and then clears.
     */
    private var initialListPosition: Pair<Int, Int>? = null
    internal var showDamages = false
    internal var damagePhotoPosition = 0
    internal var showDamagesInfoDescription = false
    internal var mediaPosition = 0

    /**
     * Collection starts when the view model is constructed, runs on the IO dispatcher, and lasts
     * until onCleared cancels it.
     */
    private val socketListenerJob = launch(Dispatchers.IO) {
        webSocketClient.messages.collect { onSocketMessage(it) }
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        this.initialListPosition = exactPosition
    }

    /**
     * Example: an old state with start 0 and end 600 followed by a new one with start 0 and end
     * 900 gives 900 > 600, so timeExtended is set before the new state replaces the old one.
     */
    private fun onSocketMessage(messages: List<AuctionWebSocketMessage>) {
        var doShowItems = false
        messages.filter { it.guid == guid }
            .forEach { message ->
                message.auction?.let { state ->
                    auctionState?.let { oldState ->
                        if ((state.end - state.start) > (oldState.end - oldState.start)) {
                            // time extended
                            timeExtended = true
                        }
                    }
                    // The first message also sets the state: when auctionState is still null, no
                    // extension check runs.
                    auctionState = state
                    doShowItems = true
                }
                message.bids?.let { bids ->
                    bidsInfo = bids
                    doShowItems = true
                }
            }
        // A batch triggers at most one rebuild, however many of its messages matched this lot.
        if (doShowItems) {
            showItems()
        }
    }

    /**
     * Resets the media and damage gallery positions so a reused instance does not show the
     * previous lot's positions.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // A missing guid becomes an empty string, and onShow then closes the screen.
        guid = arguments?.get(ARG_GUID) ?: ""
        mediaPosition = 0
        initialListPosition = null
        showDamages = false
        damagePhotoPosition = 0
        _uiState.update { it.copy(title = arguments?.get(ARG_TITLE) ?: "") }
    }

    /**
     * The socket is connected on every show. A full reload happens only when one of the three
     * loaded pieces is missing, so returning to the screen reuses the data and relies on socket
     * updates.
     */
    override fun onShow() {
        if (guid.isEmpty()) {
            close()
        } else {
            webSocketClient.connectIfNeeded()
            val auction = auction
            val state = auctionState
            val info = bidsInfo
            if (auction == null || state == null || info == null) {
                loadAuction()
            }
        }
        // This runs even after close() is called for an empty guid.
        initialListPosition?.let { position ->
            event(AdvertsViewModel.ScrollToPosition(position.first, position.second, false))
            initialListPosition = null
        }
    }

    private fun loadAuction() {
        // Clears the previous bid error so a fresh load does not show it again.
        bidError = null
        showLoading(Loading.BLOCKING, null)
        launch {
            // The three loads run concurrently. awaitAll suspends until all of them finish and
            // fails as soon as any one throws, in which case the lines after it do not run.
            listOf(
                async(block = LoadAuctionLotTask(this@AuctionViewModel)),
                async(block = LoadAuctionStateTask(this@AuctionViewModel)),
                async(block = LoadAuctionSettingsTask(this@AuctionViewModel))
            ).awaitAll()
            loading = Loading.NONE
            // The view is logged only once an auction has actually loaded.
            auction?.let { auction ->
                if (!viewTracked) {
                    viewTracked = true
                    eventLogger.log(AnalyticsEvent.AuctionView(auction.id))
                }
            }
            showItems()
        }
    }

    private fun showItems() {
        val auction = auction ?: return
        val auctionState = auctionState ?: return
        val bidsInfo = bidsInfo ?: return
        val biddingSettings = settings ?: return
        // The builder gets the four values as they are at this moment; later changes need another
        // showItems call.
        launch(
            Dispatchers.Default,
            AuctionViewModelShowItems(
                viewModel = this,
                advert = auction,
                auctionInfo = auctionState,
                bidsInfo = bidsInfo,
                settings = biddingSettings
            )
        )
    }

    /**
     * Example: with maxMarketPrice 5000000, a bid of 5000000 opens the confirmation dialog and
     * 4999999 is sent directly. With no valuation the threshold is 0, so every non-negative bid
     * asks for confirmation. toLong drops any fractional part before the comparison.
     */
    fun onMakeBidClick(guid: String, amount: BigDecimal, isSuggestedAmount: Boolean) {
        val marketPrice = auction?.priceValuation?.maxMarketPrice ?: 0L
        if (amount.toLong() >= marketPrice) {
            event(ShowConfirmBidAmountDialog(guid, amount, isSuggestedAmount))
        } else {
            makeBid(guid, amount, isSuggestedAmount)
        }
    }

    fun onConfirmBidAmountClick(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        makeBid(guid, amount, suggestedAmount)
    }

    private fun makeBid(guid: String, amount: BigDecimal, isSuggestedAmount: Boolean) {
        bidError = null
        bidResult = null
        val auction = this.auction ?: return
        // Stores the lot id, the guid and the current maximum bid in prefs before the request is
        // sent.
        this.auctionPrefs.lotBid = LotBidInfo(auction.id, guid, bidsInfo?.maxBid?.toBigDecimal())
        val amountLong = amount.toLong()
        if (isSuggestedAmount) {
            eventLogger.log(AnalyticsEvent.AuctionQuickBid(auction.id, amount))
        } else {
            eventLogger.log(AnalyticsEvent.AuctionPlaceBidSubmit(auction.id, false, amount))
        }
        launch {
            api.auctionBid(guid, AuctionBidRequest(amountLong))
                .handleErrors(onNoConnection = MakeBidConnectionError(this@AuctionViewModel))
                .onSuccess { result ->
                    bidResult = when {
                        result.status == "ok" -> {
                            showItems()
                            BidSuccess
                        }
                        result.balanceAmount != null && result.bidRequiredAmount != null && result.percent != null -> {
                            BidRechargeBalance(amount, result.balanceAmount, result.bidRequiredAmount, result.percent)
                        }
                        // The error path returns early: the message is shown in the list, but no
                        // reload runs and no result event is sent.
                        result.error != null -> {
                            bidError = result.error
                            showItems()
                            return@onSuccess
                        }
                        result.maxBid != null -> {
                            // The new maximum is applied only when bidsInfo is already loaded; the
                            // copy keeps its other fields.
                            bidsInfo = bidsInfo?.copy(maxBid = result.maxBid)
                            BidChanged(result.maxBid)
                        }
                        else -> {
                            BidAuctionFinished
                        }
                    }
                    // Every result that reaches this line, including a success, reloads the lot
                    // state and bids from the server.
                    reloadAuctionDynamicData()
                    event(ShowBidResults(bidResult ?: return@onSuccess))
                }
        }
    }

    /**
     * When the request does not succeed, the old state and bids stay as they are, and the loading
     * indicator is still cleared.
     */
    private fun reloadAuctionDynamicData() {
        showLoading(Loading.NON_BLOCKING, null)
        launch {
            api.auctionAdState(guid).onSuccess { response ->
                val state = response.auction
                auctionState?.let { oldState ->
                    if ((state.end - state.start) > (oldState.end - oldState.start)) {
                        // time extended
                        timeExtended = true
                    }
                }
                auctionState = state
                bidsInfo = response.bidsInfo
                showItems()
            }
            loading = Loading.NONE
        }
    }

    /**
     * On success the subscription flag is changed on the loaded auction object itself, and the
     * list is rebuilt from it.
     */
    private fun onSubscribeClick() {
        val auction = auction ?: return
        loading = Loading.NON_BLOCKING
        launch {
            val params = auction.run { guid to id }
            eventLogger.log(
                AnalyticsEvent.AuctionSubscribeForAuction(
                    params.first,
                    params.second,
                    auctionState?.status ?: "waiting"
                )
            )
            api.subscribeToAuctionUpdates(AuctionSubscribeRequest(auction.guid))
                .handleErrors(onNoConnection = SubscribeClickConnectionError(this@AuctionViewModel))
                .onSuccess { result ->
                    if (result.error.isNullOrBlank()) {
                        auction.subscribed = true
                        showItems()
                    } else {
                        showMessage(result.error)
                    }
                }
            loading = Loading.NONE
        }
    }

    private fun onUnsubscribeClick() {
        val auction = auction ?: return
        loading = Loading.NON_BLOCKING
        launch {
            api.unsubscribeFromAuctionUpdates(auction.guid)
                .handleErrors(onNoConnection = UnsubscribeClickConnectionError(this@AuctionViewModel))
                .onSuccess { result ->
                    if (result.error.isNullOrBlank()) {
                        auction.subscribed = false
                        showItems()
                    } else {
                        showMessage(result.error)
                    }
                }
            loading = Loading.NONE
        }
    }

    /**
     * The local saved-search badge is updated before the request, using the current flag (false
     * when null). A failed request does not undo this change.
     */
    private fun onSubscribeSimilarClick() {
        val auction = auction ?: return
        addToUnreadSavedFavoriteSearches(auction.isSubscribedToSimilars ?: false)
        loading = Loading.NON_BLOCKING
        launch {
            eventLogger.log(
                AnalyticsEvent.AuctionSubscribeToSimilarCars(
                    guid,
                    auction.id,
                    auctionState?.status ?: "waiting"
                )
            )
            api.auctionAdSubscribeToSimilars(AuctionSubscribeRequest(guid))
                .handleErrors(onNoConnection = SubscribeSimilarClickConnectionError(this@AuctionViewModel))
                .onSuccess { result ->
                    if (result.error.isNullOrBlank()) {
                        auction.isSubscribedToSimilars = true
                        showItems()
                    } else {
                        showMessage(result.error)
                    }
                }
            loading = Loading.NONE
        }
    }

    /**
     * Builds a search request whose string form serves as the badge key. The region is 0, the
     * subscription id is the auction id, and the text is the guid; 0 and null are used when no
     * auction is loaded.
     */
    private fun addToUnreadSavedFavoriteSearches(addOrDoNotRemove: Boolean) {
        val req = SearchRequest()
        req.clearFilters()
        req.regionId = 0
        req.subscriptionId = auction?.id?.toInt() ?: 0
        req.text = auction?.guid
        req.isAuction = true
        if (addOrDoNotRemove) {
            BadgePrefs.addIdToSavedFavAdIds(req.toString())
        } else {
            BadgePrefs.removeIdFromSavedFavAdIds(req.toString())
        }
        showItems()
    }

    /**
     * When the countdown ends, fresh state is fetched from the server; no state is changed
     * locally.
     */
    fun onTimerFinished() {
        reloadAuctionDynamicData()
    }

    fun onBidHistoryExpanded(auctionId: Long, expanded: Boolean) {
        if (expanded) {
            eventLogger.log(AnalyticsEvent.AuctionShowBidHistory(auctionId))
        }
    }

    /**
     * Images without a url are dropped; when none remain, no gallery opens.
     */
    fun onFeaturePhotosIconClick(featureGroup: AdFeatureGroup) {
        val photoUrls = featureGroup.allFeaturesImages.mapNotNull { it.imageUrl }
        if (photoUrls.isNotEmpty()) {
            event(ShowGalleryFragment("", photoUrls, 0))
        }
    }

    /**
     * The urls of the given list are used when one is passed, otherwise all feature images of the
     * auction. Example: a clicked url that is null or not in the list gives an indexOf of -1, so
     * the gallery opens at 0.
     */
    fun onFeaturePhotoClick(featurePhoto: AdFeatureImage?, featurePhotos: List<AdFeatureImage>?) {
        val auction = auction ?: return
        val photos = (featurePhotos?.map { it.url } ?: auction.allFeaturesImages.mapNotNull { it.imageUrl })
        if (photos.isNotEmpty()) {
            val initialPosition = photos.indexOf(featurePhoto?.url).takeIf { it >= 0 } ?: 0
            event(ShowGalleryFragment("TYPE_FEATURES", photos, initialPosition))
        }
    }

    fun onFeatureExpanded(featureTitle: String, expanded: Boolean) {
        val auction = auction ?: return
        if (expanded) {
            eventLogger.log(AnalyticsEvent.AuctionAdExpandFeature(auction.id, featureTitle))
        } else {
            eventLogger.log(AnalyticsEvent.AuctionAdCollapseFeature(auction.id, featureTitle))
        }
    }

    /**
     * A refresh always reloads all three pieces, even when they are already loaded.
     */
    fun onRefresh() {
        loadAuction()
        webSocketClient.connectIfNeeded()
    }

    fun onRechargeBalanceClick() {
        auction?.id?.let {
            eventLogger.log(AnalyticsEvent.AuctionRechargeBalanceClicked(it))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the socket collection started at construction.
        socketListenerJob.cancel()
    }

    /**
     * Debounces rebuilds. Example: values typed at 0 ms and 150 ms cancel the first job, so a
     * single rebuild runs at about 350 ms.
     */
    fun onBidValueChanged(bidValue: BigDecimal) {
        currentBitValue = bidValue
        delayedShowItemsJob?.cancel()
        delayedShowItemsJob = launch {
            delay(200)
            showItems()
        }
    }

    /**
     * Some branches only flip flags or store positions without calling showItems; the list shows
     * those changes on its next rebuild.
     */
    fun onAction(action: Action) {
        when (action) {
            is AuctionItemsAdapter.OnShowDamagesInfoExpandClick -> {
                showDamagesInfoDescription = !showDamagesInfoDescription
            }
            is AuctionItemsAdapter.OnSubscribeSimilarClick -> {
                onSubscribeSimilarClick()
            }
            is AuctionItemsAdapter.OnShowBidsClick -> {
                showBids = action.showBids
            }
            is AuctionItemsAdapter.OnViewCarsClick -> {
                val autoValuationUrl = auction?.priceValuation?.url
                if (autoValuationUrl != null) {
                    event(ShowConfirmShowCarsDialog(autoValuationUrl))
                }
            }
            is AuctionItemsAdapter.OnSubscribeClick -> {
                onSubscribeClick()
            }
            is AuctionItemsAdapter.OnUnsubscribeClick -> {
                onUnsubscribeClick()
            }
            is AdvertItemsAdapter.OnMediaPositionChanged -> {
                onMediaPositionChanged(action.position)
            }
            is MediaItemsAdapter.OnMediaClick -> {
                onMediaClick()
            }
            is AuctionItemsAdapter.OnDamagesExpandClick -> {
                showDamages = !showDamages
            }
            is AuctionItemsAdapter.OnDamagePhotoClick -> {
                onDamagePhotoClick()
            }
            is AuctionItemsAdapter.OnDamagePhotoPositionChanged -> {
                damagePhotoPosition = action.position
            }
        }
    }

    private fun onMediaPositionChanged(position: Int) {
        this.mediaPosition = position
    }

    private fun onMediaClick() {
        val auction = auction ?: return
        // The call-to-action is shown only when that flag is active and the live status is
        // "active".
        val showCTA = Flags.isActive("app_17834") && auctionState?.status == "active"
        event(ShowAuctionGalleryFragment(auction, mediaPosition, showCTA))
    }

    /**
     * When the gallery asks to place a bid, the bid input is focused and the pending scroll target
     * is cleared so it cannot override that focus. The list is rebuilt only if the gallery
     * position changed.
     */
    fun onAuctionGalleryResult(action: String, position: Int) {
        if (action == "ACTION_AUCTION_PLACE_BID") {
            val listPosition = _uiState.value.items.indexOfFirst { it is AuctionItem.PlaceBid }
            if (listPosition >= 0) {
                this.initialListPosition = null
                event(FocusBidInput(listPosition))
            }
        }
        if (mediaPosition != position) {
            mediaPosition = position
            showItems()
        }
    }

    /**
     * Collects the image urls of the first feature group with style "photos", treating null image
     * lists as empty. With no such group the list is empty, and the event is still sent.
     */
    private fun onDamagePhotoClick() {
        val damagesPhotos = auction?.features
            ?.find { it.style == "photos" }
            ?.items
            ?.map { it.images ?: emptyList() }
            ?.flatten()
            ?.map { it.url }
            ?: emptyList()
        event(ShowGalleryFragment("TYPE_DAMAGES", damagesPhotos, damagePhotoPosition))
    }

    /**
     * Only the damages gallery updates its stored position, and the list is rebuilt only when that
     * position changed.
     */
    fun onGalleryResult(type: String, position: Int) {
        if (type == "TYPE_DAMAGES" && damagePhotoPosition != position) {
            damagePhotoPosition = position
            showItems()
        }
    }

}
