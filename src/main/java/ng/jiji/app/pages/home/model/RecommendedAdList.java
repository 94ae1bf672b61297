/*
 * Wraps one parsed page of recommended ads together with a flag saying whether more pages follow.
 * The nested parser builds it from the "results" array.
 */
package ng.jiji.app.pages.home.model;

import java.util.List;

import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.BaseAdList;
import ng.jiji.app.common.entities.adlist.BaseAdListResponseParser;

import org.json.JSONObject;

public class RecommendedAdList extends BaseAdList {

    private final boolean hasMore;

    private RecommendedAdList(List<AdItem> items, boolean hasMore) {
        super(items);
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public static class Parser extends BaseAdListResponseParser<RecommendedAdList> {

        public Parser(int listType) {
            super(listType);
        }

        @Override
        public RecommendedAdList parse(JSONObject data) throws Exception {
            List<AdItem> items = parseAdList(data.optJSONArray("results"));
            // A missing "has_more" defaults to whether the page had items. Example: 3 results and
            // no flag give true, while a null list always gives false.
            boolean hasMore = items != null? data.optBoolean("has_more", !items.isEmpty()) : false;
            return new RecommendedAdList(items, hasMore);
        }
    }

}
