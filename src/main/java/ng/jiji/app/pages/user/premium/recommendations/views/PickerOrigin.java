/*
 * Origins of the picker, each choosing the page title and its header and footer texts.
 */
package ng.jiji.app.pages.user.premium.recommendations.views;

public enum PickerOrigin {
    RENEWAD,
    POSTAD,
    TOPAD,
    PREMIUM_PACKAGES,
    PAID_RENEW,
    PUBLISH_DRAFT,
}
