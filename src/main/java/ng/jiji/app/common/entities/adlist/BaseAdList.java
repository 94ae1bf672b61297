/*
 * Holds a fixed list reference of ads and hands that same list back to callers.
 */
package ng.jiji.app.common.entities.adlist;

import java.util.List;

import ng.jiji.app.common.entities.ad.AdItem;

public class BaseAdList {
    private final List<AdItem> items;

    public BaseAdList(List<AdItem> items) {
        this.items = items;
    }

    public List<AdItem> getItems() {
        return items;
    }
}
