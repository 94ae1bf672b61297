/*
 * Single-choice field whose value is picked through a picker view and shown by title.
 * `onSelectValuePicked` filters no-op and clearing choices, stores the value, then calls
 * `showValue` and notifies. `showValue` uses the value's own title if present; otherwise it looks
 * the title up among possible values once they are loaded. Two flags shape display: `everEdited`
 * decides whether an empty required field shows INVALID, and `showAutofillHint` asks for a hint on
 * the next non-empty display; `clearValue` resets both.
 */
package ng.jiji.app.fields.fields

import ng.jiji.app.R
import ng.jiji.app.fields.delegates.ISelectPickerListener
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.IFieldValue

class SelectField: BaseSingleSelectionField<ISelectPickerFieldView>, IFieldViewPickerDelegate, ISelectPickerListener,
    IFieldViewClearbleDelegate {

    /**
     * Set once a non-null value is displayed and reset by `clearValue`, so an empty field counts
     * as invalid only after a value was shown.
     */
    private var everEdited = false
    private var showAutofillHint = false

    constructor(attribute: IFieldParams): super(attribute)

    override fun getType(): FieldType {
        return FieldType.SELECT
    }

    override fun onViewValueCleared() {
        clearValue()
        notifyValueCleared()
    }

    /**
     * An explicit placeholder wins; otherwise it is built from the view's "choose" string and the
     * title.
     */
    override fun getPlaceHolder(): CharSequence? =
        attribute.placeholder ?:
        String.format("%s %s", view.get()?.rootView?.resources?.getString(R.string.choose), attribute.title)

    override fun setupView(view: ISelectPickerFieldView?) {
        super.setupView(view)
        view?.setDelegate(this)
        view?.setClearDelegate(this)
    }

    private fun isEmptyValueEqualsInvalid(): Boolean =
        everEdited && isRequired

    override fun showValue() {
        if (value == null) {
            withView{ it?.clearValue(); it?.showFieldState(if (isEmptyValueEqualsInvalid()) ValueState.INVALID else ValueState.UNKNOWN)}
        } else {
            everEdited = true
            val value = this.value!!
            if (!value.title.isNullOrEmpty()) {
                withView {
                    it?.showValue(this.value!!.title)
                    it?.showFieldState(ValueState.OK)
                }
            } else {
                val id = value.id
                // The title is resolved by id once possible values load; on a failed load the view
                // is left as it was.
                withPossibleValues { res ->
                    if (res.isSuccess) {
                        findAttrValueTitle(id)?.let { title ->
                            withView {
                                it?.showValue(title)
                                it?.showFieldState(ValueState.OK)
                            }
                        } ?: run {
                            withView{ it?.clearValue(); it?.showFieldState(if (isEmptyValueEqualsInvalid()) ValueState.INVALID else ValueState.UNKNOWN)}
                        }
                    }
                }
            }
            // The hint is requested for any non-null value, before the async title lookup
            // finishes.
            if (showAutofillHint) {
                withView {
                    it?.showAutofillHint()
                }
            }
        }

    }

    /**
     * `everEdited` is reset first, so the empty state shown here is always UNKNOWN; change
     * listeners fire only if a value was actually removed.
     */
    override fun clearValue() {
        everEdited = false
        showAutofillHint = false
        if (value != null) {
            value = null
            notifyValueChanged()
        }
        withView{ it?.clearValue(); it?.showFieldState(if (isEmptyValueEqualsInvalid()) ValueState.INVALID else ValueState.UNKNOWN)}
    }

    /**
     * Empty unless the id is positive and possible values are loaded and contain it.
     */
    override fun userReadableValue(): String =
        (if (valueId > 0 && possibleValues != null) findAttrValueTitle(valueId) else null) ?: ""

    /**
     * Checks run in order: both values null is a no-op, an equal value just swaps in the new
     * object silently, and a chosen id of zero or below clears the field.
     */
    override fun onSelectValuePicked(attrId: Int, chosenValue: IFieldValue?) {
        if (this.value == null && chosenValue == null) {
            return
        }
        if (this.value != null && this.value!!.isEqual(chosenValue)) {
            this.value = chosenValue
            return
        }
        if (chosenValue != null && chosenValue.id <= 0) {
            clearValue()
            return
        }
        this.value = chosenValue

        // On passing validation, any error is removed before `showValue` redraws the value.
        if (validateValue()) {
            withView {
                it?.showError(null)
                it?.showFieldState(if (chosenValue != null) ValueState.OK else if (isEmptyValueEqualsInvalid()) ValueState.INVALID else ValueState.UNKNOWN)
            }
        }

        showValue()
        notifyValueChanged()
    }

    /**
     * Looked up by the current id among possible values on each access.
     */
    val chosenAttrValue: IFieldValue?
        get() = findAttrValue(valueId)

    /**
     * Only sets the flag; the hint appears on the next `showValue` with a non-null value.
     */
    fun showAutofillHint() {
        showAutofillHint = true
    }
}
