/*
 * Holds a seller's ad list together with its request and profile sub-models, and saves all three
 * into a PageRequest. A request that already carries ads and a page restores the list and the
 * paging; otherwise paging starts fresh. Each server result is either the first page, which also
 * refreshes the profile and replaces the ads, or a later page, which is appended. After either one
 * the paging flag and the page number advance.
 */
package ng.jiji.app.pages.seller.ads.models;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.BaseAdsModel;
import ng.jiji.app.common.entities.adlist.ListItem;

import org.json.JSONObject;

public class SellerAdsModel extends BaseAdsModel<ListItem> {
    private SellerRequestModel requestModel;
    private SellerProfileInfo profileModel;
    private int totalFound;

    public SellerAdsModel(PageRequest request) {
        super();

        final int id = request.getId();
        requestModel = new SellerRequestModel(id, request);
        profileModel = new SellerProfileInfo(id, request);

        if (request.getData() != null && !request.getData().isEmpty() && request.getPage() >= 1) {
            // restore from the saved state
            requestModel.restorePaginator(request);
            totalFound = request.getDataCount();
            setAds(parseJSONAds(request.getData()));
        } else {
            // first time
            reset();
        }
    }

    public void saveToRequest(PageRequest request) {
        // Params are replaced first so both sub-models write into one fresh object; only AdItem
        // entries are kept in the saved data.
        request.setParams(new JSONObject());

        requestModel.saveToRequest(request);
        profileModel.saveToRequest(request);

        if (ads != null) {
            request.setData(new ArrayList<>());
            for (ListItem item : ads) {
                if (item instanceof AdItem) {
                    request.getData().add(((AdItem) item).getAsJSON());
                }
            }
        } else {
            request.setData((ArrayList<JSONObject>) null);
        }
    }

    public boolean isEmpty() {
        return requestModel.isEmpty();
    }

    public void parseResult(JSONObject result) {
        List<ListItem> newAds = parseJSONAds(result.optJSONArray("results"));
        if (isFirstPage()) {
            profileModel.parseResult(result);

            setAds(newAds);

        } else {
            appendAds(newAds, true);
        }
        totalFound = result.optInt("found", 0);
        // A found count of 0 is treated as unknown, so only an empty page stops paging. With found
        // 25, paging continues after 20 ads and stops after 25.
        boolean canFetchMore = !(totalFound != 0 ? (adsCount() >= totalFound) : false);
        canFetchMore = canFetchMore && newAds.size() > 0;
        requestModel.setCanFetchMore(canFetchMore);

        // next page
        int page = requestModel.getPage();
        // The page advances on every result, so page 1 becomes 2 after the first response.
        requestModel.setPage(page + 1);
    }

    public int getTotalFound() {
        return totalFound;
    }

    private boolean isFirstPage() {
        return requestModel.getPage() <= 1;
    }

    public void reset() {
        requestModel.resetPaginator();
        totalFound = 0;
        setAds(null);
    }

    public boolean canFetchMore() {
        return requestModel.canFetchMore();
    }

    public SellerRequestModel getRequestModel() {
        return requestModel;
    }

    public SellerProfileInfo getProfileModel() {
        return profileModel;
    }
}
