/*
 * Parses a JSON response holding a "has_more" flag and a "results" array of opinions, and keeps
 * three views of that array: the raw JSONArray, a list of its objects, and an OpinionItem built
 * from each object. All parsing happens once in the constructor, and the getters return what it
 * stored.
 */
package ng.jiji.app.common.entities.opinion.response;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseOpinionsListResponse {
    private boolean hasMore;
    private JSONArray items;
    private List<JSONObject> itemsList;
    private List<OpinionItem> opinionsList;

    public BaseOpinionsListResponse(JSONObject data) {
        // Null data fails fast here, before any field is read.
        if (data == null)
            throw new NullPointerException("Data can not be null!");

        hasMore = data.optBoolean("has_more");

        try {
            items = data.optJSONArray("results");
            itemsList = JSON.extractArray(data, "results");
            opinionsList = parseAdvertList(itemsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps each object in an OpinionItem in the same order; a null list gives an empty list, not
     * null.
     */
    private List<OpinionItem> parseAdvertList(List<JSONObject> list){
        List<OpinionItem> result = new ArrayList<>();

        if( list != null ) {
            for (JSONObject o : list) {
                result.add(new OpinionItem(o));
            }
        }

        return result;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public JSONArray getItems() {
        return items;
    }

    public List<JSONObject> getItemsList() {
        return itemsList;
    }

    public List<OpinionItem> getOpinionsList() {
        return opinionsList;
    }

}
