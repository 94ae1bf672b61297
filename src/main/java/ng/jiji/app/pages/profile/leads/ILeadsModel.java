/*
 * Combines the gateway's network calls, which it mirrors one for one, with local storage. Adverts
 * make a round trip through JSON objects that a page keeps in its request, and lead counts are
 * kept on the device. Remote methods return an ICancellable and answer through the callback; local
 * ones return at once.
 */
package ng.jiji.app.pages.profile.leads;

import java.util.Collection;
import java.util.List;

import ng.jiji.bl_entities.response.BaseActionApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

/**
 * What the leads pages ask for: the remote calls of the gateway, and the adverts and counts kept
 * in page requests and on the device.
 */
public interface ILeadsModel {

    ICancellable loadRemoteLeadsInfo(INetworkRequestCallback<LeadsInfoResponse> callback);

    ICancellable loadRemoteAdverts(INetworkRequestCallback<LeadAdvertsResponse> callback);

    ICancellable loadMoreRemoteAdverts(String nextUrl, INetworkRequestCallback<LeadAdvertsResponse> callback);

    ICancellable searchRemoteAdverts(String searchText, INetworkRequestCallback<LeadAdvertsResponse> callback);

    /**
     * Rebuilds adverts from JSON objects produced by saveLocalAdverts.
     */
    Collection<LeadAdvertInfo> loadLocalAdverts(List<JSONObject> data);

    /**
     * Turns adverts into JSON objects for the page's request, which is the input loadLocalAdverts
     * later expects.
     */
    List<JSONObject> saveLocalAdverts(List<LeadAdvertInfo> ads);

    /**
     * Returns the last counts saved with saveLocalStats, so they can be shown before the network
     * answers.
     */
    ProfileLeadsStats loadLocalStats();

    void saveLocalStats(ProfileLeadsStats stats);

    ICancellable loadRemoteAdvertLeads(long advertId, boolean processedOnly,
                                       INetworkRequestCallback<AdvertLeadsResponse> callback);

    ICancellable loadMoreRemoteAdvertLeads(String nextUrl, INetworkRequestCallback<AdvertLeadsResponse> callback);

    ICancellable loadRemoteLeadsByType(int type, boolean processedOnly,
                                       INetworkRequestCallback<LeadsHandlingItemsResponse> callback);

    ICancellable loadMoreRemoteLeadsByType(String nextUrl,
                                           INetworkRequestCallback<LeadsHandlingItemsResponse> callback);

    ICancellable processLeads(long[] notificationIds, INetworkRequestCallback<BaseActionApiResponse> callback);
}
