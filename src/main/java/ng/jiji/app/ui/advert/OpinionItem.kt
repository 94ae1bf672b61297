/*
 * Wraps one seller opinion with its like state, its reply count and whether it can be blocked, for
 * the advert details list.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.ui.base.adapter.Item

data class OpinionItem(
    var opinion: OpinionsResponse.Opinion,
    var liked: Boolean,
    var replyCount: Int,
    val canBlock: Boolean
) : Item {

    override val type: Int
        get() = R.layout.item_advert_details_seller_opinion

    override fun idSameAs(other: Item): Boolean =
        other is OpinionItem && opinion.id == other.opinion.id

    /**
     * Uses data-class equality over all four fields.
     */
    override fun contentSameAs(other: Item): Boolean =
        this == other
}
