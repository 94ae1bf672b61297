/*
 * Turns one page of a dynamic ads response into a BaseAdList. It takes the ads array under the
 * first of three keys present and parses it with the shared ad-list parser. It then stamps each ad
 * with its list position, page number and the listing id from the headers. The total comes from
 * the top-level or nested found count.
 */
package ng.jiji.app.pages.lists.dynamic_ads;

import java.util.List;

import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a page of a dynamic ads list. The endpoints name the ads "results", "adverts" or
 * "result" and the total "found" (or "info.found"). Each ad is marked with where it was listed:
 * the page, its position after the ads already shown and the X-Listing-ID of the answer.
 */
public class DynamicAdListParser implements IObjectParser<BaseAdList> {

    private final int page;
    private final int offset;

    /**
     * @param page the page being read, from 1
     * @param offset how many ads the list already shows
     */
    public DynamicAdListParser(int page, int offset) {
        this.page = page;
        this.offset = offset;
    }

    @Override
    public BaseAdList parse(String responseBody, List<HttpHeader> headers) throws Exception {
        JSONObject response = new JSONObject(responseBody);
        // Keys are tried in order and the first array wins; if none holds an array, the page is
        // empty rather than failing.
        JSONArray adsJson = response.optJSONArray("results");
        if (adsJson == null) {
            adsJson = response.optJSONArray("adverts");
            if (adsJson == null) {
                adsJson = response.optJSONArray("result");
            }
        }
        List<AdItem> ads = Parsers.forAdList().parseList(adsJson == null ? new JSONArray() : adsJson);

        String listingId = null;
        // Header names match case-insensitively, and when the header repeats the last value is
        // used.
        if (headers != null) {
            for (HttpHeader header : headers) {
                if ("X-Listing-ID".equalsIgnoreCase(header.getKey())) {
                    listingId = header.getValue();
                }
            }
        }
        for (int i = 0; i < ads.size(); i++) {
            AdItem ad = ads.get(i);
            // Positions continue from offset: with offset 20, the third ad of this page gets
            // listPosition 22.
            ad.listPosition = offset + i;
            ad.listPageNum = page;
            // Without the header, each ad keeps whatever listing id the ad parser gave it.
            if (listingId != null) {
                ad.setXListingID(listingId);
            }
        }

        int found = response.optInt("found", 0);
        JSONObject info = response.optJSONObject("info");
        // info.found is read only when the top-level found is missing, zero or negative. For
        // example, found 0 with info.found 57 gives 57, and when neither is present the total is
        // 0.
        if (found <= 0 && info != null) {
            found = info.optInt("found", 0);
        }
        return new BaseAdList(ads, found);
    }
}
