/*
 * Lists the delivery choices, each pairing the numeric id that makeDeliveryOption matches with a
 * label resource.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R

enum class DeliveryOption (val id: Int, val nameRes: Int) {
    FREE(1, R.string.delivery_fee_included),
    PAID(2, R.string.delivery_for_additional_price),
    NO(3, R.string.no)
}
