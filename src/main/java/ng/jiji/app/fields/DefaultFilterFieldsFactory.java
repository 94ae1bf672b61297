/*
 * Builds form fields from field params in two steps. The with... methods store providers,
 * delegates and listeners; createFormField reads them each time it makes a field, so they must be
 * set before fields are made. createFormField first asks the optional singleton factory, then
 * picks a class by input type, then gives selection fields the picker delegate (and, with dynamic
 * selects on, the values provider). Last, it sets a change listener on the field. When dynamic
 * selects are on, that listener also tells the parent listener.
 */
package ng.jiji.app.fields;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.fields.delegates.IAttributeValuesProvider;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSelectionField;
import ng.jiji.app.fields.fields.BaseSingleSelectionField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MultiSelectField;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.app.fields.fields.RentalTypeField;
import ng.jiji.app.fields.fields.SelectField;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.regions.providers.IRegionsProvider;

/**
 * Makes the fields of the search filters (and of other forms built from filter params) by the
 * input type of their params: category, region, text, select, multiselect and number ranges.
 * Each with... call turns on a kind of field or a listener; fields of a kind not turned on are
 * not made.
 */
public class DefaultFilterFieldsFactory implements IFormFieldFactory {

    /** Makes a field for params of its own, or null to leave them to the factory. */
    public interface ISingletonFieldFactory {
        BaseFormField<?> createField(IFieldParams params);
    }

    /**
     * Set on every field made; it may stay null, and then the fields report changes to no one
     * unless the parent listener is set.
     */
    private BaseFormField.IFieldChangedListener fieldChangedListener;
    private IFormFieldPickerDelegate pickerDelegate;
    private ICategoriesProvider categoriesProvider;
    private IRegionsProvider regionsProvider;
    /**
     * Set to true only by withDynamicSelectFields and never set back. It decides whether selection
     * fields get the values provider and whether changes go to the parent listener.
     */
    private boolean dynamicSelectFields;
    private IAttributeValuesProvider valuesProvider;
    private IParentFieldValueChangedListener parentListener;
    /**
     * Asked before the input-type switch, so it can take over any params, including ones the
     * switch would also handle.
     */
    private ISingletonFieldFactory singletonFields;

    public DefaultFilterFieldsFactory withFieldChangedListener(BaseFormField.IFieldChangedListener listener) {
        this.fieldChangedListener = listener;
        return this;
    }

    /** Fields picked in a picker (selects, ranges, category, region) open it through the delegate. */
    public DefaultFilterFieldsFactory withPickerFields(IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
        return this;
    }

    /**
     * Without a provider, "category" params make no field.
     */
    public DefaultFilterFieldsFactory withCategoryField(ICategoriesProvider categoriesProvider) {
        this.categoriesProvider = categoriesProvider;
        return this;
    }

    /**
     * Without a provider, "region" params make no field.
     */
    public DefaultFilterFieldsFactory withRegionField(IRegionsProvider regionsProvider) {
        this.regionsProvider = regionsProvider;
        return this;
    }

    /**
     * Select fields whose options may depend on a parent field: the provider (may be null) loads
     * options the params do not list, and the listener hears of each change of a select value so
     * the children can be reset.
     */
    public DefaultFilterFieldsFactory withDynamicSelectFields(IAttributeValuesProvider valuesProvider,
                                                              IParentFieldValueChangedListener parentListener) {
        // The flag turns on even when both arguments are null. Selection fields then get a null
        // provider, and the combined listener is skipped because parentListener is null.
        this.dynamicSelectFields = true;
        this.valuesProvider = valuesProvider;
        this.parentListener = parentListener;
        return this;
    }

    public DefaultFilterFieldsFactory withSingletonFields(ISingletonFieldFactory singletonFields) {
        this.singletonFields = singletonFields;
        return this;
    }

    @Override
    public IFormFieldPickerDelegate getFieldPickerDelegate() {
        // Null when withPickerFields was never called.
        return pickerDelegate;
    }

    @Override
    public List<BaseFormField<?>> createFieldsList(List<? extends IFieldParams> params) {
        List<BaseFormField<?>> fields = new ArrayList<>();
        // A null list gives an empty list. Params that make no field are dropped, so the result
        // can be shorter than the input, but it keeps the input order.
        if (params == null) return fields;
        for (IFieldParams p : params) {
            BaseFormField<?> field = createFormField(p);
            if (field != null) fields.add(field);
        }
        return fields;
    }

    @Override
    public BaseFormField<?> createFormField(IFieldParams params) {
        if (params == null) return null;
        // The singleton factory wins whenever it returns a field; null falls through to the
        // input-type mapping.
        BaseFormField<?> field = singletonFields == null ? null : singletonFields.createField(params);
        if (field == null) field = createByInputType(params);
        if (field == null) return null;

        if (field instanceof BaseSelectionField) {
            BaseSelectionField<?> selection = (BaseSelectionField<?>) field;
            // Every selection field gets the delegate, even a null one, so a delegate set on the
            // field earlier is replaced.
            selection.setPickerDelegate(pickerDelegate);
            if (dynamicSelectFields) selection.setValuesProvider(valuesProvider);
        }
        if (dynamicSelectFields && parentListener != null) {
            // The field's own listener runs first, then the parent listener. Only single selection
            // fields pass their chosen value; a multiselect or range change reports the params
            // with a null value.
            field.setValueChangedListener(changed -> {
                if (fieldChangedListener != null) fieldChangedListener.onFieldValueChanged(changed);
                parentListener.onParentFieldValueChanged(changed.getAttribute(),
                        changed instanceof BaseSingleSelectionField ? ((BaseSingleSelectionField<?>) changed).getValue() : null);
            });
        } else {
            // Without a parent listener, the plain listener (possibly null) is set directly.
            field.setValueChangedListener(fieldChangedListener);
        }
        return field;
    }

    private BaseFormField<?> createByInputType(IFieldParams params) {
        String inputType = params.getInputType();
        // Params with no input type make no field.
        if (inputType == null) return null;
        switch (inputType) {
            case "category":
                // The category and region fields take pickerDelegate even when it is null, unlike
                // selects below.
                return categoriesProvider == null ? null : new CategoryField(params, categoriesProvider, pickerDelegate);
            case "region":
                return regionsProvider == null ? null : new RegionField(params, regionsProvider, pickerDelegate);
            case "input":
            case "textarea":
            case "description":
                // Text, multiline and description inputs all become the same string field; no
                // picker is involved.
                return new InputStringField<>(params);
            case "rental_type":
                return new RentalTypeField(params, pickerDelegate);
            case "select":
            case "single_select":
                // Select and multiselect are made only when a picker delegate exists, because
                // their values can only be chosen in a picker. Rental type, category, region and
                // ranges are made without one.
                return pickerDelegate == null ? null : new SelectField(params);
            case "multiselect":
            case "multi_select":
                return pickerDelegate == null ? null : new MultiSelectField(params);
            case "slider":
            case "price_range":
                // FilterParams carries the range limits. Any other params type gets a range with
                // both limits null (open).
                if (params instanceof FilterParams) {
                    FilterParams filter = (FilterParams) params;
                    return new NumbersRangeField(params, filter.getMin(), filter.getMax(), pickerDelegate);
                }
                return new NumbersRangeField(params, null, null, pickerDelegate);
            default:
                return null;
        }
    }
}
