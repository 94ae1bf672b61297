/*
 * Select field with fixed options. The view is wired to this object for picks and clears, and
 * showValue shows the chosen title or an unknown state. onSelectValuePicked ignores a repeat of
 * the current value and clears on a null or negative-id pick. Otherwise it stores, validates,
 * shows and reports the new value. A second constructor swaps the params' rules for the given
 * ones.
 */
package ng.jiji.app.fields.fields;

import java.util.List;

import ng.jiji.app.fields.delegates.ISelectPickerListener;
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.views.fields.ValueState;

/**
 * A select field whose options are fixed (the params' value list or the ones set on it), picked
 * in the picker the delegate opens. A picked value with a negative id (a "Not selected" entry)
 * counts as none and clears the field.
 *
 * @param <V> the view of the field
 */
public abstract class BaseStaticSelectField<V extends ISelectPickerFieldView> extends BaseSingleSelectionField<V>
        implements ISelectPickerListener, IFieldViewClearbleDelegate {

    public BaseStaticSelectField(IFieldParams attribute) {
        super(attribute);
    }

    /** The field checked by these rules instead of the params' own. */
    public BaseStaticSelectField(IFieldParams attribute, List<? extends IValidator> validators) {
        super(attribute);
        // Drops the rules the base constructor copied from the params, so isRequired and
        // validation follow only the given rules.
        this.validators.clear();
        this.validators.addAll(validators);
    }

    @Override
    public FieldType getType() {
        return FieldType.SELECT;
    }

    @Override
    protected void setupView(V view) {
        super.setupView(view);
        view.setDelegate(this);
        view.setClearDelegate(this);
    }

    @Override
    public void onViewValueCleared() {
        clearValue();
        // The listener is told here even when the field was already empty; clearValue tells it as
        // well when there was a value.
        notifyValueCleared();
    }

    @Override
    public void showValue() {
        IFieldValue value = getValue();
        // A title missing on the value is looked up among the options by id; with neither, the
        // view shows the unknown state even though a value is held.
        String title = value == null ? null : value.getTitle() != null ? value.getTitle() : findAttrValueTitle(value.getId());
        withView(view -> {
            if (title == null) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(title);
                view.showFieldState(ValueState.OK);
            }
        });
    }

    @Override
    public void clearValue() {
        // Nothing is reported when the field was already empty, but the view is refreshed either
        // way.
        if (getValue() != null) {
            setValue(null);
            notifyValueChanged();
        }
        showValue();
    }

    @Override
    public String userReadableValue() {
        IFieldValue value = getValue();
        if (value == null) return "";
        String title = value.getTitle() != null ? value.getTitle() : findAttrValueTitle(value.getId());
        return title == null ? "" : title;
    }

    @Override
    public void onSelectValuePicked(int attrId, IFieldValue chosenValue) {
        if (chosenValue == null || chosenValue.getId() < 0) {
            clearValue();
            return;
        }
        // A repeat, as judged by FieldValuesKt.isEqual, leaves the value, the error and the view
        // as they are.
        if (getValue() != null && FieldValuesKt.isEqual(getValue(), chosenValue)) return;
        setValue(chosenValue);
        // A valid value clears an earlier error; an invalid one keeps the message validateValue
        // just showed.
        if (validateValue()) showFieldError(null);
        showValue();
        notifyValueChanged();
    }
}
