/*
 * Holds the ads parsed from a JSON response. The nested Parser takes the ads array from "results",
 * falling back to "adverts" and then "result", and passes the first one found to the base class's
 * parseAdList.
 */
package ng.jiji.app.pages.lists.dynamic_ads;

import java.util.List;

import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.BaseAdList;
import ng.jiji.app.common.entities.adlist.BaseAdListResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicAdList extends BaseAdList {

    private DynamicAdList(List<AdItem> ads) {
        super(ads);
    }

    public static class Parser extends BaseAdListResponseParser<DynamicAdList> {

        public Parser(int pageNo)
        {
            super(pageNo);
        }

        @Override
        public DynamicAdList parse(JSONObject response) throws Exception {
            // The order of keys matters: a response holding both "results" and "adverts" is read
            // only from "results".
            JSONArray adsJson = response.optJSONArray("results");
            if (adsJson == null) {
                adsJson = response.optJSONArray("adverts");
                if (adsJson == null) {
                    adsJson = response.optJSONArray("result");
                }
            }
            List<AdItem> ads = parseAdList(adsJson);
            return new DynamicAdList(ads);
        }
    }

}
