/*
 * Base class for select fields whose choices can depend on the current value of a parent
 * attribute. Choices are cached in possibleValues. withPossibleValues returns the cache, or, when
 * it is null, asks the values provider using the parent's current value and caches the result
 * along with the parent value it was loaded for. When the parent reports a different value,
 * onParentAttrValueChanged drops the cache and clears the field, so the next withPossibleValues
 * call loads again. Lookups by id search the cached list.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;

import javax.annotation.Nullable;

import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.pickers.select.IParentAttrValueChangedListener;
import ng.jiji.app.pages.postad.model.AttrValueList;
import ng.jiji.app.pages.postad.model.IAttributeValuesProvider;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.Response;
import ng.jiji.views.fields.select.ILoadableFieldView;

public abstract class BaseSelectWithValuesProviderField<T extends ILoadableFieldView> extends BaseFormField<T> implements IParentAttrValueChangedListener {

    @Nullable private final IAttributeValuesProvider attributeValuesProvider;
    private List<? extends AttrValue> possibleValues;
    /**
     * The parent value id the cached choices were loaded for. It stays -1 until a provider load
     * succeeds, so choices taken from the attribute itself are never invalidated by a parent
     * change.
     */
    int valuesParentValueId;

    BaseSelectWithValuesProviderField(
            BaseAttributeNew attribute,
            @Nullable IAttributeValuesProvider attributeValuesProvider
    ) {
        super(attribute);
        this.attributeValuesProvider = attributeValuesProvider;
        this.valuesParentValueId = -1;
        setPossibleValues(attribute.getValueList());
    }

    @Override
    public void onParentAttrValueChanged(BaseAttributeNew parentAttribute, int valueId) {
        // Only a change to this field's own parent counts, and only after choices were loaded for
        // a positive parent value.
        if (getAttribute().getParentId() == parentAttribute.getId() && getPossibleValuesParentValueId() > 0) {
            // Example: choices loaded for parent 3 are kept when the parent is set to 3 again; a
            // change to 7 empties the cache and clears the value.
            if (getPossibleValuesParentValueId() != valueId) {
                setPossibleValues(null);
                clearValue();
            }
        }
    }

    void setPossibleValues(List<? extends AttrValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public void withPossibleValues(IRequestCallback<AttrValueList> callback) {
        if (possibleValues == null) {
            withView(view -> view.showLoadingState(true));
            // The parent id is captured before the asynchronous call, so the cache is tagged with
            // the value it was actually requested for.
            final int parentValueId = resolveParentAttributeValueId();
            if (attributeValuesProvider != null) {
                attributeValuesProvider.getDependentAttributeValues(
                        getAttribute(),
                        parentValueId,
                        response -> {
                            withView(view -> view.showLoadingState(false));
                            if (response.isSuccess()) {
                                List<? extends AttrValue> newValues = response.getResult();
                                valuesParentValueId = parentValueId;
                                // A failed response leaves the cache null, so the next call tries
                                // again; the callback still receives the failure.
                                setPossibleValues(newValues);
                            }
                            callback.onResult(response);
                        });
            }
        } else {
            // Cached choices are wrapped in a successful response so callers handle both paths the
            // same way.
            callback.onResult(new Response<>(new AttrValueList(possibleValues)));
        }
    }

    public List<? extends AttrValue> getPossibleValues() {
        return possibleValues;
    }

    String findAttrValueTitle(int id) {
        if (id <= 0) return null;
        // Callers check getPossibleValues before calling this; only a non-positive id returns
        // early.
        Optional<? extends AttrValue> v = Stream.of(possibleValues).filter(value -> value.getId() == id).findFirst();
        return v.isPresent()? v.get().getName(): null;
    }

    AttrValue findAttrValue(int id) {
        if (id > 0 && possibleValues != null) {
            // Returns the first entry with a matching id, or null when none matches.
            return Stream.of(possibleValues).filter(it -> it.getId() == id).findFirst().orElse(null);
        } else {
            return null;
        }
    }

    int getPossibleValuesParentValueId() {
        return valuesParentValueId;
    }

    public int resolveParentAttributeValueId() {
        if (getAttribute().getParentId() > 0 && attributeValuesProvider != null) {
            // The parent's current value is fetched from the provider by the parent attribute id.
            return attributeValuesProvider.getAttributeValueId(getAttribute().getParentId());
        } else {
            // -1 means there is no parent, or no provider to ask.
            return -1;
        }
    }

    public boolean isRequired() {
        // The field counts as required when a Required validator is attached to it.
        return findValidator(ValidatorNew.Required.class).isPresent();
    }
}
