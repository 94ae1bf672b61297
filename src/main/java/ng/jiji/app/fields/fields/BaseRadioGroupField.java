/*
 * Radio group field. showValue loads the options through withPossibleValues, picks the first one
 * when nothing is chosen, and hands the view id–title pairs together with the checked id. Taps
 * come back through the view listener to onRadioValueChecked, which stores the matching option and
 * tells the listener. A null id from the view is read as 0, which matches no option.
 */
package ng.jiji.app.fields.fields;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.views.fields.select.radio.IRadioFieldView;

/**
 * A radio group over the options of its params (or a list given when it is made): all options are
 * shown, one is checked; with nothing chosen yet the first option is taken, so the group never
 * shows with nothing checked.
 *
 * @param <FieldView> type of the radio view
 */
public class BaseRadioGroupField<FieldView extends IRadioFieldView> extends BaseSingleSelectionField<FieldView> {

    public BaseRadioGroupField(IFieldParams attribute) {
        super(attribute);
    }

    public BaseRadioGroupField(IFieldParams attribute, List<? extends IFieldValue> values) {
        super(attribute);
        if (values != null) setPossibleValues(values);
    }

    @Override
    public FieldType getType() {
        return FieldType.SELECT;
    }

    @Override
    protected void setupView(FieldView view) {
        super.setupView(view);
        view.setListener(valueId -> onRadioValueChecked(valueId == null ? 0 : valueId));
    }

    @Override
    public void showValue() {
        withPossibleValues(response -> {
            // After a failed load or a null list nothing is shown and the value stays as it is.
            if (!response.isSuccess() || response.getResult() == null) return;
            List<Pair<Integer, String>> values = new ArrayList<>();
            for (IFieldValue value : response.getResult()) {
                values.add(new Pair<>(value.getId(), value.getTitle()));
            }
            // The first option is taken without telling the listener; an empty list leaves the
            // value null and nothing checked.
            if (getValue() == null && !response.getResult().isEmpty()) {
                setValue(response.getResult().get(0));
            }
            withView(view -> view.showAllValues(values, getValueId()));
        });
    }

    @Override
    public void clearValue() {
        // showValue puts the first option back once the options arrive, so a clear ends with the
        // first option checked, and the listener is told.
        setValue(null);
        showValue();
        notifyValueChanged();
    }

    @Override
    public String userReadableValue() {
        IFieldValue value = getValue();
        if (value == null) return "";
        String title = value.getTitle() != null ? value.getTitle() : findAttrValueTitle(value.getId());
        return title == null ? "" : title;
    }

    @Override
    public void openPicker() {
        // all the options are on screen: there is no picker to open
    }

    private void onRadioValueChecked(int valueId) {
        showFieldError(null);
        // A tap on the option already checked only clears the error; an id that matches no option
        // (0 for a null id) is ignored.
        if (getValueId() == valueId) return;
        IFieldValue value = findAttrValue(valueId);
        if (value == null) return;
        setValue(value);
        notifyValueChanged();
    }
}
