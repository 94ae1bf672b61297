/*
 * Builds one filter chip view for a quick filter item, choosing a select-style, range-picker or
 * popup-select view by the item's subtype. Each branch routes taps to listener.onQuickFilterClick
 * and clears to listener.onQuickFilterClearClick with the same item, so the listener decides how
 * filter state changes and this code never updates the filter itself. Every branch ends by calling
 * showFieldState, with OK only when a non-default value is present and UNKNOWN otherwise. The
 * Select, Sort and SearchPeriod branches also hand a non-null hint and the finished view to
 * onHintViewCreated.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.content.Context
import android.view.View

import ng.jiji.app.pages.search_filters.view.FilterSortOrderPopupSelectView
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate
import ng.jiji.app.views.fields.universal.RangePickerFilterView
import ng.jiji.app.views.fields.universal.UniversalSelectFilterView
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.utils.numbers.NumberRankFormat

/**
 * The when is used as an expression without an else, so it must cover every subtype. It returns
 * the configured view without attaching it to a parent, so the caller places it.
 */
fun QuickFilterItem.createView(context: Context, listener: QuickFiltersHeaderHolder.QuickFilterListener): View {
        return when (this) {
            is QuickFilterItem.Select -> {
                val fieldView = UniversalSelectFilterView(context)

                // Captured because inside the anonymous delegate below, `this` would mean the
                // delegate object rather than the filter item.
                val filterItem = this

                fieldView.setIconRes(iconRes)
                fieldView.showLabel(label)
                // Prefers rawTitle and falls back to name. With no selected value, null is passed.
                fieldView.showValue(value?.rawTitle ?: value?.name)

                fieldView.setClearDelegate(object : IFieldViewClearbleDelegate {
                    override fun onViewValueCleared() {
                        listener.onQuickFilterClearClick(filterItem)
                    }
                })

                fieldView.setDelegate { listener.onQuickFilterClick(filterItem) }

                val valueState = if (value == null) ValueState.UNKNOWN else ValueState.OK
                fieldView.showFieldState(valueState)

                // The hint is reported only after icon, label, value and state are set, so the
                // listener gets a fully configured view.
                hint?.let {
                    listener.onHintViewCreated(it, fieldView)
                }

                fieldView
            }
            is QuickFilterItem.MultiSelect -> {

                val fieldView = UniversalSelectFilterView(context)

                val filterItem = this

                fieldView.setIconRes(iconRes)
                fieldView.showLabel(label)
                // Selected names are joined with ", ", so ["Red", "Blue"] shows "Red, Blue". A
                // null list passes null.
                fieldView.showValue(values?.joinToString(", ") { it.name })

                fieldView.setClearDelegate(object : IFieldViewClearbleDelegate {
                    override fun onViewValueCleared() {
                        listener.onQuickFilterClearClick(filterItem)
                    }
                })

                fieldView.setDelegate { listener.onQuickFilterClick(filterItem) }

                // An empty list counts the same as null, so a chip with no checked values stays
                // UNKNOWN.
                val states = values.isNullOrEmpty()
                val valueState = if (states) ValueState.UNKNOWN else ValueState.OK
                fieldView.showFieldState(valueState)

                fieldView
            }
            is QuickFilterItem.Slider -> {

                val filterItem = this

                val fieldView = RangePickerFilterView(context)

                fieldView.setIconRes(iconRes)
                fieldView.showLabel(label)

                // Text comes from the bounds: min 3 and max 3 gives "3", min 3 with no max gives
                // "> 3", and min 2 with max 5 gives "2 - 5". Both null gives null, which also
                // drives the UNKNOWN state below.
                val displayedValue = if (minValue != null || maxValue != null) {
                    if (minValue == maxValue) {
                        minValue.toString()
                    } else if (maxValue == null) {
                        "> $minValue"
                    } else if (minValue == null) {
                        "< $maxValue "
                    } else {
                        "$minValue - $maxValue"
                    }
                } else null


                fieldView.showValue(displayedValue)
                // A clear delegate is attached only when some bound is set, so an empty slider has
                // no clear handler.
                if (displayedValue != null) {
                    fieldView.setClearDelegate(object : IFieldViewClearbleDelegate {
                        override fun onViewValueCleared() {
                            listener.onQuickFilterClearClick(filterItem)
                        }
                    })
                }

                fieldView.setDelegate { listener.onQuickFilterClick(filterItem) }

                val valueState = if (displayedValue == null) ValueState.UNKNOWN else ValueState.OK
                fieldView.showFieldState(valueState)

                fieldView
            }

            is QuickFilterItem.PriceRange -> {

                val filterItem = this

                val fieldView = RangePickerFilterView(context)

                fieldView.setIconRes(iconRes)
                fieldView.showLabel(label)
                // The currency symbol is passed as a separate unit rather than being built into
                // the value text.
                fieldView.setUnit(currencySymbol)

                val displayedValue = if (minValue != null || maxValue != null) {
                    // Reached only when at least one bound exists. Formatting of one-sided and
                    // two-sided ranges is left to formatRange.
                    NumberRankFormat.formatRange(minValue, maxValue)
                } else null

                fieldView.showValue(displayedValue)

                if (displayedValue != null) {
                    fieldView.setClearDelegate(object : IFieldViewClearbleDelegate {
                        override fun onViewValueCleared() {
                            listener.onQuickFilterClearClick(filterItem)
                        }
                    })
                }

                fieldView.setDelegate { listener.onQuickFilterClick(filterItem) }

                val valueState = if (displayedValue == null) ValueState.UNKNOWN else ValueState.OK
                fieldView.showFieldState(valueState)

                fieldView
            }

            is QuickFilterItem.RegionFilter -> {
                val fieldView = UniversalSelectFilterView(context)

                val filterItem = this

                fieldView.setIconRes(iconRes)
                // An explicit label wins. Otherwise the labelRes string is resolved with this
                // context.
                fieldView.showLabel(label ?: context.getString(labelRes))
                fieldView.showValue(value?.name)

                fieldView.setClearDelegate(object : IFieldViewClearbleDelegate {
                    override fun onViewValueCleared() {
                        listener.onQuickFilterClearClick(filterItem)
                    }
                })

                fieldView.setDelegate { listener.onQuickFilterClick(filterItem) }

                val valueState = if (value == null) ValueState.UNKNOWN else ValueState.OK
                fieldView.showFieldState(valueState)

                fieldView
            }

            is QuickFilterItem.CategoryFilter -> {
                // Unlike the other select-style branches, this one sets no icon on the category
                // chip.
                val fieldView = UniversalSelectFilterView(context)

                val filterItem = this

                fieldView.showLabel(label ?: context.getString(labelRes))
                fieldView.showValue(value?.name)

                fieldView.setClearDelegate(object : IFieldViewClearbleDelegate {
                    override fun onViewValueCleared() {
                        listener.onQuickFilterClearClick(filterItem)
                    }
                })

                fieldView.setDelegate { listener.onQuickFilterClick(filterItem) }

                // the fixed top category counts as "no value"
                val valueState = when {
                    value == null -> ValueState.UNKNOWN
                    value?.id == fixedTopCategoryId -> ValueState.UNKNOWN
                    else -> ValueState.OK
                }
                fieldView.showFieldState(valueState)

                fieldView
            }
            is QuickFilterItem.Sort -> {
                val fieldView = FilterSortOrderPopupSelectView<SortOrder>(context)

                val filterItem = this

                fieldView.setIconRes(iconRes)
                // This label always comes from the resource, with no explicit-label override as in
                // the region and category branches.
                fieldView.showLabel(context.getString(labelRes))
                val title = value?.title
                // With no selected order, showValue is not called at all, so the value is left as
                // it is rather than cleared.
                if (title != null) {
                    fieldView.showValue(title)
                }

                // Only openPicker forwards anything. Selections the view reports itself are
                // dropped, so a choice takes effect only through the listener.
                fieldView.setDelegate(object : IPopupSelectionFieldDelegate<SortOrder> {
                    override fun openPicker() {
                        listener.onQuickFilterClick(filterItem)
                    }

                    override fun onItemSelected(item: SortOrder) {
                        // ignore
                    }
                })

                // the first possible value is the default one
                val valueState = when {
                    title == null -> ValueState.UNKNOWN
                    // If the current title equals the first possible value's title, the chip shows
                    // UNKNOWN even though text is displayed. An empty possibleValues list gives
                    // null here, so any title counts as OK.
                    title == possibleValues.firstOrNull()?.title -> ValueState.UNKNOWN
                    else -> ValueState.OK
                }
                fieldView.showFieldState(valueState)

                hint?.let {
                    listener.onHintViewCreated(it, fieldView)
                }

                fieldView
            }

            is QuickFilterItem.SearchPeriod -> {
                val fieldView = FilterSortOrderPopupSelectView<SearchTimePeriod>(context)

                val filterItem = this

                fieldView.setIconRes(iconRes)
                fieldView.showLabel(context.getString(labelRes))
                // The displayed text comes from displayableTitle. A null value leaves the view's
                // value untouched.
                val title = value?.displayableTitle
                if (title != null) {
                    fieldView.showValue(title)
                }

                fieldView.setDelegate(object : IPopupSelectionFieldDelegate<SearchTimePeriod> {
                    override fun openPicker() {
                        listener.onQuickFilterClick(filterItem)
                    }

                    override fun onItemSelected(item: SearchTimePeriod) {
                        // ignore
                    }
                })

                // the first possible value is the default one
                val valueState = when {
                    title == null -> ValueState.UNKNOWN
                    title == possibleValues.firstOrNull()?.title -> ValueState.UNKNOWN
                    else -> ValueState.OK
                }
                fieldView.showFieldState(valueState)

                // Same hint hand-off as the Select and Sort branches, done after the state is
                // shown.
                hint?.let {
                    listener.onHintViewCreated(it, fieldView)
                }

                fieldView
            }
        }
    }
