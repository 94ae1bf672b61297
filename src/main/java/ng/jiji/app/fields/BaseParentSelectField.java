/*
 * Select field whose chosen value can drive other fields and whose own choices can depend on a
 * parent field. It stores the selected id and tells registered listeners whenever that id changes.
 * When the parent's value changes, it drops stale choices and loads new ones from the values
 * provider. It then preselects the first default-checked entry, which notifies its own listeners,
 * so selections pass down a chain of dependent fields.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.pickers.select.IParentAttrValueChangedListener;
import ng.jiji.app.pages.postad.model.IAttributeValuesProvider;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.views.fields.select.ILoadableFieldView;

abstract class BaseParentSelectField<T extends ILoadableFieldView>
        extends BaseSelectWithValuesProviderField<T>
        implements IParentFormField {

    /**
     * -1 means nothing is selected; any id of 0 or below fails a required check.
     */
    protected int valueId = -1;

    /**
     * A set, so a listener added twice is notified only once; the order of notification is not
     * fixed.
     */
    private final Set<IParentAttrValueChangedListener> valueChangedListeners = new HashSet<>();

    BaseParentSelectField(BaseAttributeNew attribute,
                          IAttributeValuesProvider valuesProvider) {
        super(attribute, valuesProvider);
    }

    @Override
    public int getValueId() {
        return valueId;
    }

    void setValueId(int valueId) {
        this.valueId = valueId;
    }

    @Override
    public void addOnParentValueChangedListener(IParentAttrValueChangedListener listener) {
        valueChangedListeners.add(listener);
    }

    @Override
    public void removeOnParentValueChangedListener(IParentAttrValueChangedListener listener) {
        valueChangedListeners.remove(listener);
    }

    void notifyValueChanged() {
        // Clears any shown error before listeners receive the new id.
        showFieldError(null);
        for (IParentAttrValueChangedListener listener: valueChangedListeners) {
            listener.onParentAttrValueChanged(getAttribute(), valueId);
        }
    }

    @Override
    protected String findFirstValidationError() {
        if (getValueId() <= 0) {
            Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent()) {
                return required.get().getError();
            }
        }
        return null;
    }

    // parent value changed

    @Override
    public void onParentAttrValueChanged(BaseAttributeNew parentAttribute, int valuesParentValueId) {
        // Events from any attribute other than this field's parent are ignored.
        if (getAttribute().getParentId() != parentAttribute.getId()) {
            return;
        }
        // Nothing happens if the parent value is unchanged. A positive old parent id means choices
        // were loaded for it, so those choices and the current selection are discarded before
        // switching.
        if (getPossibleValuesParentValueId() != valuesParentValueId) {
            // values parent id has been changed
            if (getPossibleValuesParentValueId() > 0) {
                // values were received before
                setPossibleValues(null);
                clearValue();
            }
            // The new parent id is stored before loading starts. A value of -1 means the parent
            // has no value, so nothing is loaded.
            this.valuesParentValueId = valuesParentValueId;
            if (valuesParentValueId != -1) {
                // load new possible values
                withView(view -> view.showLoadingState(true));
                // The loading indicator is turned off whatever the outcome. On success, the first
                // entry marked checked by default is selected, shown and passed to listeners;
                // without such an entry, the selection stays as it is.
                withPossibleValues(response -> {
                    withView(view -> view.showLoadingState(false));
                    if (response.isSuccess() && response.getResult() != null) {
                        Stream.of(response.getResult())
                                .filter(AttrValue::isCheckedByDefault)
                                .findFirst()
                                .executeIfPresent(attrValue -> {
                                    setValueId(attrValue.getId());
                                    showValue();
                                    notifyValueChanged();
                                });
                    }
                });
            }
        }
    }

}
