/*
 * Holds two shared string key constants and contains no other code.
 */
package ng.jiji.app.common.entities.delivery;

public class DeliveryParam {

    public static final String PREF_SETTINGS = "delivery_settings";
    public static final String ADVERT_HAS_DELIVERY = "has_delivery";
}
