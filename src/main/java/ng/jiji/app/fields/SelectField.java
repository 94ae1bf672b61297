/*
 * Single-select field whose value is chosen through an external picker delegate. Possible values
 * and the parent-attribute link come from BaseParentSelectField. everEdited records that the field
 * has held a value, and from then on an empty required field shows INVALID instead of UNKNOWN. The
 * picker reports back through onSelectFieldValueChosen, which accepts a result only when its
 * parent value id matches the current parent. showValue looks up the title asynchronously.
 */
package ng.jiji.app.fields;

import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.pickers.select.IAttrValueChosenListener;
import ng.jiji.app.pages.postad.model.IAttributeValuesProvider;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.select.singleselect.ISelectPickerFieldView;

public class SelectField extends BaseParentSelectField<ISelectPickerFieldView>
                         implements IFieldPickerDelegate, IAttrValueChosenListener {

    /**
     * Set when showValue sees a value or when readAttrValue finds the key; only clearValue resets
     * it.
     */
    private boolean everEdited = false;
    private final IFormFieldPickerDelegate pickerDelegate;

    public SelectField(BaseAttributeNew attribute,
                       IAttributeValuesProvider valueProvider,
                       IFormFieldPickerDelegate pickerDelegate) {
        super(attribute, valueProvider);
        this.pickerDelegate = pickerDelegate;
    }

    @Override
    protected CharSequence getPlaceHolder() {
        if (getAttribute().getPlaceholder() == null) {
            return String.format("Choose %s", getAttribute().getTitle());
        } else {
            return getAttribute().getPlaceholder();
        }
    }

    @Override
    protected void setupView(ISelectPickerFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    private boolean isEmptyValueEqualsInvalid() {
        return everEdited && isRequired();
    }

    @Override
    public void showValue() {
        int valueId = getValueId();
        // A non-positive id means no value, so nothing is looked up.
        if (valueId <= 0) {
            withView(view -> {
                view.clearValue();
                view.showFieldState(isEmptyValueEqualsInvalid() ? ValueState.INVALID : ValueState.UNKNOWN);
            });
        } else {
            // Marked before the asynchronous lookup, so even an id later found missing turns a
            // required empty field INVALID.
            everEdited = true;
            withPossibleValues(response -> {
                // A failed load leaves the view unchanged.
                if (!response.isSuccess()) {
                    return;
                }
                withView(view -> {
                    if (response.isSuccess()) {
                        String selectedTitle = findAttrValueTitle(valueId);
                        // An id missing from the loaded values, such as one left over from another
                        // parent value, is shown as empty.
                        if (selectedTitle != null) {
                            view.showValue(selectedTitle);
                            view.showFieldState(ValueState.OK);
                        } else {
                            view.clearValue();
                            view.showFieldState(isEmptyValueEqualsInvalid() ? ValueState.INVALID : ValueState.UNKNOWN);
                        }
                    }
                });
            });
        }
    }

    @Override
    public void openPicker() {
        pickerDelegate.openFieldValuePicker(this);
    }

    @Override
    public void clearValue() {
        everEdited = false;
        // Resetting everEdited puts a cleared required field back to the neutral UNKNOWN state
        // instead of INVALID.
        valueId = -1;
        withView(IFieldView::clearValue);
        notifyValueChanged();
    }

    @Override
    public void writeAttrValue(IWritableMap json) {
        if (getValueId() > 0) {
            json.put(getAttribute().getName(), getValueId());
        } else {
            json.remove(getAttribute().getName());
        }
    }

    @Override
    public void readAttrValue(IReadableMap json) {
        if (json.has(getAttribute().getName())) {
            everEdited = true;
            // everEdited is set whenever the key exists, even if its value falls back to -1.
            valueId = json.getInt(getAttribute().getName(), -1);
        } else {
            valueId = -1;
        }
    }

    @Override
    public String userReadableValue() {
        String result = getValueId() > 0 && getPossibleValues() != null
                ? findAttrValueTitle(getValueId())
                : null;
        return result != null ? result : "";
    }

    @Override
    public void onSelectFieldValueChosen(BaseAttributeNew attribute,
                                         int selectedAttrId,
                                         int parentValueId , int selectedValueId,
                                         AttrValue selectedValue) {

        // Ignores results for a different parent value and re-picks of the current value, so
        // neither triggers a redraw or notification.
        if (parentValueId == resolveParentAttributeValueId()
            && getValueId() != selectedValueId) {
            valueId = selectedValueId;

            // The view state is set here only when the new value is valid; showValue then redraws
            // either way.
            if (validateValue()) {
                withView(view -> {
                    view.showError(null);

                    view.showFieldState(selectedValueId <= 0
                            ? (isEmptyValueEqualsInvalid() ? ValueState.INVALID : ValueState.UNKNOWN)
                            : ValueState.OK);
                });
            }

            showValue();
            notifyValueChanged();
        }

    }

    public AttrValue getChosenAttrValue() {
        return findAttrValue(getValueId());
    }
}
