package ng.jiji.app.ui.advert

import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.networking.base.INetworkRequestCallback

class AdvertViewModel(
    private val api: Api,
    private val globalViewsTracker: IAdvertViewsTracker,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager
) : BaseViewModel() {

    companion object {
        private const val ADVERTISEMENT_CATEGORY_ID = 47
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

    private var advert: AdvertResponse.Advert? = null
    private var advertId = 0L
    private var xListingID: String? = null
    private var cpcCampaignParams: String? = null

    private var referralPosition: Int? = null
    private var referral: String? = null

    private var userInfo: OpinionsResponse.UserInfo? = null
    private var advertCount = 0
    private var priceHistory: List<PriceHistoryResponse.Price>? = null

    private var topCategoryId: Int? = null

    private fun showContactSellerDialog() {
        val phones = advert?.userPhones.orEmpty()

        advert?.let {
            val advertInfo = toAdInfo(it)
            // Analytics and contact-view tracking run only when the advert maps to ad info; the
            // dialog is shown either way.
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

        // Missing user info or advert fields become empty strings, so the dialog is still shown
        // with blanks instead of failing.
        val imageUrl = userInfo?.userAvatarUrl.orEmpty()

        val name = userInfo?.userName.orEmpty()
        val memberSince = advert?.userRegistered.orEmpty()
        val memberUrl =  ""
        // Sellers whose advert sits under top category 47 are shown as agencies in the contact
        // dialog.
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
        // The call panel opens even when no advert is loaded; only the analytics event depends on
        // it.
        event(OpenCallPanel(phone))
    }

    fun onPhoneCopyClick(phone: String) {
        event(CopyPhone(phone))
    }

    /**
     * Returns true only when a profile exists. Otherwise it clears any leftover profile state and
     * emits an auth-resolution event that carries the action, so the caller must stop on false.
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

    private fun onApplyClick() {
        if (!checkAuthorized(UserAction.APPLY)) return

        showLoading(Loading.BLOCKING)
        api.getMyCVs(advertId, INetworkRequestCallback<SearchAdsResponse?> { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                val results = response.result!!.results.orEmpty()
                // With no existing CVs there is nothing to choose from, so the new-CV page opens
                // directly with the advert's category and title prefilled.
                if (results.isEmpty()) {
                    val request = PostAdFragment.makeCVPageRequest(
                        null,
                        advertId,
                        topCategoryId,
                        advert?.title
                    )
                    event(OpenPage(request))
                } else {
                    // LinkedHashMap keeps the CVs in the order the server returned them, so the
                    // choice dialog lists them in that order.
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
            // Editing an existing CV passes only its id and the advert id; category and title come
            // only with a new CV.
            val request = PostAdFragment.makeCVPageRequest(id, advertId)
            event(OpenPage(request))
        }
    }

    private fun userApplyCv(cvId: Long) {
        val xListingID = advert?.xListingID.orEmpty()

        showLoading(Loading.BLOCKING)
        api.userApplyCv(
            advertId, cvId, xListingID, cpcCampaignParams,
            INetworkRequestCallback<BaseResponse?> { response ->
                if (!checkResponseSuccess(response)) {
                    return@INetworkRequestCallback
                }
                showLoading(Loading.NONE)
                // The loading indicator is cleared only after a successful check; when
                // checkResponseSuccess fails, the callback returns before this line and the
                // blocking loader is not reset here.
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
                    // Marking the cached advert as having a sent CV before showItems lets the
                    // redraw reflect the application without reloading the advert.
                    advert?.sentCv = true
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            })
    }

    private fun onRequestCallbackClick() {
        if (!checkAuthorized(UserAction.SELLER_CALLBACK)) return

        val name = profileManager.getProfile()?.fullName.orEmpty()
        val phone = profileManager.getProfile()?.phone.orEmpty()
        event(ShowRequestCallbackDialog(name, phone))
    }

    private fun onApplyForLoanClick() {
        if (!checkAuthorized(UserAction.APPLY_FOR_LOAN)) return
        val phone = profileManager.getProfile()?.phone.orEmpty()
        // A loan application needs a confirmed phone; an empty or unconfirmed number routes to
        // confirmation first, passing whatever number is on the profile.
        if (phone.isEmpty() || profileManager.getProfile()?.phoneConfirmed != true) {
            event(ShowConfirmPhoneDialog(advertId, phone))
        } else {
            event(ShowAdvertLoanFragment(advertId))
        }
    }

    /**
     * Ignores the tap while any request is in flight, so a repeated confirm cannot send a second
     * callback request.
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

                    event(
                        ShowMessage(
                            message,
                            0,
                            R.drawable.ic_ok
                        )
                    )
                } else {
                    // Falls back to a generic error text when the server gives no message.
                    if (message.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(message)
                    }
                }
            })
    }

    private fun onPriceHistoryClick() {
        // The local copy lets the null check smart-cast the mutable property. A null history means
        // it has not been loaded yet, so this tap loads it instead of opening the dialog; an empty
        // list still opens the dialog.
        val priceHistory = priceHistory
        if (priceHistory == null) {
            loadPriceHistory()
        } else {
            val advertTitle = advert?.title.orEmpty()
            event(ShowPriceHistoryDialog(advertTitle, priceHistory))
        }
    }
}
