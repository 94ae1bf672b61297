/*
 * Parses a config JSON object into its hash and a flat string map built from every key of the
 * result object. If the result object is missing, the map is empty.
 */
package ng.jiji.app.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class ConfigResponse {

    private String hash;
    private Map<String, String> params;

    public ConfigResponse(JSONObject rawJson) {
        params = new HashMap<>();
        hash = JSON.optString(rawJson, "hash");

        JSONObject result = rawJson.optJSONObject("result");
        if (result != null) {
            Iterator<String> it = result.keys();
            while (it.hasNext()) {
                String key = it.next();
                String val = JSON.optString(result, key);
                // Keys for which JSON.optString returns null are skipped, so getParams holds only
                // the values it could read.
                if (val != null) {
                    params.put(key, val);
                }
            }
        }
    }

    public String getHash() {
        return hash;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
