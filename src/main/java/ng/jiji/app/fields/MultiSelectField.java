/*
 * Holds a multi-choice value for one attribute as a set of chosen value ids, while the base class
 * loads the possible values through the values provider. Choices arrive either from the external
 * picker through onMultiSelectFieldValuesChosen or from the view's inline mode through
 * onValueChanged. showValue matches the ids against the loaded values to draw them. The ids are
 * written and read as a JSON list under the attribute name.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.pickers.select.IMultiAttrValuesChosenListener;
import ng.jiji.app.pages.postad.model.IAttributeValuesProvider;
import ng.jiji.utils.json.IReadableList;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;
import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.select.multiselect.IMultiSelectPickerFieldView;

public class MultiSelectField extends BaseSelectWithValuesProviderField<IMultiSelectPickerFieldView>
        implements IFieldPickerDelegate, IMultiAttrValuesChosenListener, OnValueChangedListener<Set<Integer>> {

    private final IFormFieldPickerDelegate pickerDelegate;
    /**
     * Chosen ids; being a set, duplicates collapse and insertion order is not kept.
     */
    private final Set<Integer> valueIds;

    public MultiSelectField(BaseAttributeNew attribute, IAttributeValuesProvider valuesProvider,
                            IFormFieldPickerDelegate pickerDelegate) {
        super(attribute, valuesProvider);
        this.pickerDelegate = pickerDelegate;
        valueIds = new HashSet<>();
    }

    @Override
    protected CharSequence getPlaceHolder() {
        final String placeHolder = getAttribute().getPlaceholder();
        // Falls back to 'Choose <title>' when the attribute has no placeholder.
        return placeHolder == null ? String.format("Choose %s", getAttribute().getTitle()) : placeHolder;
    }

    @Override
    protected void setupView(final IMultiSelectPickerFieldView view) {
        super.setupView(view);
        view.setListener(this);
        view.setDelegate(this);
    }

    @Override
    public void writeAttrValue(IWritableMap values) {
        // The ids are copied into a list because the stored form is an array; its order follows
        // the set's iteration.
        values.put(getAttribute().getName(), JSON.wrap(new ArrayList<>(valueIds)));
    }

    @Override
    public void readAttrValue(IReadableMap values) {
        // A missing key or a null list empties the selection, so every read replaces the earlier
        // ids.
        if (values.has(getAttribute().getName())) {
            final IReadableList arr = values.getList(getAttribute().getName());
            if (arr != null) {
                setValues(Stream.of((java.util.Iterator<Object>) arr.iterator()).map(o -> (Integer) o).collect(Collectors.toList()));
                return;
            }
        }
        valueIds.clear();
    }

    public void setValues(Collection<? extends Integer> valueIds) {
        this.valueIds.clear();
        this.valueIds.addAll(valueIds);
    }

    @Override
    public void openPicker() {
        // With no picker delegate the call does nothing.
        if (pickerDelegate != null) {
            pickerDelegate.openFieldValuePicker(this);
        }
    }

    @Override
    public void showValue() {
        // Only a successful provider response redraws the view. One to three possible values
        // switch on inline picking, e.g. two values do and four do not; the state is OK only when
        // some id is chosen.
        withPossibleValues(response -> {
            if (response.isSuccess()) {
                withView(view -> {
                    final List<AttrValue> values = response.getResult();
                    view.setPossibleValues(Stream.of(values).map(AttrValue::toPair).toList());
                    view.setInlinePickModeEnabled(!values.isEmpty() && values.size() <= 3);
                    view.showValue(valueIds);
                    view.showFieldState(valueIds != null && !valueIds.isEmpty() ? ValueState.OK : ValueState.UNKNOWN);
                });
            }
        });
    }

    @Override
    public void clearValue() {
        valueIds.clear();
        withView(view -> {
            view.clearValue();
            view.showFieldState(ValueState.UNKNOWN);
        });
    }

    public Set<AttrValue> getChosenValues() {
        // Returns a fresh set of the loaded values whose ids are chosen. Ids with no matching
        // loaded value are left out, and an empty set is returned before values load.
        if (valueIds == null || valueIds.isEmpty() || getPossibleValues() == null) {
            return new HashSet<>();
        }
        return new HashSet<>(Stream.of(getPossibleValues())
                .filter(value -> valueIds.contains(value.getId()))
                .toList());
    }

    @Override
    public String userReadableValue() {
        // Before the values load only a count is shown, e.g. title 'Color' with two ids gives
        // 'Color(2)'. After loading, the names of matching values are joined with ', '.
        if (getPossibleValues() == null) {
            return getAttribute().getTitle() + "(" + valueIds.size() + ")";
        }
        return Strings.join(", ", Stream.of(getPossibleValues())
                .filter(value -> valueIds.contains(value.getId()))
                .map(AttrValue::getName).collect(Collectors.toList()));
    }

    @Override
    protected String findFirstValidationError() {
        // This field reports no validation error, so an empty selection passes.
        return null;
    }

    @Override
    public void onMultiSelectFieldValuesChosen(BaseAttributeNew attribute, int parentId, Set<Integer> chosenAttrValIds) {
        // The error is cleared before the checks, even for results meant for another attribute.
        // Ids are applied only when both the attribute id and the parent value id match.
        showFieldError(null);
        if (getAttribute().getId() != attribute.getId()) {
            return;
        }
        if (resolveParentAttributeValueId() == parentId) {
            valueIds.clear();
            valueIds.addAll(chosenAttrValIds);
            showValue();
        }
    }

    @Override
    public void onValueChanged(Set<Integer> value) {
        // Inline changes replace the whole set and do not trigger a redraw.
        valueIds.clear();
        valueIds.addAll(value);
    }
}
