/*
 * Parses an API response whose "data" array holds price history points, one AdDatePrice per
 * element, in array order.
 */
package ng.jiji.bl_entities.ad;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.response.BaseApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPriceHistoryData extends BaseApiResponse {

    private List<AdDatePrice> info;

    public AdPriceHistoryData(JSONObject json) {
        super(json);
        JSONArray dataArray = json.optJSONArray("data");
        if(dataArray != null){
            // When "data" is absent, the list is never created, so getInfo returns null rather
            // than an empty list.
            info = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                info.add(new AdDatePrice(dataArray.optJSONObject(i)));
            }
        }
    }

    public List<AdDatePrice> getInfo() {
        return info;
    }
}
