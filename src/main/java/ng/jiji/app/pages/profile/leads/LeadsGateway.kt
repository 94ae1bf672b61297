/*
 * Sends the leads API requests through the injected IApiHttpService. Each method builds an
 * HttpObjectRequest with a parser that turns the body into the matching response type, then sets
 * the URL and HTTP method. It then starts the request on apiService with the caller's callback and
 * returns the ICancellable for it. The first-page methods build their URLs through URL helpers.
 * The "more" variants take a nextUrl from an earlier response and use it unchanged, so they must
 * be called only after the matching first-page request has delivered it. processLeads is the only
 * POST.
 */
package ng.jiji.app.pages.profile.leads

import javax.inject.Inject

import ng.jiji.app.api.BaseActionApiResponseParser
import ng.jiji.app.api.URL
import ng.jiji.bl_entities.response.BaseActionApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.utils.collections.Maps
import ng.jiji.utils.interfaces.ICancellable
import ng.jiji.utils.json.JSON

import org.json.JSONObject

class LeadsGateway @Inject constructor(private val apiService: IApiHttpService)
    : ILeadsGateway {

    override fun loadLeadsInfo(callback: INetworkRequestCallback<LeadsInfoResponse>): ICancellable {
        // JSONObject(body) throws JSONException when the body is not a JSON object; how that
        // reaches the callback is up to HttpObjectRequest.
        return HttpObjectRequest.withCustomParser({ body, _ ->
                LeadsInfoResponse(JSONObject(body)) })
            .url(URL.LEADS_INFO())
            .get()
            .start(apiService, callback)
    }

    override fun loadAdverts(callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable {
        // Passes a null parameter map here, while searchAdverts passes one holding "query".
        return HttpObjectRequest.withCustomParser({ body, _ ->
                LeadAdvertsResponse(JSONObject(body)) })
            .url(URL.LEAD_ADVERTS(null))
            .get()
            .start(apiService, callback)
    }

    /**
     * nextUrl is the value from LeadAdvertsResponse.nextUrl and is requested unchanged, so it
     * carries any search query the first page had.
     */
    override fun loadAdverts(nextUrl: String, callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable {
        return HttpObjectRequest.withCustomParser({ body, _ ->
                LeadAdvertsResponse(JSONObject(body)) })
            .url(nextUrl)
            .get()
            .start(apiService, callback)
    }

    /**
     * Search results parse the same way as the plain list, so their pages continue through the
     * nextUrl overload.
     */
    override fun searchAdverts(searchText: String, callback: INetworkRequestCallback<LeadAdvertsResponse>): ICancellable {
        return HttpObjectRequest.withCustomParser({ body, _ ->
                LeadAdvertsResponse(JSONObject(body)) })
            .url(URL.LEAD_ADVERTS(Maps.newHashMap("query", searchText)))
            .get()
            .start(apiService, callback)
    }

    /**
     * processedOnly is only passed on to URL.ADVERT_LEADS, which builds the query for it.
     */
    override fun loadAdvertLeads(advertId: Long, processedOnly: Boolean,
                        callback: INetworkRequestCallback<AdvertLeadsResponse>): ICancellable {
        return HttpObjectRequest.withCustomParser({ body, _ ->
                AdvertLeadsResponse(JSONObject(body)) })
            .url(URL.ADVERT_LEADS(advertId, processedOnly))
            .get()
            .start(apiService, callback)
    }

    /**
     * Continues a list started by loadAdvertLeads, using AdvertLeadsResponse.nextUrl.
     */
    override fun loadMoreAdvertLeads(nextUrl: String,
                            callback: INetworkRequestCallback<AdvertLeadsResponse>): ICancellable {
        return HttpObjectRequest.withCustomParser({ body, _ ->
                AdvertLeadsResponse(JSONObject(body)) })
            .url(nextUrl)
            .get()
            .start(apiService, callback)
    }

    /**
     * type is a raw int code handed to URL.LEADS_BY_TYPE, not a LeadType value.
     */
    override fun loadLeadsByType(type: Int, processedOnly: Boolean,
                        callback: INetworkRequestCallback<LeadsHandlingItemsResponse>): ICancellable {
        return HttpObjectRequest.withCustomParser({ body, _ ->
                LeadsHandlingItemsResponse(JSONObject(body)) })
            .url(URL.LEADS_BY_TYPE(type, processedOnly))
            .get()
            .start(apiService, callback)
    }

    /**
     * Continues a list started by loadLeadsByType, using the nextUrl that the previous page
     * returned.
     */
    override fun loadMoreLeadsByType(nextUrl: String,
                            callback: INetworkRequestCallback<LeadsHandlingItemsResponse>): ICancellable {
        return HttpObjectRequest.withCustomParser({ body, _ ->
                LeadsHandlingItemsResponse(JSONObject(body)) })
            .url(nextUrl)
            .get()
            .start(apiService, callback)
    }

    /**
     * Sends the ids as a JSON array under "notifications_ids" in the POST body;
     * BaseActionApiResponseParser reads the reply.
     */
    override fun processLeads(notificationIds: LongArray,
                     callback: INetworkRequestCallback<BaseActionApiResponse>): ICancellable {
        return HttpObjectRequest.withCustomParser(BaseActionApiResponseParser())
            .url(URL.PROCESS_LEADS())
            .post(JSONObject().put("notifications_ids", JSON.fromLongArray(notificationIds)))
            .start(apiService, callback)
    }

}
