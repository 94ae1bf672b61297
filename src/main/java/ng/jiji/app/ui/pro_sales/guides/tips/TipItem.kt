package ng.jiji.app.ui.pro_sales.guides.tips

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesGuidesResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * A page of a guide: the tip at [position] of the guide.
 */
data class TipItem(val position: Int, val tip: ProSalesGuidesResponse.Tip) : Item {

    override val type: Int = R.layout.item_tip

    override fun idSameAs(other: Item): Boolean = other is TipItem && position == other.position
    override fun contentSameAs(other: Item): Boolean = this == other
}
