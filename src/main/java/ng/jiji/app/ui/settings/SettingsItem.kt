/*
 * Defines the rows of the settings list as a sealed set of item kinds, each carrying only the data
 * its row shows. Every kind gives a layout resource as its `type`, which the adapter also uses as
 * the view type to pick a holder. `idSameAs` decides whether two items are the same row, and
 * `contentSameAs` decides whether that row's bound data changed. Setting, Divider and PhoneNumbers
 * match on kind alone, so each position is told apart by type rather than by a key.
 */
package ng.jiji.app.ui.settings

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class SettingsItem : Item {
    class Setting(
        val menu: String,
        val titleResId: Int,
        val value: String? = null,
        val valueResId: Int? = null,
        val showError: Boolean = false,
        val showWarning: Boolean = false,
    ) : SettingsItem() {
        /**
         * The layout resource doubles as the view type, so two kinds must never share a layout.
         */
        override val type: Int
            get() = R.layout.item_settings

        /**
         * Any Setting matches any other Setting here, so rows differing in menu or title are still
         * paired by identity, and `contentSameAs` alone flags the difference.
         */
        override fun idSameAs(other: Item): Boolean = other is Setting
        /**
         * Title, value, valueResId, showError and showWarning are compared; a change in any of
         * them is treated as changed content.
         */
        override fun contentSameAs(other: Item): Boolean =
            (other is Setting && valueResId == other.valueResId
                    && showWarning == other.showWarning
                    && titleResId == other.titleResId
                    && value == other.value
                    && showError == other.showError)
    }

    class Divider : SettingsItem() {
        override val type: Int
            get() = R.layout.item_settings_divider

        override fun idSameAs(other: Item): Boolean = other is Divider
        /**
         * Dividers carry no data, so any two dividers have the same content and never need
         * rebinding.
         */
        override fun contentSameAs(other: Item): Boolean = other is Divider
    }

    class Avatar(
        val avatarUrl: String
    ) : SettingsItem() {
        override val type: Int
            get() = R.layout.item_settings_avatar

        override fun idSameAs(other: Item): Boolean  = true
        override fun contentSameAs(other: Item): Boolean =
            (other is Avatar && avatarUrl == other.avatarUrl)
    }

    /**
     * `valueResId` is not nullable here, and the adapter treats 0 as no resource and falls back to
     * `value`. `count` is only shown when `valueResId` is the numbers format string.
     */
    class PhoneNumbers(
        val count: Int = 0,
        val value: String,
        val valueResId: Int,
        val showError: Boolean = false,
    ) : SettingsItem() {
        override val type: Int
            get() = R.layout.item_settings_phone_numbers

        override fun idSameAs(other: Item): Boolean = other is PhoneNumbers
        /**
         * Count, value, valueResId and showError decide a rebind.
         */
        override fun contentSameAs(other: Item): Boolean =
            (other is PhoneNumbers && count == other.count
                    && value == other.value
                    && valueResId == other.valueResId
                    && showError == other.showError)
    }
}
