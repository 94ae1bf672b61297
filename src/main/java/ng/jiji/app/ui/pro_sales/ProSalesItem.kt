/*
 * Defines list items for the pro sales screens. Each names its layout as its view type and tells a
 * list differ whether two items are the same row and whether that row must be redrawn.
 */
package ng.jiji.app.ui.pro_sales

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * Rows of the pro sales campaign screen (and of a campaign advert's screen, which reuses the
 * summary and block rows).
 */
sealed class ProSalesItem : Item {

    /**
     * The start button of a campaign that is not running; only one is listed.
     */
    data class Start(val title: String) : ProSalesItem() {

        override val type: Int = R.layout.item_pro_sales_start

        /**
         * Any two Start items count as the same row, which is redrawn only when the title changes.
         */
        override fun idSameAs(other: Item): Boolean = other is Start
        override fun contentSameAs(other: Item): Boolean = other is Start && title == other.title
    }

    /**
     * The figures of the selected period; [summary] is null when only the performance link is
     * shown.
     */
    data class Summary(
        val summary: ProSalesResponse.Result.Summary?,
        val periodTitle: String,
        val showPerformance: Boolean
    ) : ProSalesItem() {

        override val type: Int = R.layout.item_pro_sales_summary

        override fun idSameAs(other: Item): Boolean = other is Summary
        /**
         * Data-class equality compares the summary, the period title and the performance flag, so
         * a change in any of them redraws the row.
         */
        override fun contentSameAs(other: Item): Boolean = this == other
    }

    /**
     * A settings block (budget, bid, balance, adverts, FAQ), keyed by its type.
     */
    data class Block(val block: ProSalesResponse.Result.Block) : ProSalesItem() {

        override val type: Int = R.layout.item_pro_sales_block

        /**
         * A block keeps its row while its type stays the same, and it is redrawn when any of its
         * data changes.
         */
        override fun idSameAs(other: Item): Boolean = other is Block && block.type == other.block.type
        override fun contentSameAs(other: Item): Boolean = other is Block && block == other.block
    }

    /**
     * A block with an error or warning alert, listed above the summary.
     */
    data class BlockError(val block: ProSalesResponse.Result.Block) : ProSalesItem() {

        override val type: Int = R.layout.item_pro_sales_block_error

        /**
         * BlockError is a separate item kind from Block, so a block moving between the error and
         * normal forms becomes a new row.
         */
        override fun idSameAs(other: Item): Boolean = other is BlockError && block.type == other.block.type
        override fun contentSameAs(other: Item): Boolean = other is BlockError && block == other.block
    }
}
