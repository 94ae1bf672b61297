/*
 * Models the form fields that a list adapter shows, with one data class for each kind of input and
 * all of them sharing the FieldItem contract from Item. The diff logic treats two items as the
 * same row when they have the same concrete class and the same name. It treats their content as
 * equal only when every constructor property matches. Each class reports its own layout resource
 * as its type. Its var properties are edited in place as the user fills in the form.
 */
package ng.jiji.app.pages.base.adapter.fields

import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.categories.entities.Category
import ng.jiji.regions.entities.Region

interface FieldItem : Item {

    /**
     * Data-class equality compares every primary-constructor property, including vars such as
     * error, text or value. So setting an error alone makes the content differ from a copy without
     * it. When the same instance sits in both the old and new lists, it always equals itself, even
     * after in-place edits.
     */
    override fun contentSameAs(other: Item) = other == this

    /**
     * For example, a SelectItem named "price" and an InputPriceItem named "price" are different
     * rows. Two SelectItems named "price" are the same row even if their values differ. Data
     * classes are final, so isInstance here means an exact class match.
     */
    override fun idSameAs(other: Item): Boolean {
        return javaClass.isInstance(other) && name == (other as FieldItem).name
    }

    /**
     * This is the row key together with the class, so two items of one class with the same name
     * are taken for the same row.
     */
    val name: String
    /**
     * Every implementation declares error as a constructor var, so it can be set after creation
     * and it takes part in equality.
     */
    var error: FieldError?
    val enabled: Boolean

    /**
     * Here enabled has no default and must be passed, as in MultiSelectItem, InputPriceItem and
     * DateRangeItem.
     */
    data class CheckBoxItem(
        override val name: String,
        val label: Text,
        var checked: Boolean = false,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ) : FieldItem {
        /**
         * Each class returns a distinct layout resource, so the type alone tells the adapter which
         * row layout to inflate.
         */
        override val type: Int
            get() = R.layout.item_field_checkbox
    }

    data class SelectItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var value: SelectValue? = null,
        val values: List<SelectValue> = emptyList(),
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_select
    }

    data class SelectStrItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var value: SelectStrValue? = null,
        val values: List<SelectStrValue> = emptyList(),
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_select_str
    }

    /**
     * The selection is held as an Int id rather than a SelectValue. It has no default, so callers
     * must pass it, null included.
     */
    data class RadioGroupItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var valueId: Int?,
        val values: List<SelectValue> = emptyList(),
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_radio_group
    }

    /**
     * chosenValues is a Set, so picking the same value twice keeps one entry. The option limits
     * are nullable.
     */
    data class MultiSelectItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var chosenValues: Set<SelectValue> = emptySet(),
        val allValues: List<SelectValue> = emptyList(),
        val minOptions: Int?,
        val maxOptions: Int?,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_multi_select
    }

    /**
     * This is the only item whose enabled is a var, so it can be toggled in place.
     */
    data class InputStringItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val helperText: Text? = null,
        var text: String? = null,
        var capSentences: Boolean = true,
        val length: Pair<Int, Int>? = null,
        val validator: Validator<String>? = null,
        override var error: FieldError? = null,
        override var enabled: Boolean = true
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_text
    }

    data class InputTextAreaItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val helperText: Text? = null,
        var text: String? = null,
        val length: Pair<Int, Int>? = null,
        val validator: Validator<String>? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_text_area
    }

    data class InputNumberItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val unit: Text? = null,
        val helperText: Text? = null,
        var number: Long? = null,
        val validator: Validator<Long>? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_number
    }

    data class InputFloatItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val unit: Text? = null,
        val helperText: Text? = null,
        var number: Double? = null,
        val validator: Validator<Double>? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_float
    }

    /**
     * required is a var here, so whether a price is needed can change without making a copy.
     */
    data class InputPriceItem(
        override val name: String,
        val label: Text,
        var required: Boolean,
        var price: Long? = null,
        val validator: Validator<Long>? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_price
    }

    /**
     * category is a val, unlike RegionItem's region, so a new choice needs copy() to produce a new
     * item.
     */
    data class CategoryItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val category: Category? = null,
        override var error: FieldError? = null,
        val fixedTopCategoryId: Int? = null,
        val allowChangeTopCategory: Boolean = true,
        val allowSelectTopCategory: Boolean = false,
        val advertId: Long? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_category
    }

    data class RegionItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var region: Region? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_region
    }

    /**
     * minName and maxName are kept beside name. The date pairs are vals and need copy() to change,
     * while untilNow can be flipped in place.
     */
    data class DateRangeItem(
        override val name: String,
        val minName: String,
        val maxName: String,
        val label: Text,
        val required: Boolean,
        val dateFrom: Pair<Int, Int>? = null,
        val dateTo: Pair<Int, Int>? = null,
        var untilNow: Boolean = false,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ) : FieldItem {
        override val type: Int
            get() = R.layout.item_field_date_range
    }

}
