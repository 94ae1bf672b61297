/*
 * Defines the three kinds of rows on the connection-check list, each giving its layout id as type
 * so the adapter can pick a view for it. idSameAs is true for any two rows of the same kind, while
 * contentSameAs compares their fields to tell whether a row's display changed.
 */
package ng.jiji.app.ui.settings.check_connection

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class CheckConnectionItem : Item {
    object Title : CheckConnectionItem() {
        override val type: Int = R.layout.item_check_connection_title

        override fun idSameAs(other: Item): Boolean {
            return other is Title
        }

        /**
         * Title carries no data, so any two Titles have equal content.
         */
        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    /**
     * state uses the adapter's codes of 1 for in progress, 2 for success and 3 for failed.
     */
    data class Test(
        @DrawableRes val iconResId: Int,
        @StringRes val titleResId: Int,
        val state: Int
    ) : CheckConnectionItem() {
        override val type: Int = R.layout.item_check_connection_test

        override fun idSameAs(other: Item): Boolean {
            return other is Test
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Test &&
                    iconResId == other.iconResId &&
                    titleResId == other.titleResId &&
                    state == other.state
        }
    }

    data class Start(
        @StringRes val resId: Int,
        val enable: Boolean
    ) : CheckConnectionItem() {
        override val type: Int = R.layout.item_check_connection_start

        override fun idSameAs(other: Item): Boolean {
            return other is Start
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Start &&
                    resId == other.resId &&
                    enable == other.enable
        }
    }
}
