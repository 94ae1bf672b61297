package ng.jiji.app.ui.adverts

import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.bl_entities.filters.TopSelectionFilter

/**
 * The filters of a listing as the server offers them for the current request: all filters, the
 * top selection blocks and the sort orders.
 */
class FiltersData(
    val filters: List<FilterParams>?,
    val topSelections: List<TopSelectionFilter>?,
    val sorts: List<SortOrder>?
)
