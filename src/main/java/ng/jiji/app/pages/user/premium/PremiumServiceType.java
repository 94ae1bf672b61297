/*
 * Premium service kinds; a purchase event records whether the type was TOP.
 */
package ng.jiji.app.pages.user.premium;

public enum PremiumServiceType {
    TOP, BOOST, VIP_PLUS, FREE
}
