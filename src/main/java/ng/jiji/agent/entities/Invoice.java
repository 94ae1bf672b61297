package ng.jiji.agent.entities;

import org.json.JSONObject;

/**
 * An invoice of a client company: its number, service, date, price and whether it is paid.
 */
public class Invoice {

    private final JSONObject data;

    public Invoice(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    private String str(String key) {
        return data.isNull(key) ? null : data.optString(key);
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
        return data.optBoolean("is_paid", false);
    }
}
