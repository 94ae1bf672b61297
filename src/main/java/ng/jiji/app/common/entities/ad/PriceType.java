/*
 * Display strings naming each price type an ad can have, from a fixed amount to free.
 */
package ng.jiji.app.common.entities.ad;

public final class PriceType {
    public static final String AMOUNT = "Amount";
    public static final String NEGOTIABLE = "Negotiable";
    public final static String CONTACT_FOR_PRICE = "Contact for price";
    public final static String SWAP = "Swap";
    public static final String FREE = "Free";
}
