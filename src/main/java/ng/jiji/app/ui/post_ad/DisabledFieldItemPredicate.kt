/*
 * Predicate that returns true for form items whose enabled flag is off.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.pages.base.adapter.fields.FieldItem

private object DisabledFieldItemPredicate : (FieldItem) -> Boolean {

    override fun invoke(fieldItem: FieldItem): Boolean {
        return fieldItem.enabled.not()
    }
}
