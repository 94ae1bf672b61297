/*
 * Holds the active boost object and the list of future boosts read from the profile account JSON,
 * and writes them back under the same keys so they survive a round trip through saved request
 * params.
 */
package ng.jiji.app.pages.user.ads.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveBoostInfo {

    public JSONObject boost; //active boost
    public JSONArray future; //future boosts list

    /**
     * Keys that are missing or JSON null leave the matching field null.
     */
    ActiveBoostInfo(JSONObject account) {
        if (!account.isNull(MyProfileInfo.Param.ACTIVE_BOOST)) {
            boost = account.optJSONObject(MyProfileInfo.Param.ACTIVE_BOOST);
        }
        if (!account.isNull(MyProfileInfo.Param.FUTURE_BOOSTS)) {
            future = account.optJSONArray(MyProfileInfo.Param.FUTURE_BOOSTS);
        }
    }

    public void saveToJSON(JSONObject json) {
        try {
            if (boost != null) json.put(MyProfileInfo.Param.ACTIVE_BOOST, boost);
            if (future != null) json.put(MyProfileInfo.Param.FUTURE_BOOSTS, future);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
