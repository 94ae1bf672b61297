/*
 * Plain enum of four constants; ordinals follow declaration order.
 */
package ng.jiji.app.pages.user.premium;

public enum PremiumServiceInteraction {
    BUY,
    OPTIONS,
    BACK,
    SKIP
}
