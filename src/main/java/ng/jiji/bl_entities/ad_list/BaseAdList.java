/*
 * A page of ads whose list is never null.
 */
package ng.jiji.bl_entities.ad_list;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.ad.AdItem;

/**
 * A page of ads and the total number of ads found (0 when the server does not say).
 */
public class BaseAdList {

    private final List<AdItem> items;
    private final int found;

    public BaseAdList(List<AdItem> items, int found) {
        // A null list becomes an empty one. A given list is kept as the same object, not copied,
        // so later changes to it show here.
        this.items = items != null ? items : new ArrayList<>();
        this.found = found;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public int getFound() {
        return found;
    }
}
