/*
 * Lets the user pick one SortOrder from a popup list and exposes the chosen order's slug as the
 * field's string value. setValue maps a slug back to the matching item and falls back to the first
 * item when the slug is null or unknown, so the first entry acts as the default and the items list
 * must not be empty. showValue always renders a title, and shows the field state as UNKNOWN while
 * that title equals the first item's title and OK otherwise.
 */
package ng.jiji.app.fields

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.fields.fields.CustomItemSelectionPopupField
import ng.jiji.app.fields.fields.IValueHolder
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.select.OnItemSelectedListener
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectView
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.filters.SortOrder

/**
 * Поле для выбора сортировки
 */
class SortOrderField(
    attribute: IFieldParams?,
    sortOrders: List<SortOrder>,
    listener: OnItemSelectedListener<SortOrder>?,
    pickerDelegate: IFormFieldPickerDelegate?
) : CustomItemSelectionPopupField<SortOrder>(
    attribute, sortOrders, listener, pickerDelegate
), IValueHolder<String?> {

    override fun getTitle(item: SortOrder?): String? {
        return item?.title
    }

    override fun getDisplayableCount(item: SortOrder): CharSequence? {
        return null
    }

    override fun getValue(): String? = if (currentItem == null) null else currentItem!!.slug

    /**
     * Linear search by slug in which the first match wins if slugs repeat; for example, an unknown
     * slug leaves found null and the field selects items[0].
     */
    override fun setValue(value: String?) {
            if (value == null) {
                currentItem = items[0]
                return
            }
            var found: SortOrder? = null
            for (sortOrder in items) {
                if (sortOrder.slug == value) {
                    found = sortOrder
                    break
                }
            }
            currentItem = found
            if (currentItem == null) {
                currentItem = items[0]
            }
        }

    override fun getType(): FieldType = FieldType.SORT_ORDER

    override fun showValue() {
        withView { view: IPopupSelectView<SortOrder>? ->
            val title = if (currentItem == null) {
                items[0].title
            } else {
                getTitle(currentItem)
            }
            if (view != null) {
                view.showValue(title)
            }
            // The comparison is by title, so any item whose title equals the first item's title is
            // also shown as UNKNOWN.
            if (title != items[0].title) {
                if (view != null) {
                    view.showFieldState(ValueState.OK)
                }
            } else {
                if (view != null) {
                    view.showFieldState(ValueState.UNKNOWN)
                }
            }
        }
    }

    /**
     * currentItem is cleared before value is assigned, so the setValue lookup rebinds the
     * selection against the current items list by slug.
     */
    fun fixCurrentItem() {
        val slug = if (currentItem == null) null else currentItem!!.slug
        currentItem = null
        value = slug
    }

    /**
     * Resets to the default first item instead of null, which the base class uses.
     */
    override fun clearValue() {
        currentItem = items[0]
        showValue()
    }
}
