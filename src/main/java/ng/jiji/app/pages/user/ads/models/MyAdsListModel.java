/*
 * Keeps the paged state of the user's ad list for one section: the items loaded so far, the
 * current page, the total found and whether more pages can be fetched. The state is restored from
 * a PageRequest with initWithRequest, grown with appendAds as pages arrive, and written back with
 * saveToRequest for later restore. Splitter rows are built from "also_text" entries when parsing
 * but are not written back, since saving keeps only editable ad items.
 */
package ng.jiji.app.pages.user.ads.models;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdEditableItem;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class MyAdsListModel {

    public int page = 1;
    public List<ListItem> ads; //list of AdEditableItem + ListItem.SPLITTER
    public boolean canFetchMore = true;
    public int totalFound = -1;

    private String section; //active / draft / moderation / inactive

    public void reset() {
        totalFound = -1;
        page = 1;
        ads = null;
        canFetchMore = true;
    }

    public String section() {
        return section;
    }

    /**
     * Null or any unknown value falls back to the active section, so once set, section() returns
     * one of the four AdsSection keys.
     */
    public void setSection(String section) {
        if (section == null) {
            this.section = AdsSection.ACTIVE;
        } else {
            switch (section) {
                case AdsSection.ACTIVE:
                case AdsSection.DRAFT:
                case AdsSection.MODERATION:
                case AdsSection.INACTIVE: {
                    this.section = section;
                    break;
                }
                default:
                    this.section = AdsSection.ACTIVE;
            }
        }
    }

    public void initWithRequest(PageRequest request) {
        setSection(request.getExtra());
        // No saved items means a fresh start, so paging resets rather than keeping old counts.
        if (request.getData() == null || request.getData().isEmpty()) {
            reset();
        } else {
            totalFound = request.getDataCount();
            page = request.getPage();
            // A saved page below 1 is raised to 1.
            if (page < 1) page = 1;
            ads = parseAds(request.getData());
            canFetchMore = request.canFetchMore();
        }
    }

    private List<ListItem> parseAds(List<JSONObject> list) {
        List<ListItem> parsed = new ArrayList<>();
        if (list != null) {
            int adNumber = 0;
            for (JSONObject jsonObject : list) {
                // Splitter entries do not advance adNumber, so ads are numbered without gaps; e.g.
                // ad, splitter, ad gives numbers 1 and 2.
                if (jsonObject.has("also_text")) {
                    parsed.add(new ListItem(ListItem.Type.SPLITTER, JSON.optString(jsonObject, "also_text", "")));
                } else {
                    adNumber++;
                    parsed.add(new AdEditableItem(jsonObject, adNumber));
                }
            }
        }
        return parsed;
    }

    public void saveToRequest(PageRequest request) {
        request.setExtra(section);
        // An empty list saves the same defaults that reset() sets.
        if (ads == null || ads.isEmpty()) {
            request.setData((List<JSONObject>) null);
            request.setDataCount(-1);
            request.setPage(1);
            request.setCanFetchMore(true);
        } else {
            request.setData(new ArrayList<JSONObject>());
            for (ListItem adItem : ads) {
                if (adItem instanceof AdEditableItem) {
                    request.getData().add(((AdEditableItem) adItem).getAsJSON());
                }
            }
            request.setDataCount(totalFound);
            request.setPage(page);
            request.setCanFetchMore(canFetchMore);
        }
    }

    public void appendAds(List<? extends ListItem> toAppend, JSONObject response) {
        try {
            if (ads == null) {
                ads = new ArrayList<>(toAppend);
            } else {
                ads.addAll(toAppend);
            }
            // Without a "found" key the previous total stays.
            if (response.has("found")) totalFound = response.getInt("found");
            int adsPerPage = response.optInt("items_per_page", 24);
            // A page shorter than items_per_page, or 24 when absent, is taken as the last; e.g. 10
            // items stops further fetches, while exactly 24 keeps them open.
            if (toAppend == null || toAppend.size() < adsPerPage) {
                canFetchMore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int countAds() {
        return ads == null ? 0 : ads.size();
    }
}
