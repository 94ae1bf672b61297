/*
 * Describes one filter row rendered by the list adapter with the item_filters layout.
 */
package ng.jiji.app.ui.filters

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.ui.base.adapter.Item

data class FiltersItem(
    val name: String,
    val label: Text,
    val value: String? = null,
    val placeholder: String? = null,
    @DrawableRes val icon: Int? = null,
    val showClear: Boolean = false,
) : Item {

    @LayoutRes
    override val type: Int = R.layout.item_filters

    /**
     * Rows match by name alone, so a changed value updates the same row instead of replacing it.
     */
    override fun idSameAs(other: Item): Boolean =
        other is FiltersItem && other.name == name

    override fun contentSameAs(other: Item): Boolean =
        other == this
}
