/*
 * Defines filter events dispatched as adapter Actions: a region change, single- and multi-select
 * picks keyed by field name, a sort change and a range pick. Because the interface is sealed, a
 * when over it covers every case without an else.
 */
package ng.jiji.app.ui.auctions

import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.regions.entities.Region

sealed interface FilterAction : Action {

    data class RegionChanged(
        val region: Region?
    ) : FilterAction

    data class SelectFilterPicked(
        val name: String,
        val value: IFieldValue?
    ) : FilterAction

    data class MultiSelectFilterPicked(
        val name: String,
        val values: Set<IFieldValue>?
    ) : FilterAction

    data class SortFilterChanged(
        val filter: QuickFilterItem.Sort
    ) : FilterAction

    data class RangeFilterPicked(
        val name: String?,
        val min: Int?,
        val max: Int?,
        val request: SearchRequest
    ) : FilterAction
}
