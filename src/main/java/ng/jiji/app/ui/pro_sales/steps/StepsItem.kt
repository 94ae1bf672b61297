/*
 * Defines the three kinds of row shown on the pro sales steps screen: a title, one step each, and
 * a row of up to two buttons. Each variant reports its layout resource as its type, which the
 * adapter uses as the view type. The variants also supply the identity and content checks used to
 * compare old and new rows.
 */
package ng.jiji.app.ui.pro_sales.steps

import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesStepsResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class StepsItem : Item {

    data class Title(val title: String) : StepsItem() {

        override val type: Int = R.layout.item_steps_title

        /**
         * Any Title counts as the same row as any other Title, so only its text decides whether
         * its content changed.
         */
        override fun idSameAs(other: Item): Boolean = other is Title
        override fun contentSameAs(other: Item): Boolean = other is Title && title == other.title
    }

    data class Step(val title: String, val subtitle: String, val emoji: String,
                         val completed: Boolean, val firstStep: Boolean, val nextStep: Boolean, val lastStep: Boolean)
        : StepsItem() {

        override val type: Int = R.layout.item_steps_step

        /**
         * Steps are matched by title, so two steps sharing a title look like the same row. Content
         * compares only completed and nextStep, so a change to subtitle, emoji, firstStep or
         * lastStep alone is not reported as changed.
         */
        override fun idSameAs(other: Item): Boolean = other is Step && title == other.title
        override fun contentSameAs(other: Item): Boolean = other is Step
                && completed == other.completed && nextStep == other.nextStep
    }

    data class Buttons(val main: ProSalesStepsResponse.BuyBoostButton?,
                       val second: ProSalesStepsResponse.BuyBoostButton?,
                       @StringRes val mainResId: Int = 0) : StepsItem() {

        override val type: Int = R.layout.item_steps_buttons

        override fun idSameAs(other: Item): Boolean = other is Buttons
        override fun contentSameAs(other: Item): Boolean = other is Buttons
                && main == other.main && second == other.second
    }
}
