/*
 * Seller-side order; BaseOrderItem parses all of its fields from the server JSON.
 */
package ng.jiji.app.common.entities.delivery;

import org.json.JSONObject;

/**
 * An order of one of the user's ads, placed by a buyer (the user is the seller).
 */
public class OrderItem extends BaseOrderItem {

    public OrderItem(JSONObject data) {
        super(data);
    }
}
