/*
 * Parses an attribute-values HTTP body as a JSON object whose data array holds the values. When a
 * popular_values array is also present, both arrays go to the inherited two-argument parse;
 * otherwise only data is parsed.
 */
package ng.jiji.app.storage.attributes;

import java.util.List;

import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.FieldValuesConverter;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FieldValuesResponseParser extends FieldValuesConverter implements IObjectParser<List<? extends FieldValue>> {

    public FieldValuesResponseParser() {
    }

    @Override
    public List<? extends FieldValue> parse(String result, List<HttpHeader> headers) throws Exception {
        final JSONObject json = new JSONObject(result);
        final JSONArray data = json.optJSONArray("data");
        final JSONArray popular = json.optJSONArray("popular_values");
        if (popular != null) {
            return parse(data, popular);
        } else {
            return parse(data);
        }
    }
}
