/*
 * Backs the leads screens by handing network calls to the injected gateway and reading or writing
 * the leads stats through the injected cache. Each remote method returns the gateway's cancellable
 * handle unchanged, so callers can cancel an in-flight request. The leads info load is the only
 * one that touches the cache on its own: it stores the stats before the caller sees the result.
 * Paging methods pass their next-page URL through fixApiHost first. The local advert methods
 * convert between LeadAdvertInfo and JSONObject through LeadAdvertsResponse, so any stored list
 * must use the same JSON shape.
 */
package ng.jiji.app.pages.profile.leads

import javax.inject.Inject

import ng.jiji.app.net.ApiPrefs
import ng.jiji.bl_entities.response.BaseActionApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ICancellable

import org.json.JSONObject

class LeadsModel @Inject constructor(
    private val gateway: ILeadsGateway,
    private val cache: ILeadsCache,
) : ILeadsModel {

    override fun loadRemoteLeadsInfo(callback: INetworkRequestCallback<LeadsInfoResponse>):
            ICancellable? {
        // The gateway callback is wrapped so that a successful response has its leadsStats written
        // to the cache first. The original callback then gets the same result whether or not it
        // succeeded, so a failure leaves the old cached stats in place.
        return gateway.loadLeadsInfo { result ->
            if (result.isSuccess) {
                cache.saveStats(result.result.leadsStats)
            }
            callback.onResult(result)
        }
    }

    override fun loadRemoteAdverts(callback: INetworkRequestCallback<LeadAdvertsResponse>):
            ICancellable? {
        return gateway.loadAdverts(callback)
    }

    override fun loadMoreRemoteAdverts(
        nextUrl: String,
        callback: INetworkRequestCallback<LeadAdvertsResponse>
    ): ICancellable? {
        // The search and first-page calls pass no URL, so only the next-page links coming back
        // from the server are normalised.
        return gateway.loadAdverts(nextUrl.fixApiHost(), callback)
    }

    override fun searchRemoteAdverts(
        searchText: String,
        callback: INetworkRequestCallback<LeadAdvertsResponse>
    ): ICancellable? {
        return gateway.searchAdverts(searchText, callback)
    }

    override fun loadLocalAdverts(data: List<JSONObject>?): Collection<LeadAdvertInfo> {
        // A null list yields an empty list rather than null. Each element is parsed on its own, so
        // the output keeps the input order and count.
        return data?.map { LeadAdvertsResponse.parseLeadAdvert(it) } ?: listOf()
    }

    override fun saveLocalAdverts(ads: List<LeadAdvertInfo>): List<JSONObject> {
        return ads.map { LeadAdvertsResponse.toJSON(it) }
    }

    override fun loadLocalStats(): ProfileLeadsStats? {
        return cache.loadStats()
    }

    override fun saveLocalStats(stats: ProfileLeadsStats) {
        cache.saveStats(stats)
    }

    override fun loadRemoteAdvertLeads(
        advertId: Long,
        processedOnly: Boolean,
        callback: INetworkRequestCallback<AdvertLeadsResponse>
    ): ICancellable? {
        return gateway.loadAdvertLeads(advertId, processedOnly, callback)
    }

    override fun loadMoreRemoteAdvertLeads(
        nextUrl: String,
        callback: INetworkRequestCallback<AdvertLeadsResponse>
    ): ICancellable? {
        return gateway.loadMoreAdvertLeads(nextUrl.fixApiHost(), callback)
    }

    override fun loadRemoteLeadsByType(
        type: Int,
        processedOnly: Boolean,
        callback: INetworkRequestCallback<LeadsHandlingItemsResponse>
    ): ICancellable? {
        return gateway.loadLeadsByType(type, processedOnly, callback)
    }

    override fun loadMoreRemoteLeadsByType(
        nextUrl: String,
        callback: INetworkRequestCallback<LeadsHandlingItemsResponse>
    ): ICancellable? {
        return gateway.loadMoreLeadsByType(nextUrl.fixApiHost(), callback)
    }

    override fun processLeads(
        notificationIds: LongArray,
        callback: INetworkRequestCallback<BaseActionApiResponse?>
    ): ICancellable? {
        return gateway.processLeads(notificationIds, callback)
    }

    // Relative paths are resolved against the API host
    private fun String.fixApiHost(): String {
        return if (!startsWith("http")) ApiPrefs.API_HOST + this else this
    }
}
