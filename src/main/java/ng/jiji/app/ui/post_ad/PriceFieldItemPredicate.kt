/*
 * Predicate matching form items that are the ad's price type or price period entries.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.pages.base.adapter.fields.FieldItem

private object PriceFieldItemPredicate : (FieldItem) -> Boolean {
    override fun invoke(item: FieldItem): Boolean {
        return item is AdFormItem.PriceType || item is AdFormItem.PricePeriod
    }
}
