/*
 * Models one chip of the my-ads filter row. Two chips are the same row when their names match, and
 * unchanged when title and selection also match.
 */
package ng.jiji.app.ui.my_ads

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class FilterItem(
    val name: String,
    val title: String,
    val selected: Boolean
) : MyAdvertsItem() {

    override val type: Int = R.layout.item_my_ads_filters_filter

    override fun idSameAs(other: Item): Boolean {
        return other is FilterItem &&
                this.name == other.name
    }

    override fun contentSameAs(other: Item): Boolean {
        return other is FilterItem &&
                this.title == other.title &&
                this.selected == other.selected
    }

}
