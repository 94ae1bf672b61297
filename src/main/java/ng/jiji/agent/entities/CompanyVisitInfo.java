/*
 * Holds a visit-list company's JSON card, with its id read out once at construction.
 */
package ng.jiji.agent.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A car dealer company on an agent's visit list: its id and its card (name, contacts...).
 */
public class CompanyVisitInfo {

    public final long id;
    private final JSONObject info;

    /**
     * Throws when the card has no id that reads as a long, so every instance has one.
     */
    public CompanyVisitInfo(JSONObject info) throws JSONException {
        this.id = info.getLong("id");
        this.info = info;
    }

    public JSONObject getInfo() {
        return info;
    }
}
