/*
 * Wraps one report reason as a list row whose identity is the reason's db value and whose content
 * is the whole reason.
 */
package ng.jiji.app.ui.dialog

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * A report reason in the list of the report dialog.
 */
data class AbuseTypeItem(
    val abuseType: AbuseTypesResponse.AbuseType
) : Item {
    override val type = R.layout.item_seller_report_abuse

    /**
     * Two rows with the same db value are the same row, even if their texts differ.
     */
    override fun idSameAs(other: Item): Boolean =
        other is AbuseTypeItem && abuseType.db == other.abuseType.db

    override fun contentSameAs(other: Item): Boolean =
        other is AbuseTypeItem && abuseType == other.abuseType
}
