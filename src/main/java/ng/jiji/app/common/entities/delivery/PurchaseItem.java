/*
 * Buyer-side order that also reads an optional pending_payment object from the same JSON.
 */
package ng.jiji.app.common.entities.delivery;

import org.json.JSONObject;

/**
 * A delivery the user ordered as a buyer; it may wait for its payment.
 */
public class PurchaseItem extends BaseOrderItem {

    public static final String PENDING_PAYMENT = "pending_payment";

    private final PaymentInfo pendingPayment;

    public PurchaseItem(JSONObject data) {
        super(data);
        JSONObject payment = data.optJSONObject(PENDING_PAYMENT);
        pendingPayment = payment == null ? null : new PaymentInfo(payment);
    }

    /**
     * True while the delivery fee is still to be paid.
     */
    public boolean hasPendingPayment() {
        // Both must hold: an object with required false still gives a non-null
        // getPendingPayment(), but this answers false.
        return pendingPayment != null && pendingPayment.required;
    }

    public PaymentInfo getPendingPayment() {
        return pendingPayment;
    }
}
