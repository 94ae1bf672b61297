/*
 * Names four premium service actions: buy, options, back and skip.
 */
package ng.jiji.app.pages.premium;

public enum PremiumServiceInteraction {
    BUY,
    OPTIONS,
    BACK, SKIP
}
