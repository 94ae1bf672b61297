/*
 * Actions that form rows send to their OnActionListener to report input or ask for a picker. There
 * is one data class per kind, so a listener can tell them apart with a when over the sealed
 * interface. Being data classes, two actions with equal fields are equal.
 */
package ng.jiji.app.ui.base.adapter

import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.SelectStrValue
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.categories.entities.Category
import ng.jiji.regions.entities.Region

/**
 * What the rows of a form list (FieldsItemsListAdapter) report: a value typed, picked or
 * toggled, or a picker asked for. [name] is the field's name where the action belongs to one field.
 */
sealed interface FieldAction : Action {

    /**
     * finishedInput defaults to false, so a row that does not set it reports every value as
     * unfinished; the same holds for the number and float inputs.
     */
    data class TextInput(
        val name: String,
        val text: String?,
        val finishedInput: Boolean = false
    ) : FieldAction

    data class NumberInput(
        val name: String,
        val value: Long?,
        val finishedInput: Boolean = false
    ) : FieldAction

    data class FloatInput(
        val name: String,
        val value: Double?,
        val finishedInput: Boolean = false
    ) : FieldAction

    data class CheckboxChanged(
        val name: String,
        val isChecked: Boolean
    ) : FieldAction

    /**
     * Carries the current value (null when none is chosen) with the full list of choices, so the
     * listener can open a picker without looking the field up.
     */
    data class SelectClicked(
        val name: String,
        val value: SelectValue?,
        val values: List<SelectValue>
    ) : FieldAction

    data class SelectStrClicked(
        val name: String,
        val value: SelectStrValue?,
        val values: List<SelectStrValue>
    ) : FieldAction

    /**
     * valueIds holds the chosen SelectValue objects; values holds all the choices.
     */
    data class MultiSelectClicked(
        val name: String,
        val valueIds: Collection<SelectValue>,
        val values: List<SelectValue>
    ) : FieldAction

    /** A value was picked for the field [field]; a null [value] clears it. */
    data class SingleValueSelected(
        val field: String,
        val value: SelectValue?
    ) : FieldAction {
        /**
         * name mirrors field, so this action can be read like the others that carry a name.
         */
        val name: String get() = this.field
        val selectedValue: SelectValue? get() = value
    }

    /** A value of a field was picked by its id (a string id for "str" fields, else a number). */
    data class SingleValueStrSelected(
        val name: String,
        val id: String?
    ) : FieldAction

    /** Values were picked for the multi-select field [field]; null clears it. */
    data class MultiSelectValuesSelected(
        val field: String,
        val values: List<SelectValue>?
    ) : FieldAction {
        /**
         * name and selectedValues only repeat field and values under the names the other actions
         * use.
         */
        val name: String get() = this.field
        val selectedValues: List<SelectValue>? get() = values
    }

    /**
     * checkedId is the id of the checked button, sent together with all the choices of the group.
     */
    data class RadioGroupSelect(
        val name: String,
        val checkedId: Int,
        val values: List<SelectValue>
    ) : FieldAction

    data class CategoryClicked(val item: FieldItem.CategoryItem) : FieldAction

    data class CategoryChanged(val category: Category) : FieldAction

    data class RegionClicked(val item: FieldItem.RegionItem) : FieldAction

    data class RegionChanged(val region: Region) : FieldAction

    /**
     * isFromDate tells whether the start or the end date of the range was tapped.
     */
    data class DateRangeClicked(
        val item: FieldItem.DateRangeItem,
        val isFromDate: Boolean
    ) : FieldAction

    data class DateRangeTillNowChanged(
        val item: FieldItem.DateRangeItem,
        val checked: Boolean
    ) : FieldAction

    /** [yearMonth] is (year, month) of the chosen date, the start when [fromDate], else the end. */
    data class DateRangeChanged(
        val item: FieldItem.DateRangeItem,
        val fromDate: Boolean,
        val yearMonth: Pair<Int?, Int?>
    ) : FieldAction
}
