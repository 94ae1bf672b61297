/*
 * Reads a payment block from JSON into public mutable fields and writes it back the same way, so
 * new PaymentInfo(info.toJSON()) gives the same values.
 */
package ng.jiji.app.common.entities.delivery;

import ng.jiji.utils.interfaces.IJSONSerializableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * The payment a delivery order asks for before it starts: whether it is required, the page that
 * takes it and that page's title.
 */
public class PaymentInfo implements IJSONSerializableItem {

    public static class Param {
        public static final String REQUIRED = "required";
        public static final String PAYMENT_URL = "payment_url";
        public static final String TITLE = "title";
    }

    public boolean required;
    public String paymentUrl;
    public String title;

    /**
     * A null object reads as no payment required.
     */
    public PaymentInfo(JSONObject data) {
        if (data == null) {
            // With an empty object every lookup misses: required is false, and the URL and title
            // are null.
            data = new JSONObject();
        }
        paymentUrl = JSON.optString(data, Param.PAYMENT_URL, null);
        title = JSON.optString(data, Param.TITLE, null);
        required = data.optBoolean(Param.REQUIRED, false);
    }

    @Override
    public JSONObject toJSON() {
        JSONObject data = new JSONObject();
        try {
            // required is always written, but the URL and title only when not null, which matches
            // the constructor's defaults.
            data.put(Param.REQUIRED, required);
            data.putOpt(Param.PAYMENT_URL, paymentUrl);
            data.putOpt(Param.TITLE, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
