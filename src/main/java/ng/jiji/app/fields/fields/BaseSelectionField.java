/*
 * Keeps the option list of a selection field and hands it out through a callback.
 * withPossibleValues serves the cached list, refills it from the params, or asks the values
 * provider. The list is held as a private copy and replaced whole, and null marks it as unknown.
 * Lookups by id and by name run over this list; subclasses use revealRealAttrValue to swap a value
 * known only in part for the full option. Opening the picker clears the shown error and passes the
 * field to the delegate.
 */
package ng.jiji.app.fields.fields;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.fields.delegates.IAttributeValuesProvider;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.views.fields.select.ILoadableFieldView;

/**
 * A field whose value is chosen among possible values (its options). The options start as the
 * values listed in the field params; null means they are not known (dropped after a parent field
 * changed) until the params list them again. Values read from a request by name are matched with
 * the options by revealRealAttrValue.
 *
 * @param <FieldView> type of Field View interface
 */
public abstract class BaseSelectionField<FieldView extends ILoadableFieldView> extends BaseFormField<FieldView>
        implements IFieldViewPickerDelegate {

    /** Changes a list of options (reorders, filters it) and gives the new list. */
    public interface IValuesUpdater {
        List<IFieldValue> update(List<IFieldValue> values);
    }

    /**
     * Null means unknown; params that list no options also give null, so an empty list only comes
     * from setPossibleValues or a provider.
     */
    private List<IFieldValue> possibleValues;
    private IFormFieldPickerDelegate pickerDelegate;
    private IAttributeValuesProvider valuesProvider;

    public BaseSelectionField(IFieldParams attribute) {
        super(attribute);
        setPossibleValues(ownValues());
    }

    /** The options listed in the params, or null when they list none. */
    private List<IFieldValue> ownValues() {
        IFieldParams params = getAttribute();
        if (params == null || params.getValueList() == null || params.getValueList().isEmpty()) return null;
        // A copy, so the params' list is never changed through the field.
        return new ArrayList<>(params.getValueList());
    }

    /** Asked for the options when neither the field nor its params know them. */
    public void setValuesProvider(IAttributeValuesProvider valuesProvider) {
        this.valuesProvider = valuesProvider;
    }

    public void setPickerDelegate(IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
    }

    @Override
    public void openPicker() {
        showFieldError(null);
        // Without a delegate the call only clears the error.
        if (pickerDelegate != null) pickerDelegate.openFieldValuePicker(this);
    }

    public List<IFieldValue> getPossibleValues() {
        // The field's own list, not a copy: changing it changes the options.
        return possibleValues;
    }

    public void setPossibleValues(List<? extends IFieldValue> values) {
        this.possibleValues = values == null ? null : new ArrayList<>(values);
    }

    /** Replaces the known options by what the updater makes of them; unknown options stay unknown. */
    public void updatePossibleValues(IValuesUpdater updater) {
        // The updater gets a copy it may change in place; with unknown options it is not called at
        // all.
        if (possibleValues != null) setPossibleValues(updater.update(new ArrayList<>(possibleValues)));
    }

    /**
     * Gives the options to the callback: the known ones, else those listed in the params, else
     * those the values provider loads (the view shows the loading meanwhile). When none has any,
     * the callback gets a failure (the picker then shows that there is nothing to choose).
     */
    public void withPossibleValues(IBaseRequestCallback<List<IFieldValue>> callback) {
        withPossibleValues(false, callback);
    }

    /** forceRefresh drops the known options first and takes those of the params again. */
    public void withPossibleValues(boolean forceRefresh, IBaseRequestCallback<List<IFieldValue>> callback) {
        // If the params list no options, forceRefresh leaves the list unknown and the provider is
        // asked.
        if (possibleValues == null || forceRefresh) {
            setPossibleValues(ownValues());
        }
        if (possibleValues != null) {
            // Known options are given before this method returns; the provider path may answer
            // later.
            callback.onResult(new BaseResponse<>(possibleValues, Status.S_OK));
        } else if (valuesProvider != null) {
            // The loading state is turned off before the callback runs, whatever the outcome.
            withView(view -> view.showLoadingState(true));
            valuesProvider.getAttributeValues(getAttribute(), response -> {
                withView(view -> view.showLoadingState(false));
                if (response.isSuccess() && response.getResult() != null) {
                    // Stored, so later calls serve these without asking the provider again; the
                    // callback gets the field's copy.
                    setPossibleValues(response.getResult());
                    callback.onResult(new BaseResponse<>(possibleValues, Status.S_OK));
                } else {
                    // On failure the provider's status is passed on and the options stay unknown.
                    callback.onResult(new BaseResponse<>(null, response.getStatus()));
                }
            });
        } else {
            callback.onResult(new BaseResponse<>(null, Status.S_ERROR));
        }
    }

    /**
     * Takes the options again (after the params changed) keeping the chosen value where it is
     * still an option; fields with a value override it to keep theirs.
     */
    public void updatePossibleValuesSavingState() {
        // Dropping the list first makes withPossibleValues refill it from the params or the
        // provider; showValue runs whether or not that worked.
        setPossibleValues(null);
        withPossibleValues(response -> showValue());
    }

    /** The option of that id; null for no id (0 or below) or unknown options. */
    public IFieldValue findAttrValue(int id) {
        // Ids of 0 or below stand for no value, so they never match, even when an option carries
        // such an id.
        if (id <= 0 || possibleValues == null) return null;
        for (IFieldValue value : possibleValues) {
            if (value.getId() == id) return value;
        }
        return null;
    }

    public String findAttrValueTitle(int id) {
        IFieldValue value = findAttrValue(id);
        return value == null ? null : value.getTitle();
    }

    /**
     * The option a value stands for: the one of the same id, else the one of the same name (a
     * value read from a request is known by its name only); null if none matches.
     */
    public IFieldValue revealRealAttrValue(IFieldValue value) {
        if (value == null || possibleValues == null) return null;
        // A match by id wins over a match by name; e.g. a value with id 0 and name "new" falls
        // through to the option named "new".
        IFieldValue byId = findAttrValue(value.getId());
        if (byId != null) return byId;
        for (IFieldValue option : possibleValues) {
            // Options without a name never match, and a value whose name is null matches none.
            if (option.getName() != null && option.getName().equals(value.getName())) return option;
        }
        return null;
    }
}
