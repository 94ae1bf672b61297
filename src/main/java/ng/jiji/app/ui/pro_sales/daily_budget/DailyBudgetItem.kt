package ng.jiji.app.ui.pro_sales.daily_budget

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * Defines the items of the daily budget screen: a header, the server's budget options, the custom
 * budget entry and the save button. Info, Custom and Save are single rows matched by type alone,
 * while options are matched by value. Every item is redrawn whenever data-class equality fails.
 */
sealed class DailyBudgetItem : Item {

    /**
     * The header of the screen; a null part is not shown.
     */
    data class Info(val note: String?, val title: String?, val body: String?) : DailyBudgetItem() {

        override val type: Int = R.layout.item_daily_budget_info

        override fun idSameAs(other: Item): Boolean = other is Info
        override fun contentSameAs(other: Item): Boolean = this == other
    }

    /**
     * A budget offered by the server, with the text telling what it gets.
     */
    data class Option(val value: Long, val text: String, var selected: Boolean) : DailyBudgetItem() {

        val recommendedText: String
            get() = text

        override val type: Int = R.layout.item_daily_budget_option

        /**
         * An option keeps its row while its value stays the same. Because selected is a
         * constructor var, toggling it changes equality and redraws the row.
         */
        override fun idSameAs(other: Item): Boolean = other is Option && value == other.value
        override fun contentSameAs(other: Item): Boolean = this == other
    }

    /**
     * The user's own budget: "show more" while the list is collapsed, then the entry that opens the
     * dialog, showing [value] when it is the chosen budget.
     */
    data class Custom(
        val showMore: Boolean,
        val title: String,
        val value: Long,
        val selected: Boolean
    ) : DailyBudgetItem() {

        override val type: Int = R.layout.item_daily_budget_custom

        override fun idSameAs(other: Item): Boolean = other is Custom
        /**
         * Equality covers showMore, title, value and selected, so expanding the list or choosing
         * this budget redraws the entry.
         */
        override fun contentSameAs(other: Item): Boolean = this == other
    }

    /**
     * The save button; "%@" in [text] stands for the formatted [value].
     */
    data class Save(val text: String, val value: Long) : DailyBudgetItem() {

        override val type: Int = R.layout.item_daily_budget_save

        /**
         * The value is part of equality, so changing the chosen budget redraws the button even
         * when the text is unchanged.
         */
        override fun idSameAs(other: Item): Boolean = other is Save
        override fun contentSameAs(other: Item): Boolean = this == other
    }
}
