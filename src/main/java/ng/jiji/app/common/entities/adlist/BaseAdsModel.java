/*
 * Holds a list of list items and grows it page by page, optionally dropping items whose id is
 * already present. The static helpers turn a JSON array or a list of JSON objects into AdItem
 * entries numbered by their index.
 */
package ng.jiji.app.common.entities.adlist;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.common.entities.ad.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseAdsModel<Item extends ListItem> {

    protected List<Item> ads;

    protected static List<ListItem> parseJSONAds(JSONArray adsJson) {
        if (adsJson == null) return new ArrayList<>();

        final int count = adsJson.length();
        List<ListItem> ads = new ArrayList<>(count);
        for (int i=0; i<count; i++) {
            // ads.size() equals i at this point, so each item's position is its index in the
            // array.
            ads.add(new AdItem(adsJson.optJSONObject(i), ads.size()));
        }
        return ads;
    }

    protected static List<ListItem> parseJSONAds(List<JSONObject> ads) {
        if (ads == null) return new ArrayList<>();

        List<ListItem> result = new ArrayList<>(ads.size());
        for (JSONObject ad : ads) {
            result.add(new AdItem(ad, result.size()));
        }
        return result;
    }

    public List<Item> getAds() {
        return ads;
    }

    public void setAds(List<Item> ads) {
        this.ads = ads;
    }

    /**
     * A null or empty current list is replaced by the given list itself; otherwise items are added
     * in place, so the held list must accept additions. With id checks, existing ids {1, 2} and
     * incoming ids {2, 3, 3} append just one 3.
     */
    protected void appendAds(List<Item> ads, boolean shouldCheckIds) {
        if (this.ads == null || this.ads.isEmpty()) {
            setAds(ads);
            return;
        }

        if (shouldCheckIds) {
            Set<Object> ids = new HashSet<>();
            for (Item item : this.ads) {
                ids.add(item.getId());
            }
            for (Item item : ads) {
                if (ids.add(item.getId())) {
                    this.ads.add(item);
                }
            }
        } else {
            this.ads.addAll(ads);
        }
    }

    protected int adsCount() {
        return ads == null ? 0 : ads.size();
    }
}
