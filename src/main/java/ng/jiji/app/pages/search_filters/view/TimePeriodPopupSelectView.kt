package ng.jiji.app.pages.search_filters.view

import android.content.Context
import android.util.AttributeSet
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod

/**
 * The time period chip of the filters, picked from a popup list.
 */
class TimePeriodPopupSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FilterSortOrderPopupSelectView<SearchTimePeriod?>(context, attrs)
