/*
 * Shows the leads for one advert and loads them page by page from the network. setInitialData
 * restores the advert, cached leads, next-page URL and filter from a PageRequest, and saveState
 * writes the same fields back into the same slots. present shows the restored list and then
 * reloads from scratch. All fetching goes through loadMoreAdvertLeads, guarded by isLoadingLeads
 * and hasMoreLeads: the first page is requested by advert id and filter, and later pages by the
 * nextUrl from the previous response. processLead opens a chat or dials the user, depending on the
 * lead type.
 */
package ng.jiji.app.pages.profile.leads_advert

import javax.inject.Inject
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.profile.leads.AdvertLeadsResponse
import ng.jiji.app.pages.profile.leads.ILeadsModel
import ng.jiji.app.pages.profile.leads.LeadAdvertInfo
import ng.jiji.app.pages.profile.leads.LeadAdvertsResponse
import ng.jiji.app.pages.profile.leads.LeadType
import ng.jiji.app.ui.chat.ChatFragment
import ng.jiji.bl_entities.response.BaseActionApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.interfaces.ICancellable
import ng.jiji.utils.interfaces.Status

class AdvertLeadsPresenter @Inject constructor(
        view: IView,
        private val model: ILeadsModel
): BasePresenter<AdvertLeadsPresenter.IView>(view) {

    /**
     * Required for any load: while null, loadMoreAdvertLeads does nothing.
     */
    var ad: LeadAdvertInfo? = null
    /**
     * Blocks overlapping requests; cleared in the callback and on reload.
     */
    private var isLoadingLeads = false
    private var isProcessedLeadsOnly = false
    private var leadsLoadingTask: ICancellable? = null
    /**
     * Null means the next request fetches the first page by advert id; otherwise it holds the URL
     * of the following page.
     */
    private var nextUrl: String? = null
    private var hasMoreLeads = true
    private val leads = mutableListOf<AdvertLeadItem>()


    /**
     * Must run before present; lead entries that fail to parse (null) are skipped.
     */
    fun setInitialData(request: PageRequest) {
        val params = request.params
        if (params != null) {
            ad = LeadAdvertsResponse.parseLeadAdvert(params)
        }
        val data = request.data
        if (data != null) {
            val loadedLeads = arrayListOf<AdvertLeadItem>()
            for (objectJson in data) {
                val lead = AdvertLeadsResponse.parseAdvertLead((objectJson))
                if (lead != null) {
                    loadedLeads.add(lead)
                }
            }
            leads.addAll(loadedLeads)
        }

        nextUrl = request.extraUrl
        hasMoreLeads = request.canFetchMore()
        // The filter is kept as the string "processed" in request.extra, and any other value means
        // new leads; saveState writes the same form.
        isProcessedLeadsOnly = "processed" == request.extra
    }

    /**
     * Cached leads are shown first so the list isn't blank, then reloadAdvertLeads clears them and
     * fetches fresh data.
     */
    fun present() {
        view?.showLeads(leads)
        if (leads.isNotEmpty()) {
            view?.restoreScrollPosition()
        }
        view?.showCurrentLeadsFilter(isProcessedLeadsOnly)
        view?.showAdvertInfo(ad)
        reloadAdvertLeads()
    }

    /**
     * Resets paging so the next request starts at the first page; an exception from cancelling is
     * printed and swallowed so the reload still runs.
     */
    fun reloadAdvertLeads(showIntermediateEmptyState: Boolean = false) {
        hasMoreLeads = true
        nextUrl = null
        isLoadingLeads = false
        leads.clear()
        try { leadsLoadingTask?.cancel() } catch (ignored: Exception) { ignored.printStackTrace() }

        // Used by applyFilter so the previous filter's leads disappear before the new page
        // arrives.
        if (showIntermediateEmptyState) {
            view?.showLeads(leads)
        }
        loadMoreAdvertLeads()
    }

    fun loadMoreAdvertLeads() {
        // Ignored while a request is in flight or after the last page.
        if (!isLoadingLeads && hasMoreLeads) {
            val advert = ad
            if (advert != null) {
                val adId = advert.advertId
                isLoadingLeads = true
                view?.showLoadingState(true)

                val callback = INetworkRequestCallback<AdvertLeadsResponse> { response: NetworkResponse<*> ->
                    isLoadingLeads = false
                    // When the view is finishing, only the loading flag is reset and the view is
                    // left alone.
                    if (isFinishing) {
                        return@INetworkRequestCallback
                    }

                    view?.showLoadingState(false)
                    // A network-level error shows the retry state; other error statuses are passed
                    // to handleError.
                    if (response.status == Status.S_ERROR) {
                        view?.showLoadingError()
                        return@INetworkRequestCallback
                    }
                    if (handleError(response.status, response.errorBody)) {
                        return@INetworkRequestCallback
                    }

                    nextUrl = (response.result as AdvertLeadsResponse).nextUrl
                    // For example, a response with nextUrl "" sets hasMoreLeads to false, so
                    // scrolling to the end stops fetching.
                    hasMoreLeads = !nextUrl.isNullOrEmpty()
                    leads.addAll((response.result as AdvertLeadsResponse).leads)
                    view!!.showLeads(leads)
                    // The accumulated list is empty only if the first page returned nothing.
                    if (leads.isEmpty()) {
                        view!!.showEmptyState(isProcessedLeadsOnly)
                    }
                }

                // A local copy of the field allows the null check; non-null continues paging, null
                // requests the first page.
                val nextUrl = nextUrl
                if (nextUrl != null) {
                    leadsLoadingTask = model.loadMoreRemoteAdvertLeads(nextUrl, callback)
                } else {
                    leadsLoadingTask = model.loadRemoteAdvertLeads(adId, isProcessedLeadsOnly, callback)
                }
            }
        }
    }

    fun saveState(request: PageRequest) {
        request.params = if (ad != null) LeadAdvertsResponse.toJSON(ad!!) else null
        request.data = leads.map { lead -> AdvertLeadsResponse.toJSON(lead) }
        request.extraUrl = nextUrl
        request.setCanFetchMore(hasMoreLeads)
        request.extra = if (isProcessedLeadsOnly) "processed" else null
    }

    fun processLead(lead: AdvertLeadItem) {
        when (lead.type) {
            LeadType.START_CHAT, LeadType.SAVE_AD_TO_FAV, LeadType.PHONE_VIEW -> {
                val advert = ad
                if (advert != null) {
                    val adId = advert.advertId
                    val userName = (lead.user.firstName ?: "") + " " + (lead.user.lastName ?: "")
                    view?.let {
                        it.open(ChatFragment.makePageRequest(adId, lead.user.userId, userName.trim(), lead.user.avatarUrl, ad?.advertTitle, ad?.advertPrice, ad?.advertImageUrl))
                    }
                }
            }
            // In the new-leads view, the lead is marked processed with a fire-and-forget request
            // before dialing; its response is ignored.
            LeadType.CALLBACK_REQUEST -> {
                if (!isProcessedLeadsOnly) {
                    val id = lead.notificationId
                    if (id != null) {
                        model.processLeads(longArrayOf(id.toLong())) {_: NetworkResponse<BaseActionApiResponse> -> }
                    }
                }

                // Falls back to 0 when no advert is set; the event is still logged.
                val advertId = ad?.advertId ?: 0L
                val phone = lead.user.phoneNumber
                // Without a phone, nothing is logged or dialed, although the processed mark has
                // already been sent.
                if (phone == null) {
                    return
                }
                JijiApp.app().eventsManager.log(Event.ShowRequestedCallbackContact(advertId))

                view?.callUser(phone)
            }
            else -> {
                /* do nothing */
            }
        }
    }

    /**
     * Updates the switch right away and reloads with an intermediate empty list.
     */
    fun applyFilter(isProcessedOnly: Boolean) {
        isProcessedLeadsOnly = isProcessedOnly
        view?.showCurrentLeadsFilter(isProcessedOnly)
        reloadAdvertLeads(true)
    }


    interface IView: IBasePageView {
        fun showLeads(leads: List<AdvertLeadItem>)
        fun showLoadingState(isLoading: Boolean)
        fun showLoadingError()
        fun showEmptyState(processedLeads: Boolean)
        fun showAdvertInfo(ad: LeadAdvertInfo?)
        fun showCurrentLeadsFilter(processedOnly: Boolean)
        fun callUser(phoneNumber: String)
        fun restoreScrollPosition()
    }
}
