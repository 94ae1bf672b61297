/*
 * Maps a field name to the string that optString returns for it from the item's filters.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.bl_entities.filters.ITopSelectionValue

private class TopSelectionFilterValue(val item: ITopSelectionValue) : (String) -> CharSequence {
    override fun invoke(field: String): CharSequence {
        return this.item.filters.optString(field)
    }

}
