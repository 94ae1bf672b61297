/*
 * Builds one configured view for a quick filter, with the view class and value text chosen by the
 * filter's subtype. Each branch sets a label and turns the current value into display text. It
 * then wires a click delegate that passes the filter to the listener's onQuickFilterClick, and the
 * region branch also reports clears. For most branches the selectable flag decides wrap-content
 * width and whether an UNKNOWN or OK state is shown. The search period and sort branches show that
 * state in every case.
 */
@file:JvmName("QuickFiltersHeaderHolderOldKt")

package ng.jiji.app.ui.adverts.viewholder

import android.content.Context
import android.view.View

import ng.jiji.app.R
import ng.jiji.app.pages.search_filters.view.SortOrderPopupSelectView
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate
import ng.jiji.app.views.fields.universal.RangePickerFilterOldView
import ng.jiji.app.views.fields.universal.UniversalSelectFilterOldView
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.utils.numbers.NumberRankFormat

/**
 * The when has no else branch and is the return value, so it must cover every subtype, and a new
 * QuickFilterItem subtype needs its own branch here. selectable defaults to false, which is what
 * QuickFiltersHeaderHolderOld passes.
 */
fun createOldView(filter: QuickFilterItem, context: Context, listener: QuickFiltersHeaderHolder.QuickFilterListener, selectable: Boolean = false): View {
    return when (filter) {
        is QuickFilterItem.CategoryFilter -> {
            val view = UniversalSelectFilterOldView(context)
            view.setWrapContentWidth(selectable)
            // A non-null label wins; otherwise the labelRes string is shown.
            view.showLabel(filter.label ?: context.getString(filter.labelRes))
            view.showValue(filter.value?.name)
            view.setDelegate { listener.onQuickFilterClick(filter) }
            if (selectable) {
                // The state is UNKNOWN when no value is chosen and OK otherwise. It is shown only
                // for selectable views, and the branches below repeat this rule.
                view.showFieldState(
                    if (filter.value == null) ValueState.UNKNOWN
                    else ValueState.OK
                )
            }
            view
        }

        is QuickFilterItem.RegionFilter -> {
            val view = UniversalSelectFilterOldView(context)
            view.showLabel(filter.label ?: context.getString(filter.labelRes))
            view.showValue(filter.value?.name)
            if (selectable) {
                view.showFieldState(
                    if (filter.value == null) ValueState.UNKNOWN
                    else ValueState.OK
                )
            }
            // Only the region view gets a clear delegate, and it reports the clear with this
            // filter.
            view.setClearDelegate(object : IFieldViewClearbleDelegate {
                override fun onViewValueCleared() {
                    listener.onQuickFilterClearClick(filter)
                }
            })
            view.setDelegate { listener.onQuickFilterClick(filter) }
            view
        }

        is QuickFilterItem.Select -> {
            val view = UniversalSelectFilterOldView(context)
            view.setWrapContentWidth(selectable)
            view.showLabel(filter.label)
            view.showValue(filter.value?.name)
            if (selectable) {
                view.showFieldState(
                    if (filter.value == null) ValueState.UNKNOWN
                    else ValueState.OK
                )
            }
            view.setDelegate { listener.onQuickFilterClick(filter) }
            view
        }

        is QuickFilterItem.MultiSelect -> {
            // This joins value names with commas, e.g. "Red, Blue". It stays null when values is
            // null, and an empty list counts as unset in the state check below.
            val keys = filter.values?.joinToString(", ") { it.name }
            val view = UniversalSelectFilterOldView(context)
            view.setWrapContentWidth(selectable)
            view.showLabel(filter.label)
            view.showValue(keys)
            view.setDelegate { listener.onQuickFilterClick(filter) }
            if (selectable) {
                view.showFieldState(
                    if (filter.values.isNullOrEmpty()) ValueState.UNKNOWN
                    else ValueState.OK
                )
            }
            view
        }

        is QuickFilterItem.Slider -> {
            val view = UniversalSelectFilterOldView(context)
            var strValue: String? = null
            view.setWrapContentWidth(selectable)
            view.showLabel(filter.label)
            // When both bounds are null, strValue stays null and the state is UNKNOWN.
            if (filter.minValue != null || filter.maxValue != null) {
                // Equal bounds are checked first so they show one number: 5 and 5 give "5". A null
                // max gives "> 5", a null min with max 10 gives "< 10 " with a trailing space, and
                // 5 and 10 give "5 - 10".
                if (filter.minValue == filter.maxValue) {
                    strValue = "" + filter.minValue
                } else if (filter.maxValue == null) {
                    strValue = "> " + filter.minValue
                } else if (filter.minValue == null) {
                    strValue = "< " + filter.maxValue + " "
                } else {
                    strValue = "" + filter.minValue + " - " + filter.maxValue
                }
            }
            view.showValue(strValue)
            if (selectable) {
                view.showFieldState(
                    if (strValue == null) ValueState.UNKNOWN
                    else ValueState.OK
                )
            }
            view.setDelegate { listener.onQuickFilterClick(filter) }
            view
        }

        is QuickFilterItem.PriceRange -> {
            val view = RangePickerFilterOldView(context)
            var strValue: String? = null
            view.showLabel(filter.label)
            view.setUnit(filter.currencySymbol)
            if (filter.minValue != null || filter.maxValue != null) {
                // NumberRankFormat is called only when at least one bound is set; the currency
                // symbol goes to the view separately as its unit.
                strValue = NumberRankFormat.formatRange(filter.minValue, filter.maxValue)
            }
            view.showValue(strValue)
            if (selectable) {
                view.showFieldState(
                    if (strValue == null) ValueState.UNKNOWN
                    else ValueState.OK
                )
            }
            view.setDelegate { listener.onQuickFilterClick(filter) }
            view
        }

        is QuickFilterItem.SearchPeriod -> {
            val view = SortOrderPopupSelectView(context)

            view.showLabel(context.getString(filter.labelRes))
            view.setIconRes(R.drawable.ic_time_period)

            val title = filter.value?.displayableTitle
            // showValue is called only when a period is chosen.
            if (title != null) {
                view.showValue(title)
            }

            // This state is shown regardless of selectable, unlike the branches above.
            view.showFieldState(
                if (title == null) ValueState.UNKNOWN
                else ValueState.OK
            )
            view.setAppearanceSettings(AppearanceSettings.Builder().compact().build())

            // Opening the picker only forwards the filter to the listener. onItemSelected is
            // ignored, so this delegate does not apply a choice made in the picker.
            view.setDelegate(object : IPopupSelectionFieldDelegate<SortOrder?> {
                override fun openPicker() {
                    listener.onQuickFilterClick(filter)
                }

                override fun onItemSelected(item: SortOrder?) { /* do nothing */ }
            })

            view
        }

        is QuickFilterItem.Sort -> {
            val view = SortOrderPopupSelectView(context)

            view.showLabel(context.getString(filter.labelRes))
            view.setIconRes(R.drawable.ic_sort_old)

            // Sort reads title where the search period reads displayableTitle; the rest of the
            // setup matches that branch except for the icon.
            val title = filter.value?.title
            if (title != null) {
                view.showValue(title)
            }

            view.showFieldState(
                if (title == null) ValueState.UNKNOWN
                else ValueState.OK
            )
            view.setAppearanceSettings(AppearanceSettings.Builder().compact().build())

            view.setDelegate(object : IPopupSelectionFieldDelegate<SortOrder?> {
                override fun openPicker() {
                    listener.onQuickFilterClick(filter)
                }

                override fun onItemSelected(item: SortOrder?) { /* do nothing */ }
            })

            view
        }
    }
}
