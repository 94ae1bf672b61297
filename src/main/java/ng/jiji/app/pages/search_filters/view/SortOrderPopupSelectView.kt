package ng.jiji.app.pages.search_filters.view

import android.content.Context
import android.util.AttributeSet
import ng.jiji.bl_entities.filters.SortOrder

/**
 * The sort order chip of the filters, picked from a popup list.
 */
class SortOrderPopupSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FilterSortOrderPopupSelectView<SortOrder?>(context, attrs)
