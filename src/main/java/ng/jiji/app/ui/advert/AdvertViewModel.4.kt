package ng.jiji.app.ui.advert

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.FavoritesResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.networking.base.INetworkRequestCallback
import kotlin.math.max

class AdvertViewModel(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val converter: AdvertsConverter,
) : BaseViewModel() {

    class ShowAdvertActionsDialog(val items: List<AdvertToolbarItem>) : Event

    private var advertId = 0L
    private var cpcCampaignParams: String? = null
    private var initialListPosition: Pair<Int, Int>? = null

    private var advert: AdvertResponse.Advert? = null

    private var opinions: List<OpinionsResponse.Opinion>? = null
    private var userInfo: OpinionsResponse.UserInfo? = null
    private var opinionsTotal = 0
    /**
     * Holds 0 when the result has no opinion id.
     */
    private var myOpinionId: Int = 0 // id if my opinion exists, else 0
    private var advertCount = 0 // how many adverts the user has

    private var similarAdItems: List<AdItem>? = null // similar ads
    private var topCategoryId: Int? = null

    private var categoriesAdItems: List<AdItem>? = null // ads in the advert's category
    private var userJobAppliedCVsItems: List<AdItem>? = null

    private val _uiState = MutableStateFlow(UiState())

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
                if (!response.isSuccess()) return@INetworkRequestCallback
                val result = response.result
                if (!result.isSuccess()) return@INetworkRequestCallback
                userInfo = result.userInfo
                opinions = result.opinions
                // The total is the sum of all per-rating counts in stats. For example, stats of 3,
                // 0 and 2 give 5.
                opinionsTotal = result.stats.values.sum()
                myOpinionId = result.opinionId ?: 0
                advertCount = result.advertCount
                showItems()
            }
        )
    }

    fun onLoadMore() {
        // Only one paginated section loads per call; while any load is in flight the call does
        // nothing, so repeated scroll events cannot start duplicate requests.
        if (loading != Loading.NONE) return
        // Sections load in a fixed order: similar ads, then category ads, then job CVs. A null
        // list means not yet loaded, while an empty list counts as loaded and moves on to the next
        // section.
        if (advert?.isUserAd == false && similarAdItems == null) {
            loadSimilarAds()
        } else if (advert?.isUserAd == false && categoriesAdItems == null) {
            loadCategoriesAds()
        } else if (advert?.isUserAd == true && topCategoryId == 47 && userJobAppliedCVsItems == null) {
            loadUserJobAppliedCVs()
        }
    }

    private fun loadSimilarAds() {
        launch {
            showLoading(Loading.NON_BLOCKING)
            val isAdult = if (Flags.isActive("app_19549")) profileManager.isAdult() else null
            val res = jijiApi.similarAds(advertId, isAdult)
            showLoading(Loading.NONE)
            if (res is NetworkResult.Success) {
                val body = res.result
                val headers = res.headers
                val ads = body.adverts ?: emptyList()
                val listingId = headers["X-Listing-ID"]
                similarAdItems = ads.mapIndexed { index, ad ->
                    converter.toAdItem(ad, listingId, index, 1)
                }
                // An empty similar-ads result falls straight through to category ads, so the user
                // is not left with an empty section waiting for another scroll.
                if (similarAdItems.isNullOrEmpty()) {
                    loadCategoriesAds()
                } else {
                    showItems()
                }
            }
        }
    }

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
                    // Header names are matched case-insensitively here, while the Retrofit path
                    // above looks the header up by its exact name.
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

    private fun loadUserJobAppliedCVs() {
        // Unlike the other loaders this one never shows the loading state before the request, yet
        // it still resets it to NONE when the response arrives.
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
                // A failed load is stored as an empty list so onLoadMore does not retry this
                // section again and again.
                userJobAppliedCVsItems = emptyList()
            }
        })
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    fun onFavoriteClick() {
        if (!checkAuthorized(UserAction.TAB_FAV)) return
        if (loading != Loading.NONE) return
        val advert = this.advert ?: return
        showLoading(Loading.NON_BLOCKING)
        val favCount: Int
        // The count and flag change before the request so the UI reacts at once. The count is
        // clamped at 0, so removing a favorite from an ad showing 0 keeps it at 0 rather than -1.
        if (advert.isFav) {
            favCount = max(advert.favCount - 1, 0)
        } else {
            favCount = advert.favCount + 1
        }
        advert.isFav = !advert.isFav
        advert.favCount = favCount
        _uiState.update { it.copy(favCount = favCount, isFav = advert.isFav) }

        api.favoritesAds(advertId, advert.xListingID, cpcCampaignParams,
            INetworkRequestCallback<FavoritesResponse> { response ->
                showLoading(Loading.NONE)
                // On failure the optimistic flag and count are not rolled back, so the advert
                // keeps the toggled state.
                if (!checkResponseSuccess(response)) return@INetworkRequestCallback
                if (response.result.isSuccess()) {
                    // The server count replaces the optimistic one on the advert, but _uiState
                    // keeps the optimistic value until it is next updated.
                    advert.favCount = response.result.adFavCount
                    if (advert.isFav) {
                        // The local saved-ids set follows the new flag, and its size is what
                        // ShowSubscribed reports.
                        BadgePrefs.addIdToSavedFavAdIds(advertId.toString())
                    } else {
                        BadgePrefs.removeIdFromSavedFavAdIds(advertId.toString())
                    }
                    val ids = BadgePrefs.getSavedFavAdIds()
                    event(AdvertsViewModel.ShowSubscribed(advert.isFav, ids.size))
                } else {
                    showMessage(R.string.bad_request)
                }
            })
    }

    fun onToolbarMoreClick() {
        // When the advert has not loaded yet, it is treated as someone else's ad that is not
        // followed, so the follow and hide actions are offered.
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

    fun onShareClick() {
        val advert = this.advert ?: return
        val shareLink = advert.shareLink ?: return
        event(ShareLink(shareLink))
    }

    fun onFollowSellerClick() {
        if (!checkAuthorized(UserAction.TAB_FAV)) return
        val userId = advert?.userId
        val isUserFollowed = advert?.isUserFollowed
        // Nothing happens until the advert and its follow state are known. The follow flag picks
        // which endpoint is called, and it is flipped only after the server confirms.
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
}
