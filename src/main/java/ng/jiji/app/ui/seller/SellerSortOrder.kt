/*
 * Lists the sort choices for a seller's ads, each pairing a key string with the string resource
 * shown as its title.
 */
package ng.jiji.app.ui.seller

import androidx.annotation.StringRes

import ng.jiji.app.R

enum class SellerSortOrder(val key: String, @StringRes val titleResId: Int) {
    SORT_BY_ACTUAL("sort_by_actual", R.string.newest_first),
    SORT_BY_PRICE_ASC("sort_by_price_acs", R.string.cheapest_first),
    SORT_BY_PRICE_DESC("sort_by_price_desc", R.string.expensive_first)
}
