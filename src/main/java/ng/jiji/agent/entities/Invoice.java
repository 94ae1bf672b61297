/*
 * The invoice is itself a JSONObject with typed getters, so it can be stored and serialised
 * wherever plain JSON rows go.
 */
package ng.jiji.agent.entities;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An invoice of a client company: its number, service, date, price and whether it is paid. It is
 * the CRM's invoice JSON itself, so a page keeps it among its JSON rows.
 */
public class Invoice extends JSONObject {

    /**
     * Copies the top-level keys, so nested objects and arrays are the same instances as in data; a
     * null data gives an empty invoice.
     */
    public Invoice(JSONObject data) throws JSONException {
        if (data != null) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, data.get(key));
            }
        }
    }

    private String str(String key) {
        // Missing and JSON-null fields give null, and numbers come back as text, e.g. an id of
        // 1024 as "1024".
        return isNull(key) ? null : optString(key);
    }

    public String getId() {
        return str("id");
    }

    public String getService() {
        return str("service");
    }

    public String getDateCreated() {
        return str("date_created");
    }

    public String getPrice() {
        return str("price");
    }

    public boolean isPaid() {
        return optBoolean("is_paid", false);
    }
}
