/*
 * Popup field for choosing one SearchTimePeriod, with the period's slug as its string value; list
 * entries may be null. Unlike SortOrderField, an unmatched slug or clearValue leaves currentItem
 * null rather than falling back to the first item, and only a null slug selects items[0]. Titles
 * shown in the field come from displayableTitle, while periods with zero ads are listed by their
 * plain title. Every period stays selectable.
 */
package ng.jiji.app.fields

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.fields.fields.CustomItemSelectionPopupField
import ng.jiji.app.fields.fields.IValueHolder
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.select.OnItemSelectedListener
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectView
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.utils.texts.TextUtils

class TimePeriodField(
    attribute: IFieldParams?,
    periods: List<SearchTimePeriod?>,
    listener: OnItemSelectedListener<SearchTimePeriod?>?,
    pickerDelegate: IFormFieldPickerDelegate?
) : CustomItemSelectionPopupField<SearchTimePeriod?>(
    attribute, periods, listener, pickerDelegate
), IValueHolder<String?> {
    override fun getDisplayableCount(item: SearchTimePeriod?): CharSequence? {
        return item?.displayableCount
    }

    override fun getTitle(item: SearchTimePeriod?): String? {
        return item?.displayableTitle
    }

    /**
     * A period with adsCount 0 is drawn from its raw title, bold when checked. Other periods go
     * through the base class, which formats getTitle, that is displayableTitle.
     */
    override fun getDisplayableTitle(item: SearchTimePeriod?, isChecked: Boolean): CharSequence? {
        return if (item == null)
            ""
        else
            if (item.adsCount == 0)
                if (isChecked)
                    TextUtils.htmlFormat("<b>%s</b>", item.title)
                else
                    TextUtils.html(item.title)
            else
                super.getDisplayableTitle(item, isChecked)
    }

    /**
     * Periods with no ads are still offered for selection.
     */
    override fun isItemDisabled(item: SearchTimePeriod?): Boolean {
        return false
    }

    override fun getValue(): String? = if (currentItem == null) null else currentItem!!.slug

    /**
     * Null entries in items never match because period?.slug is null there. A slug that is not
     * found sets currentItem to null instead of a default.
     */
    override fun setValue(value: String?) {
            if (value == null) {
                currentItem = items[0]
                return
            }
            var found: SearchTimePeriod? = null
            for (period in items) {
                if (period?.slug == value) {
                    found = period
                    break
                }
            }
            currentItem = found
        }

    /**
     * With currentItem null, showValue passes a null title to the view.
     */
    override fun clearValue() {
        currentItem = null
        showValue()
    }

    override fun getType(): FieldType = FieldType.TIME_PERIOD

    override fun showValue() {
        withView { view: IPopupSelectView<SearchTimePeriod?>? ->
            val title = getTitle(currentItem)
            if (view != null) {
                view.showValue(title)
            }
            val period = items[0]
            // The shown displayableTitle is compared with the first period's plain title. When
            // nothing is selected, title is null, so the state is OK unless items[0] or its title
            // is null.
            if (title != period?.title) {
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
}
