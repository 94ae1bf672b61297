/*
 * Declares the network calls behind the leads pages. Each call sends its answer to the given
 * callback and returns an ICancellable that stops it. Lists come in pages: a first call fetches
 * page one, and the matching next-URL call fetches each later page.
 */
package ng.jiji.app.pages.profile.leads;

import ng.jiji.bl_entities.response.BaseActionApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.interfaces.ICancellable;

/**
 * The leads API: counts by kind, the adverts with leads (all, by search text, next pages), the
 * leads of one advert or of one kind (new or processed), and marking leads processed. Each call
 * can be cancelled through what it returns.
 */
public interface ILeadsGateway {

    ICancellable loadLeadsInfo(INetworkRequestCallback<LeadsInfoResponse> callback);

    ICancellable loadAdverts(INetworkRequestCallback<LeadAdvertsResponse> callback);

    /**
     * nextUrl is the next-page link from the previous LeadAdvertsResponse.
     */
    ICancellable loadAdverts(String nextUrl, INetworkRequestCallback<LeadAdvertsResponse> callback);

    ICancellable searchAdverts(String searchText, INetworkRequestCallback<LeadAdvertsResponse> callback);

    /**
     * processedOnly picks processed leads instead of new ones.
     */
    ICancellable loadAdvertLeads(long advertId, boolean processedOnly,
                                 INetworkRequestCallback<AdvertLeadsResponse> callback);

    ICancellable loadMoreAdvertLeads(String nextUrl, INetworkRequestCallback<AdvertLeadsResponse> callback);

    ICancellable loadLeadsByType(int type, boolean processedOnly,
                                 INetworkRequestCallback<LeadsHandlingItemsResponse> callback);

    ICancellable loadMoreLeadsByType(String nextUrl, INetworkRequestCallback<LeadsHandlingItemsResponse> callback);

    /**
     * Takes plain long ids, so a lead's nullable notificationId has to be checked for null before
     * it goes in.
     */
    ICancellable processLeads(long[] notificationIds, INetworkRequestCallback<BaseActionApiResponse> callback);
}
