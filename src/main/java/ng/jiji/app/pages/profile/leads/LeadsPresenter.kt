/*
 * Drives a leads page by first restoring adverts and paging state from a saved PageRequest,
 * showing cached stats and adverts, and then fetching fresh stats and a fresh first page of
 * adverts from the model. The paging fields (nextUrl, hasMoreAdverts, isLoadingAdverts,
 * advertsLoadTask) are shared by reloadAdverts and loadMoreAdverts. reloadAdverts resets them and
 * cancels any in-flight task before loading again. saveState writes back the same fields that
 * setInitialData reads, so the pair restores the list. Search text filters the loaded adverts
 * locally, then reloads from the server either at once or after a one-second debounce.
 */
package ng.jiji.app.pages.profile.leads

import java.util.ArrayList

import javax.inject.Inject

import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.profile.notifications.NotificationConstants
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ICancellable
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.texts.Strings

import org.json.JSONObject

class LeadsPresenter @Inject constructor(
    view: IView,
    private val model: ILeadsModel
) : BasePresenter<LeadsPresenter.IView>(view) {

    interface IView : IBasePageView {
        fun showLeadsInfo(stats: ProfileLeadsStats, animated: Boolean = true)
        fun showLeadAdverts(leadAdverts: List<LeadAdvertInfo>, highlight: String?)
        fun showLoadingState(isLoading: Boolean)
        fun showLoadingError()
        fun restoreScrollPosition()
    }

    // region private vars
    private val leadAdverts = ArrayList<LeadAdvertInfo>()

    /**
     * A null value means the next load starts from the first page, using search or the plain list;
     * otherwise it continues from this URL.
     */
    private var nextUrl: String? = null
    private var searchText: String? = null
    private var hasMoreAdverts = true
    /**
     * Prevents overlapping page loads; it is cleared in the response callback and by
     * reloadAdverts.
     */
    private var isLoadingAdverts = false
    private var advertsLoadTask: ICancellable? = null
    // endregion

    fun setInitialData(request: PageRequest) {
        // Call this before present, which displays whatever is restored here.
        leadAdverts.addAll(model.loadLocalAdverts(request.data))
        hasMoreAdverts = request.canFetchMore()
        nextUrl = request.extraUrl
        searchText = request.extra
    }

    fun present() {
        model.loadLocalStats()?.let {
            view?.showLeadsInfo(it, false)
        }
        view?.showLeadAdverts(leadAdverts, searchText)
        if (leadAdverts.isNotEmpty()) {
            view?.restoreScrollPosition()
        }
        // Cached content is shown first, then both remote loads start; reloadAdverts clears the
        // restored list so the fresh first page replaces it.
        loadLeadsStats()
        reloadAdverts()
    }

    fun reloadAdverts() {
        nextUrl = null
        leadAdverts.clear()
        hasMoreAdverts = true
        try {
            // A failing cancel is only logged, so the reset still completes.
            advertsLoadTask?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        advertsLoadTask = null
        // Without this reset, loadMoreAdverts would return early because the cancelled request
        // never cleared the flag.
        isLoadingAdverts = false
        loadMoreAdverts()
    }

    fun loadMoreAdverts() {
        if (!hasMoreAdverts || isLoadingAdverts) {
            return
        }
        isLoadingAdverts = true
        view?.showLoadingState(true)
        val callback = INetworkRequestCallback<LeadAdvertsResponse> { response ->
            run {
                // Cleared before the isFinishing check so the flag never stays set after a
                // response.
                isLoadingAdverts = false
                if (isFinishing()) {
                    return@INetworkRequestCallback
                }
                view?.showLoadingState(false)
                if (handleError(response.status, response.errorBody)) {
                    return@INetworkRequestCallback
                }
                val adverts = (response.result as LeadAdvertsResponse)
                nextUrl = adverts.nextUrl
                // A null or empty next URL ends paging, and any later loadMoreAdverts call returns
                // immediately.
                hasMoreAdverts = !nextUrl.isNullOrEmpty()
                leadAdverts.addAll(adverts.adverts)
                view?.showLeadAdverts(leadAdverts, searchText)
            }
        }
        // Picks the endpoint: the continuation URL if there is one, otherwise search when
        // searchText is set, otherwise the default list.
        nextUrl?.let {
            advertsLoadTask = model.loadMoreRemoteAdverts(it, callback)
        } ?: run {
            searchText?.let {
                advertsLoadTask = model.searchRemoteAdverts(it, callback)
            } ?: run {
                advertsLoadTask = model.loadRemoteAdverts(callback)
            }
        }
    }

    fun loadLeadsStats() {
        model.loadRemoteLeadsInfo(
            INetworkRequestCallback<LeadsInfoResponse> { response ->
                run {
                    if (handleError(response.status, response.errorBody)) {
                        return@INetworkRequestCallback
                    }
                    val stats = (response.result as LeadsInfoResponse).leadsStats
                    view?.showLeadsInfo(stats)
                }
            }
        )
    }

    fun saveState(request: PageRequest) {
        request.data = model.saveLocalAdverts(leadAdverts)
        request.setCanFetchMore(hasMoreAdverts)
        request.extraUrl = nextUrl
        request.extra = searchText
    }

    override fun handleError(status: Status?, errorBody: JSONObject?): Boolean {
        // S_ERROR is consumed here and shows an error only while the page is alive; any other
        // status goes to the base handler.
        if (status == Status.S_ERROR) {
            if (!isFinishing()) {
                view?.showLoadingError()
            }
            return true
        }
        return super.handleError(status, errorBody)
    }

    fun applySearchFilter(s: String?, delayed: Boolean = false) {
        // A blank query is stored as null, so it never selects the search endpoint.
        searchText = if (s.isNullOrBlank()) { null } else { s }
        // The case-insensitive local filter gives instant feedback: s "car" keeps a title like
        // "Used Car".
        val adverts = if (s == null) {
            leadAdverts
        } else {
            leadAdverts.filter { advert ->
                advert.advertTitle.contains(s, true)
            }
        }
        view?.showLeadAdverts(adverts, searchText)
        if (delayed) {
            // Debounce: after one second, the non-delayed path runs only if Strings.compare still
            // matches the current searchText to s. Typing in the meantime therefore skips the
            // stale reload.
            handler.postDelayed(
                {
                    if (!isFinishing() && Strings.compare(searchText, s, true)) {
                        applySearchFilter(searchText, false)
                    }
                },
                1000L
            )
        } else {
            // Starts a server reload; because nextUrl was reset to null, a non-null searchText
            // selects the search endpoint.
            reloadAdverts()
        }
    }

    fun openLeadByType(leadType: LeadType, leadStats: LeadStats?) {
        // Processed is derived as total minus new, so total 10 and new 3 give processed 7; with no
        // stats the extra is null.
        val extra = leadStats?.let {
            JSONObject()
                    .put("new_count", leadStats.newCount)
                    .put("processed_count", leadStats.totalCount - leadStats.newCount)
        }
        val request = when(leadType) {
            LeadType.START_CHAT -> ChatsFragment.makePageRequest()
            LeadType.PHONE_VIEW -> RequestBuilder.makeLeadsByType(NotificationConstants.CV_TO_MY_ADS, extra)
            LeadType.CALLBACK_REQUEST -> RequestBuilder.makeLeadsByType(NotificationConstants.REQUEST_TO_CALL_BACK, extra)
            LeadType.SAVE_AD_TO_FAV -> RequestBuilder.makeLeadsByType(NotificationConstants.ADVERT_ADDED_TO_FAV, extra)
        }
        view?.open(request)
    }
}
