/*
 * Presents an attribute as a radio group whose options come from the values-provider base class,
 * with the choice kept as an integer id. showValue loads the options, selects the first one when
 * no positive id is set, and passes id/name pairs to the view. A tap in the view sets the id back
 * through the listener. The id is read from and written to the attribute map under the attribute's
 * name, and a non-positive id means no choice.
 */
package ng.jiji.app.fields;

import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.select.radio.IRadioFieldView;

public class BaseRadioGroupField extends BaseParentSelectField<IRadioFieldView> {

    BaseRadioGroupField(BaseAttributeNew attribute) {
        super(attribute, null);
    }

    @Override
    protected void setupView(IRadioFieldView view) {
        super.setupView(view);
        // The id from the listener is cast to int before it is compared with the stored id.
        view.setListener(valueId -> onRadioFieldValueChanged((int) valueId));
    }

    @Override
    public void showValue() {
        withPossibleValues(response -> {
            if (response.isSuccess()) {
                List<Pair<Integer, String>> values = Stream.of(response.getResult())
                        .map(attrValue -> new Pair<>(attrValue.getId(), attrValue.getName()))
                        .collect(Collectors.toList());
                // Example: with options [(4,"Yes"),(5,"No")] and a stored id of 0 or -1, id 4 is
                // selected before drawing, so the group shows a selection once options exist.
                if (getValueId() <= 0 && !values.isEmpty()) {
                    setValueId(values.get(0).first);
                }
                withView(view -> view.showAllValues(values, getValueId()));
            }
        });
    }

    @Override
    public void writeAttrValue(IWritableMap attrValues) {
        if (getValueId() > 0) {
            attrValues.put(getAttribute().getName(), getValueId());
        } else {
            // Removing the key keeps an unchosen group out of the map instead of writing 0 or -1.
            attrValues.remove(getAttribute().getName());
        }
    }

    @Override
    public void readAttrValue(IReadableMap attrValues) {
        // A null map leaves the current id unchanged.
        if (attrValues == null) {
            return;
        }
        setValueId(attrValues.getInt(getAttribute().getName()));
    }

    @Override
    public void clearValue() {
        setValueId(-1);
        // Because the id was just reset to -1, showValue selects the first loaded option again, so
        // clearing returns to the default choice.
        showValue();
        notifyValueChanged();
    }

    @Override
    public String userReadableValue() {
        // A title is looked up only when the id is positive and the options are loaded.
        String s = (getValueId() > 0 && getPossibleValues() != null)? findAttrValueTitle(getValueId()): null;
        return s != null? s: "";
    }

    private void onRadioFieldValueChanged(int valueId) {
        showFieldError(null);
        // An equal id is ignored, so tapping the chosen option again only clears the error.
        if (getValueId() != valueId) {
            setValueId(valueId);
        }
    }

}
