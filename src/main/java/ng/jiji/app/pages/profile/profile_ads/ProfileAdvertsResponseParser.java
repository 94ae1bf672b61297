/*
 * Turns a profile/adverts response body into ProfileAdvertsData. The page and offset given at
 * construction tag the result. The page is passed through, and the offset numbers each ad so that
 * positions continue from the ads already shown.
 */
package ng.jiji.app.pages.profile.profile_ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a page of profile/adverts: the "adverts" as editable ads, numbered in the list from the
 * given offset (the ads already shown), the "next_url" and the "stats" counts.
 */
public class ProfileAdvertsResponseParser implements IObjectParser<ProfileAdvertsData> {

    private final int page;
    /**
     * The number of ads shown before this page; the first ad here gets this position.
     */
    private final int offset;

    public ProfileAdvertsResponseParser(int page, int offset) {
        this.page = page;
        this.offset = offset;
    }

    @Override
    public ProfileAdvertsData parse(String responseBody, List<HttpHeader> headers) throws Exception {
        JSONObject data = new JSONObject(responseBody);
        JSONArray adverts = data.optJSONArray("adverts");
        List<AdItem> items = new ArrayList<>();
        if (adverts != null) {
            List<AdEditableItem> ads = Parsers.forEditableAdList().parseList(adverts);
            for (int i = 0; i < ads.size(); i++) {
                AdEditableItem ad = ads.get(i);
                // A null entry is dropped but still uses up its index: with offset 20, ads a, null
                // and c get positions 20 and 22.
                if (ad == null) continue;
                ad.listPosition = offset + i;
                items.add(ad);
            }
        }
        // Keeps the counts in the order the keys were iterated.
        Map<String, Integer> stats = new LinkedHashMap<>();
        JSONObject counts = data.optJSONObject("stats");
        if (counts != null) {
            for (Iterator<String> keys = counts.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A count that isn't a number becomes 0.
                stats.put(key, counts.optInt(key, 0));
            }
        }
        return new ProfileAdvertsData(items, JSON.optString(data, "next_url"), stats, page);
    }
}
