/*
 * Builds form fields from params. createFormField first asks the optional singleton constructor,
 * then picks a field class by input type. It then wires selection fields to the picker delegate
 * and values provider, and single-selection fields to the parent listener. createFieldsList walks
 * the params depth first, putting each field before the fields of its child params and dropping
 * fields already listed. Subclasses fill the protected dependency fields before use; a type whose
 * dependency is missing falls back to UnknownFormField.
 */
package ng.jiji.app.fields.fields;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.fields.delegates.IAttributeValuesProvider;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.categories.providers.ICategoryProvider;
import ng.jiji.regions.providers.IRegionProvider;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.location.CountryGeoData;

/**
 * Makes form fields by the input type of their params. Subclasses set the dependencies (picker
 * delegate, providers, singleton field constructor) and tell the country data and the defaults;
 * params of a type with no field here become an UnknownFormField, which keeps their value.
 */
public abstract class BaseFormFieldFactory implements IFormFieldFactory {

    /**
     * When set, it is given to every selection field made by input type; when null, the field's
     * own provider setting is left alone.
     */
    protected IAttributeValuesProvider attributeValuesProvider;
    /**
     * When set, each single-selection field made by input type gets a change listener that
     * forwards the field's params and chosen value here.
     */
    protected IParentFieldValueChangedListener parentAttrValueChangedListener;
    protected IFormFieldPickerDelegate pickerDelegate;
    protected ICategoryProvider categoryProvider;
    protected IRegionProvider regionProvider;
    /** Asked first; the field it makes stands for the params instead of the default one. */
    protected IFormFieldFactory singletonFieldConstructor;

    /**
     * All dependencies start null; subclasses assign the protected fields.
     */
    protected BaseFormFieldFactory() {
    }

    /** A select field over the given options, opened through the delegate. */
    public static StaticSelectField createSelectFieldWithStaticValues(IFieldParams attribute,
                                                                      List<? extends IFieldValue> values,
                                                                      IFormFieldPickerDelegate pickerDelegate) {
        StaticSelectField field = new StaticSelectField(attribute);
        // The options are copied into the field, so later changes to the given list don't reach
        // it.
        field.setPossibleValues(values);
        field.setPickerDelegate(pickerDelegate);
        return field;
    }

    @Override
    public IFormFieldPickerDelegate getFieldPickerDelegate() {
        return pickerDelegate;
    }

    @Override
    public BaseFormField<?> createFormField(IFieldParams params) {
        // Null params give no field, and createFieldsList then leaves them out.
        if (params == null) return null;
        if (singletonFieldConstructor != null) {
            BaseFormField<?> field = singletonFieldConstructor.createFormField(params);
            // A field from the singleton constructor is returned as made: it is not wired to the
            // delegate, the provider or the parent listener below.
            if (field != null) return field;
        }
        BaseFormField<?> field = createByInputType(params);
        if (field instanceof BaseSelectionField) {
            BaseSelectionField<?> selection = (BaseSelectionField<?>) field;
            // The delegate is set even when it is null.
            selection.setPickerDelegate(pickerDelegate);
            if (attributeValuesProvider != null) selection.setValuesProvider(attributeValuesProvider);
        }
        // This replaces any listener the field had, so the parent listener is the only one told;
        // the value it gets is the chosen option, null after a clear.
        if (field instanceof BaseSingleSelectionField && parentAttrValueChangedListener != null) {
            // The children of a select field are reset when its value changes.
            field.setValueChangedListener(changed -> parentAttrValueChangedListener.onParentFieldValueChanged(
                    changed.getAttribute(), ((BaseSingleSelectionField<?>) changed).getValue()));
        }
        return field;
    }

    private BaseFormField<?> createByInputType(IFieldParams params) {
        // A missing input type becomes the empty string, which matches no case and gives an
        // UnknownFormField; matching is exact and case-sensitive.
        String inputType = params.getInputType() == null ? "" : params.getInputType();
        switch (inputType) {
            case "category":
                // Category and region fields need the provider to be the list-level type;
                // otherwise the switch breaks out and the params become an UnknownFormField.
                if (categoryProvider instanceof ICategoriesProvider)
                    return new CategoryField(params, (ICategoriesProvider) categoryProvider, pickerDelegate);
                break;
            case "region":
                if (regionProvider instanceof IRegionsProvider)
                    return new RegionField(params, (IRegionsProvider) regionProvider, pickerDelegate);
                break;
            case "input":
            case "text":
            case "title":
            case "textarea":
            case "description":
            case "input_info":
            case "person_name":
            case "date": {
                InputStringField<?> field = new InputStringField<>(params);
                // Only these text-like types take a default value, set before any view is
                // attached, so attachView shows it.
                String defaultValue = getDefaultValue(params);
                if (defaultValue != null) field.setValue(defaultValue);
                return field;
            }
            case "select":
            case "single_select":
                // Select fields are made only when there is a delegate to open their picker;
                // without one the params become an UnknownFormField.
                if (pickerDelegate != null) return new SelectField(params);
                break;
            case "multiselect":
            case "multi_select":
                if (pickerDelegate != null) return new MultiSelectField(params);
                break;
            case "file":
            case "files":
            case "image":
                // File and document fields are made even when the delegate is null.
                return new AttachedFileField(params, pickerDelegate);
            case "address":
                return new AddressField(params);
            case "doc":
            case "document":
                return new AttachedDocumentField(params, pickerDelegate);
            default:
                break;
        }
        // Reached both for unknown types and for the cases above whose dependency is missing.
        return new UnknownFormField(params);
    }

    /**
     * The fields for the params in their order, each followed by the fields of its child params;
     * params without a field are left out.
     */
    @Override
    public List<BaseFormField<?>> createFieldsList(List<? extends IFieldParams> params) {
        // Always a new list, empty for null params.
        List<BaseFormField<?>> fields = new ArrayList<>();
        if (params == null) return fields;
        for (IFieldParams p : params) {
            BaseFormField<?> field = createFormField(p);
            // A field shared by several params (the price) is listed once.
            if (field != null && !fields.contains(field)) fields.add(field);
            // Children are expanded even when their parent gave no field or a repeated one, as
            // deep as getChildAttributes nests; e.g. params [A(children B, C), D] give [A, B, C,
            // D].
            List<? extends IFieldParams> children = getChildAttributes(p);
            if (children != null && !children.isEmpty()) fields.addAll(createFieldsList(children));
        }
        return fields;
    }

    /** The value a new field of these params starts with, or null. */
    @Nullable
    protected abstract String getDefaultValue(IFieldParams params);

    @NonNull
    protected abstract CountryGeoData getCountryGeoData();

    @Nullable
    protected abstract String getCountryTimeZone();

    /** The params of the fields that belong under this one (shown after it), or null. */
    protected abstract List<? extends IFieldParams> getChildAttributes(IFieldParams params);

    /** A radio group over the given options (not those of the params); the first one is checked at first. */
    public static BaseRadioGroupField<?> createRadioFieldWithStaticValues(IFieldParams attribute, List<? extends IFieldValue> values) {
        // The given options replace those the params list; with null values the params' own
        // options stay.
        return new BaseRadioGroupField<>(attribute, values);
    }
}
