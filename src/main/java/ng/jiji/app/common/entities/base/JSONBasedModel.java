/*
 * Wraps a raw JSONObject in the protected data field; the constructor stores it through the
 * overridable setData.
 */
package ng.jiji.app.common.entities.base;

import org.json.JSONObject;

public class JSONBasedModel {

    protected JSONObject data;

    JSONBasedModel(JSONObject data) {
        setData(data);
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
