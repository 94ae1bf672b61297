/*
 * Matches generic adapter items that are price type or price period form entries.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.ui.base.adapter.Item

private object PriceItemPredicate : (Item) -> Boolean {

    override fun invoke(item: Item): Boolean {
        return item is AdFormItem.PriceType || item is AdFormItem.PricePeriod
    }
}
