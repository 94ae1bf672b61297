/*
 * Turns the "opinion-type" array of a JSON response into a list of BaseAttributeNew entries, one
 * per array element, all built in the constructor.
 */
package ng.jiji.app.common.entities.opinion.response;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpinionTypesResponse {

    private final List<BaseAttributeNew> opinions = new ArrayList<>();

    public OpinionTypesResponse(JSONObject data){
        JSONArray array = data.optJSONArray("opinion-type");
        // A missing key, or a value that is not an array, leaves the list empty rather than null.
        if( array != null ) {
            for (int i = 0; i < array.length(); i++) {
                BaseAttributeNew opinion = new BaseAttributeNew(array.optJSONObject(i), null);
                opinions.add(opinion);
            }
        }
    }

    public List<BaseAttributeNew> getOpinions() {
        return opinions;
    }
}
