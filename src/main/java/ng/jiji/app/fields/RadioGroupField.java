/*
 * Radio-button field whose options come from the values provider through the base class. The
 * selection is the inherited valueId, and only positive ids count as a value. Each showValue
 * redraws the full option list with the current selection. A tap goes through
 * onRadioFieldValueChanged, which stores the id, redraws and notifies listeners.
 */
package ng.jiji.app.fields;

import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.postad.model.IAttributeValuesProvider;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.select.radio.IRadioFieldView;

public class RadioGroupField extends BaseParentSelectField<IRadioFieldView> {

    public RadioGroupField(BaseAttributeNew attribute, IAttributeValuesProvider valueProvider) {
        super(attribute, valueProvider);
    }

    @Override
    protected void setupView(IRadioFieldView view) {
        super.setupView(view);
        view.setListener(this::onRadioFieldValueChanged);
    }

    @Override
    public void showValue() {

        withPossibleValues(response -> {

            // A failed value load leaves the view as it was.
            if (!response.isSuccess()) {
                return;
            }

            List<Pair<Integer, String>> values = Stream.of(response.getResult())
                    .map(av -> new Pair<>(av.getId(), av.getName()))
                    .collect(Collectors.toList());

            withView(view -> view.showAllValues(values, getValueId()));

        });

    }

    @Override
    public void writeAttrValue(IWritableMap json) {
        // Non-positive ids, including the -1 set by clearValue, remove the key.
        if (getValueId() > 0) {
            json.put(getAttribute().getName(), getValueId());
        } else {
            json.remove(getAttribute().getName());
        }
    }

    @Override
    public void readAttrValue(IReadableMap json) {
        // Unlike SelectField, this uses getInt without an explicit fallback and does not check
        // that the key is present.
        valueId = json.getInt(getAttribute().getName());
    }

    @Override
    public void clearValue() {
        // The -1 sentinel means nothing is selected; the view is redrawn before listeners are
        // notified.
        valueId = -1;
        showValue();

        notifyValueChanged();
    }

    private void onRadioFieldValueChanged(int valueId) {
        // The error clears even when the same option is tapped again, but redraw and notification
        // happen only for a new id.
        showFieldError(null);

        if (getValueId() != valueId) {
            this.valueId = valueId;

            showValue();
            notifyValueChanged();
        }
    }

    @Override
    public String userReadableValue() {
        // Empty when nothing is selected, the options are not loaded, or the id has no matching
        // title.
        String result = getValueId() > 0 && getPossibleValues() != null
                ? findAttrValueTitle(getValueId())
                : null;
        return result != null ? result : "";
    }
}
