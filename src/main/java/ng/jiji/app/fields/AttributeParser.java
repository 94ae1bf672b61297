/*
 * Turns the raw JSON array of a post-ad form into AdFormAttribute objects and skips any entry it
 * cannot read.
 */
package ng.jiji.app.fields;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.common.entities.attrs.AdFormAttribute;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the form fields of a post-ad form ("form_fields") into attributes.
 */
public final class AttributeParser {

    private AttributeParser() {
    }

    /**
     * One attribute per field object, in the form's order; entries that are not objects or cannot
     * be read are skipped. Null when there is no array, so callers can tell "no form" from "empty".
     */
    public static List<AdFormAttribute> parseAttributes(JSONArray fields) {
        if (fields == null) {
            return null;
        }
        // The array length is only an upper bound, because skipped entries leave the list shorter.
        List<AdFormAttribute> attributes = new ArrayList<>(fields.length());
        for (int i = 0; i < fields.length(); i++) {
            // optJSONObject gives null for an entry that is not an object (a string, a number or
            // JSON null), so such entries are skipped.
            JSONObject field = fields.optJSONObject(i);
            if (field == null) {
                continue;
            }
            try {
                attributes.add(new AdFormAttribute(field));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attributes;
    }
}
