/*
 * A single-choice select field that holds the chosen AttrValue and relies on an external picker
 * for the choosing. openPicker hands the field to the form's picker delegate, which answers
 * through onSelectFieldValueChosen. That callback checks that the answer still matches the
 * parent's current value before it stores the choice and redraws. Only the value's id goes into
 * the attribute map. readAttrValue resolves the stored id against the possible values, so those
 * values must be in place before it is called.
 */
package ng.jiji.app.fields;

import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.pickers.select.IAttrValueChosenListener;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.select.singleselect.ISelectPickerFieldView;

public class BaseSelectField<T extends ISelectPickerFieldView> extends BaseSelectWithValuesProviderField<T> implements IFieldPickerDelegate, IAttrValueChosenListener {

    private IFormFieldPickerDelegate pickerDelegate;
    /**
     * Null means nothing is chosen, and getValueId reports that as 0.
     */
    private AttrValue value;

    public BaseSelectField(BaseAttributeNew attribute, IFormFieldPickerDelegate delegate) {
        // No values provider is given, so the choices are the attribute's own value list.
        super(attribute, null);
        pickerDelegate = delegate;
        setPossibleValues(attribute.getValueList());
    }

    @Override
    protected String findFirstValidationError() {
        // This field reports no validation error of its own here.
        return null;
    }

    @Override
    protected void setupView(T view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    public void showValue() {
        withView(view -> {
            if (value == null) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(value.getName());
                view.showFieldState(ValueState.OK);
            }
        });
    }

    @Override
    public void writeAttrValue(IWritableMap attrValues) {
        if (getValueId() > 0) {
            attrValues.put(getAttribute().getName(), getValueId());
        } else {
            attrValues.remove(getAttribute().getName());
        }
    }

    @Override
    public void readAttrValue(IReadableMap attrValues) {
        if (attrValues.has(getAttribute().getName())) {
            // An id that is missing from the possible values, or is not positive, resolves to
            // null, which means no value.
            int id = attrValues.getInt(getAttribute().getName(), -1);
            value = findAttrValue(id);
        } else {
            value = null;
        }
    }

    @Override
    public void clearValue() {
        value = null;
        withView(view -> {
            view.clearValue();
            view.showFieldState(ValueState.UNKNOWN);
        });
    }

    @Override
    public String userReadableValue() {
        return value == null? "": value.getName();
    }

    @Override
    public void openPicker() {
        showFieldError(null);
        pickerDelegate.openFieldValuePicker(this);
    }

    public void setValue(AttrValue newValue) {
        value = newValue;
        showValue();
    }

    public int getValueId() {
        return value == null? 0: value.getId();
    }

    @Override
    public void onSelectFieldValueChosen(BaseAttributeNew attribute, int requestCode, int parentValueId,
                                         int valueId, AttrValue attrValue) {
        // An answer for a parent value other than the current one is stale and dropped. Example:
        // the picker opened while the parent was 3 and returns after the parent changed to 7.
        if (parentValueId != resolveParentAttributeValueId()) return;
        // Choosing the id that is already set does nothing.
        if (getValueId() == valueId) return;
        showFieldError(null);
        if (valueId == -1 || attrValue == null) {
            setValue(null);
        } else {
            String v = attrValue.getName();
            // A value with a null or empty name is ignored, and the previous choice stays.
            if (v != null && !v.isEmpty()) {
                setValue(attrValue);
                // setValue has already redrawn through showValue. When validateValue also passes,
                // the view's error is cleared, and the state is OK only for a positive id.
                if (validateValue()) {
                    withView(view -> {
                        view.showError(null);
                        view.showFieldState(valueId > 0 ? ValueState.OK : ValueState.UNKNOWN);
                        view.showValue(value.getName());
                    });
                }
            }
        }
    }

    public AttrValue getChosenAttrValue() {
        // The id is looked up again in the current possible values, so this returns null when the
        // chosen value is not in that list, even though value is set.
        return findAttrValue(getValueId());
    }
}
