/*
 * A multi-select form field that keeps the chosen option ids in a set and builds field values from
 * them on demand. Values set before the option list has loaded are parked as pending values, then
 * turned into ids once withPossibleValues succeeds. The picker view reports choices through
 * onMultiSelectValuesPicked or onValueChanged, which replace the id set and notify listeners, and
 * showValue redraws from the loaded options. updatePossibleValuesSavingState reloads the options
 * and keeps only the previous ids still offered, or else selects the default-checked options.
 */
package ng.jiji.app.fields.fields

import androidx.core.util.Pair
import ng.jiji.app.R
import ng.jiji.app.fields.delegates.IMultiSelectPickerListener
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.views.fields.OnValueChangedListener
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.select.multiselect.IMultiSelectPickerFieldView
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.fields.UnknownFieldValue
import ng.jiji.bl_entities.fields.ValidatorNew
import ng.jiji.utils.interfaces.IBaseRequestCallback
import ng.jiji.utils.texts.Strings

class MultiSelectField(attribute: IFieldParams) : BaseSelectionField<IMultiSelectPickerFieldView>(attribute),
    IValueHolder<Set<IFieldValue>>, IMultiSelectPickerListener, OnValueChangedListener<Set<Int>>,
    IFieldViewClearbleDelegate {
    /**
     * Ids of the chosen options; emptiness checks, validation and the view's checked items all
     * read this set.
     */
    private val valueIds = hashSetOf<Int>()

    /**
     * Set only when the user picks through the picker and reset by clearValue; it decides whether
     * an empty field runs validation or stays in the neutral state.
     */
    private var userChangedValues = false
    /**
     * Input values waiting for the option list; non-null only until a successful load resolves
     * them, and getValue returns them while no ids are set.
     */
    private var pendingInitialValues: MutableSet<IFieldValue>? = null

    override fun getPlaceHolder(): CharSequence? {
        // A placeholder from the attribute wins; otherwise the localized "choose" text is joined
        // with the title.
        var placeHolder = attribute.placeholder
        val choose = view.get()?.rootView?.resources?.getString(R.string.choose)
        if (placeHolder == null) {
            placeHolder = String.format("%s %s", choose, attribute.title)
        }
        return placeHolder
    }

    override fun setupView(view: IMultiSelectPickerFieldView?) {
        super.setupView(view)
        view?.let {
            it.setListener(this)
            it.setDelegate(this)
            it.setInlinePickModeEnabled(isInlinePickerMode)
            it.setClearDelegate(this)
        }
    }

    override fun showValue() {
        // Nothing is chosen, nothing is pending and the options are unknown, so nothing needs
        // loading and the view is drawn empty at once.
        if (valueIds.isEmpty() && pendingInitialValues.isNullOrEmpty() && getPossibleValues() == null) {
            withView { view ->
                view?.showValue(null, valueIds)
                if (userChangedValues) validateValue() else view?.showFieldState(ValueState.UNKNOWN)
            }
            return
        }

        withPossibleValues { result ->
            if (result.isSuccess) {
                withView { view ->
                    val values: MutableMap<Int, IFieldValue> = LinkedHashMap()
                    for (value in result.result ?: emptyList()) values[value.id] = value

                    val data = values.values
                        .map { src -> Pair(src.id, src.title) }
                        .toList()
                    view?.showValue(data, valueIds)

                    // Any selection shows OK; an empty field the user touched runs validation; an
                    // untouched empty field stays UNKNOWN.
                    if (valueIds.isNotEmpty()) view?.showFieldState(ValueState.OK)
                    else if (userChangedValues) validateValue()
                    else view?.showFieldState(ValueState.UNKNOWN)
                }
            }
        }
    }

    override fun clearValue() {
        valueIds.clear()
        pendingInitialValues = null
        userChangedValues = false
        withView { view ->
            view?.clearValue()
            view?.showError(null)
            view?.showFieldState(ValueState.UNKNOWN)
        }
    }

    override fun getValue(): Set<IFieldValue> {
        // With no ids, a copy of the pending values or an empty set is returned; with known
        // options, ids not found are dropped; otherwise only positive ids are wrapped as
        // UnknownFieldValue.
        return if (valueIds.isEmpty()) (pendingInitialValues?.toHashSet()
            ?: hashSetOf<IFieldValue>())
        else if (getPossibleValues() != null)
            valueIds.mapNotNull { id -> findAttrValue(id) }.toSet()
        else valueIds.filter { id -> id > 0 }.map { id -> UnknownFieldValue(id) }.toSet()
    }

    override fun setValue(inputValue: Set<IFieldValue>?) {
        valueIds.clear()
        inputValue?.let {
            var value = it
            // An UnknownFieldValue carries only an id and needs the option list to become a real
            // value; with no options, the whole input is parked and valueIds stays empty.
            if (value.any { v -> v is UnknownFieldValue }) {
                @Suppress("MoveVariableDeclarationIntoWhen")
                val possibleValues = getPossibleValues()
                if (possibleValues.isNullOrEmpty()) {
                    pendingInitialValues = value.toMutableSet()
                    return
                } else value = value.mapNotNull { v -> revealRealAttrValue(v) }.toSet()
            }
            valueIds.addAll(value.map { attrValue -> attrValue.id })
        }
    }

    override fun withPossibleValues(runnable: IBaseRequestCallback<List<IFieldValue>>) {
        super.withPossibleValues { result ->
            if (result.isSuccess) {
                // Pending values are resolved only on success, so after a failed load they wait
                // for the next attempt.
                if (pendingInitialValues != null) {
                    pendingInitialValues!!
                        .mapNotNull { v -> revealRealAttrValue(v) }
                        .map { v -> v.id }
                        .let { valueIds.addAll(it) }
                    pendingInitialValues = null
                }

                withView { view -> view?.setInlinePickModeEnabled(isInlinePickerMode) }
            }

            // The caller's callback runs after resolution, so it sees the updated valueIds.
            runnable.onResult(result)
        }
    }

    override fun isValueEmpty(): Boolean {
        return valueIds.isEmpty()
    }

    override fun userReadableValue(): String {
        // Titles follow the option list order; without options the result is the title and count,
        // e.g. "Color(2)".
        return getPossibleValues()?.run {
            filter { valueIds.contains(it.id) }.map { it.title }.run { Strings.join(", ", this) }
        } ?: "${attribute.title}(${valueIds.size})"
    }

    override fun getType(): FieldType = FieldType.MULTI_SELECT

    private val isInlinePickerMode: Boolean
        get() = false

    override fun onMultiSelectValuesPicked(attr: IFieldParams, chosenValueIds: Set<Int>) {
        // Events carrying another attribute's id are ignored.
        if (attribute.id != attr.id) return

        showFieldError(null)
        userChangedValues = true
        valueIds.clear()
        valueIds.addAll(chosenValueIds)
        showValue()
        notifyFieldValueChanged()
    }

    override fun findFirstValidationError(): CharSequence? {
        if (valueIds.isEmpty()) {
            findValidator(ValidatorNew.Required::class.java)
                .orElse(null)?.let { validator -> return validator.getError() }
        }
        return null
    }

    /**
     * Unlike a picker choice, this neither marks a user change nor redraws the view.
     */
    override fun onValueChanged(value: Set<Int>) {
        valueIds.clear()
        valueIds.addAll(value)
        notifyFieldValueChanged()
    }

    override fun updatePossibleValuesSavingState() {
        val oldValues = valueIds.toSet()
        // Cleared before reloading so old ids are not shown against the new options.
        valueIds.clear()

        withPossibleValues { result ->
            if (result.isSuccess) {
                val newCheckedValues =
                    if (oldValues.isEmpty()) emptyList()
                    else result.result.map { it.id }.filter { oldValues.contains(it) }

                val toSelect =
                    newCheckedValues.ifEmpty { result.result.filter { it.isCheckedByDefault }.map { it.id } }

                if (toSelect.isEmpty()) clearValue() else {
                    valueIds.addAll(toSelect)
                    showValue()
                    // Listeners hear only a change in count: {3, 7} becoming [3] notifies, {3}
                    // kept as [3] does not.
                    if (oldValues.size != toSelect.size) notifyFieldValueChanged()
                }
            } else clearValue()
        }
    }

    override fun onViewValueCleared() {
        clearValue()
        notifyValueCleared()
    }
}
