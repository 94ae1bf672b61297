/*
 * Defines a closed set of eleven origin constants with no behavior.
 */
package ng.jiji.app.pages.premium.packages

enum class PickerOrigin {
    RENEWAD, POSTAD, TOPAD,
    PREMIUM_PACKAGES, PAID_RENEW, PUBLISH_DRAFT,
    RECHARGE_BALANCE, DELIVERY_RECHARGE_BALANCE,
    PRO_SALES, AUCTION_BID,
    DISCOUNT
}
