/*
 * Sort choices for a seller's ads, saved by ordinal position.
 */
package ng.jiji.app.pages.seller.ads.models;

public enum SellerSortOrder {
    SORT_BY_ACTUAL, SORT_BY_PRICE_ASC, SORT_BY_PRICE_DESC
}
