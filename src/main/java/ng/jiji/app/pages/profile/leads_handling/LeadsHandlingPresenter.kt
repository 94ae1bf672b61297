/*
 * Drives a paged list of leads for one notification type and shows either new or processed leads,
 * along with counts and loading state. setInitialData restores the list, counts, next-page URL and
 * filter from a PageRequest. present shows that snapshot and then reloads from the first page, and
 * saveState writes the same fields back. Loading is guarded by isLoadingLeads and hasMoreLeads, so
 * only one page request runs at a time, and each reply appends to the shared leads list.
 * processLead opens a chat or calls the user, depending on the lead type.
 */
package ng.jiji.app.pages.profile.leads_handling

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.profile.leads.ILeadsModel
import ng.jiji.app.pages.profile.leads.LeadType
import ng.jiji.app.pages.profile.leads.LeadsHandlingItemsResponse
import ng.jiji.app.pages.profile.leads.toLeadType
import ng.jiji.app.ui.chat.ChatFragment
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ICancellable
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.intOrNull
import org.json.JSONObject
import javax.inject.Inject

class LeadsHandlingPresenter @Inject constructor(
    view: IView,
    private val model: ILeadsModel
) : BasePresenter<LeadsHandlingPresenter.IView>(view) {

    interface IView : IBasePageView {
        fun showLeadType(leadType: LeadType)

        fun showLeads(leads: List<LeadHandlingItem>)
        fun showLoadingError()
        fun showLoadingState(isLoading: Boolean)

        fun showCurrentLeadsFilter(processedOnly: Boolean)
        fun showFilterCounts(newCount: Int?, processedCount: Int?)
        fun showEmptyState(processedLeadsOnly: Boolean)

        fun restoreScrollPosition()
        fun callUser(phone: String)
    }

    /**
     * Taken from the request id; it is mapped to leadType and passed to the first-page request.
     */
    private var notificationType: Int = 0
    var leadType: LeadType? = null

    private val leads: MutableList<LeadHandlingItem> = ArrayList()
    private var newCount: Int? = null
    private var processedCount: Int? = null
    private var hasMoreLeads = true
    private var isLoadingLeads = false
    /**
     * URL of the next page from the last reply; null means the next load requests the first page
     * by type and filter.
     */
    private var nextUrl: String? = null
    private var isProcessedLeadsOnly: Boolean = false

    private var leadsLoadingTask: ICancellable? = null

    // ======================================================
    // Restoration
    // ======================================================

    fun setInitialData(request: PageRequest) {
        notificationType = request.id
        leadType = notificationType.toLeadType()

        // Leads that fail to parse are skipped, so the restored list can be shorter than the saved
        // one.
        request.data?.forEach { json ->
            LeadsHandlingItemsResponse.parseLead(json)?.let { leads.add(it) }
        }

        newCount = request.params?.intOrNull("new_count")
        processedCount = request.params?.intOrNull("processed_count")
        nextUrl = request.extraUrl

        hasMoreLeads = request.canFetchMore()
        // Only the exact string "processed" selects the processed filter; null or any other value
        // means new leads.
        isProcessedLeadsOnly = "processed" == request.extra
    }

    fun present() {
        view?.run {
            showLeads(leads)

            if (leads.isNotEmpty()) {
                restoreScrollPosition()
            }

            showFilterCounts(newCount, processedCount)
            showCurrentLeadsFilter(isProcessedLeadsOnly)
            leadType?.let { showLeadType(it) }
        }

        // The reload clears the restored list without pushing it to the view, so the restored rows
        // stay visible until the first page arrives.
        reloadLeadHandlingItems()
    }

    fun reloadLeadHandlingItems(showIntermediateEmptyState: Boolean = false) {
        // Cleared before the old task is cancelled so that loadMoreLeadHandlingItems below is not
        // blocked by the previous request.
        isLoadingLeads = false
        if (leadsLoadingTask != null) {
            try {
                leadsLoadingTask!!.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        leads.clear()
        hasMoreLeads = true
        nextUrl = null
        if (showIntermediateEmptyState) {
            view?.showLeads(leads)
        }
        loadMoreLeadHandlingItems()
    }

    fun loadMoreLeadHandlingItems() {
        // Calls made while a page is in flight or after the last page do nothing, so repeated
        // scroll triggers start at most one request.
        if (!isLoadingLeads && hasMoreLeads) {
            val callback =
                INetworkRequestCallback<LeadsHandlingItemsResponse> { response ->
                    isLoadingLeads = false
                    // When the page is finishing, the reply is dropped, but only after the loading
                    // flag has been cleared.
                    if (isFinishing) return@INetworkRequestCallback
                    view?.showLoadingState(false)

                    if (response.status == Status.S_ERROR) {
                        view?.showLoadingError()
                    } else {
                        // A true result means the base presenter has dealt with this status, and
                        // the result body is not read.
                        if (handleError(response.status, response.errorBody)) return@INetworkRequestCallback
                        nextUrl = response.result.nextUrl
                        // A null or empty nextUrl marks the last page.
                        hasMoreLeads = !nextUrl.isNullOrEmpty()
                        leads.addAll(response.result.leads)
                        view.showLeads(leads)

                        if (!hasMoreLeads) {
                            // Once every page is in, the list size is the exact count for the
                            // current filter, and the other filter's count is derived from the old
                            // total. Example: new 5 and processed 3 give a total of 8; if the
                            // processed filter then loads 4 leads, processed becomes 4 and new
                            // becomes 4. If either old count was null, only the current filter's
                            // count is set.
                            val totalCount = if (processedCount != null && newCount != null)
                                processedCount!! + newCount!!
                            else
                                null
                            val thisRequestCount = leads.size

                            if (isProcessedLeadsOnly) {
                                processedCount = thisRequestCount
                                totalCount?.let { newCount = it - thisRequestCount }
                            } else {
                                newCount = thisRequestCount
                                totalCount?.let { processedCount = it - thisRequestCount }
                            }
                            view?.showFilterCounts(newCount, processedCount)
                        }

                        if (leads.isEmpty()) {
                            view.showEmptyState(isProcessedLeadsOnly)
                        }
                    }
                }
            isLoadingLeads = true
            view?.showLoadingState(true)
            // A stored next-page URL continues paging; otherwise the first page is requested by
            // notification type and filter.
            leadsLoadingTask = if (nextUrl != null) {
                model.loadMoreRemoteLeadsByType(nextUrl!!, callback)
            } else {
                model.loadRemoteLeadsByType(notificationType, isProcessedLeadsOnly, callback)
            }
        }
    }

    // ======================================================
    // Lifecycle
    // ======================================================

    fun saveState(request: PageRequest) {
        // Mirrors setInitialData field by field, and putOpt skips a count that is null.
        request.id = notificationType
        val leadsJson = ArrayList<JSONObject>(leads.size)
        for (item in leads) {
            leadsJson.add(LeadsHandlingItemsResponse.toJSON(item))
        }
        request.data = leadsJson
        request.extraUrl = nextUrl
        request.setCanFetchMore(hasMoreLeads)
        if (isProcessedLeadsOnly) {
            request.extra = "processed"
        } else {
            request.extra = null
        }
        if (request.params == null)
            request.params = JSONObject()
        request.params!!
            .putOpt("new_count", newCount)
            .putOpt("processed_count", processedCount)
    }

    fun processLead(lead: LeadHandlingItem) {
        val leadType = lead.lead.type

        when (leadType) {
            LeadType.START_CHAT, LeadType.SAVE_AD_TO_FAV, LeadType.PHONE_VIEW -> {
                // Opening a chat needs both an advert id and a user id; without either, the tap
                // does nothing.
                val advertId = lead.advert?.advertId ?: return
                val userId = lead.user?.userId ?: return
                val userName: String =
                    "${lead.user?.firstName ?: ""} ${lead.user?.lastName ?: ""}".trim()
                view?.open(ChatFragment.makePageRequest(
                    advertId, userId, userName,
                    lead.user?.avatarUrl, lead.advert?.title, null,
                    lead.advert?.imgUrl
                ))
            }

            LeadType.CALLBACK_REQUEST -> {
                // Only in the new-leads view is the notification reported as processed, with an
                // empty callback, and the list is not reloaded afterwards.
                if (!isProcessedLeadsOnly) {
                    lead.lead.notificationId?.let { notificationId ->
                        model.processLeads(longArrayOf(notificationId)) { }
                    }
                }
                // 0 is logged as the advert id when the lead has no advert; without a phone
                // number, nothing is logged or dialed.
                val advId = lead.advert?.advertId ?: 0L
                lead.user?.phoneNumber?.let {
                    JijiApp.app()
                        .getEventsManager()
                        .log(Event.ShowRequestedCallbackContact(advId))
                    view?.callUser(it)
                }
            }

            else -> {}
        }
    }

    /**
     * The empty list is shown at once, so rows from the old filter do not stay on screen while the
     * new filter loads.
     */
    fun applyFilter(isProcessedOnly: Boolean) {
        isProcessedLeadsOnly = isProcessedOnly
        view?.showCurrentLeadsFilter(isProcessedOnly)
        reloadLeadHandlingItems(
            showIntermediateEmptyState = true
        )
    }
}
