/*
 * Turns field parameters into form field objects, asking the base factory first and stepping in
 * only when it returns nothing or an UnknownFormField. The with... methods are builder-style
 * setters for the collaborators the base factory uses, and they should be called before any field
 * is created. Price-related attributes are merged into one PriceField kept on the factory. The
 * first price or price-type attribute creates it, later ones attach to it, and only a price
 * attribute returns it, so the order of attributes decides which params build the field. The
 * overrides supply the base factory with default values, child attributes and country data from
 * the app config.
 */
package ng.jiji.app.fields;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.fields.delegates.IAttributeValuesProvider;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseFormFieldFactory;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.PriceField;
import ng.jiji.app.fields.fields.UnknownFormField;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.categories.providers.ICategoryProvider;
import ng.jiji.regions.providers.IRegionProvider;
import ng.jiji.utils.location.CountryGeoData;
import ng.jiji.utils.numbers.Numbers;

public class DefaultFormFieldFactory extends BaseFormFieldFactory implements ng.jiji.app.fields.IFormFieldFactory {

    public DefaultFormFieldFactory() {
        super();
    }

    /**
     * Both collaborators are set together, because dynamic select fields need both the value
     * source and the parent-change listener.
     */
    public DefaultFormFieldFactory withDynamicSelectFields(IAttributeValuesProvider attrValuesProvider, IParentFieldValueChangedListener parentChangedNotifier) {
        attributeValuesProvider = attrValuesProvider;
        parentAttrValueChangedListener = parentChangedNotifier;
        return this;
    }

    public DefaultFormFieldFactory withPickerFields(IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
        return this;
    }

    public DefaultFormFieldFactory withCategoryField(ICategoryProvider provider) {
        categoryProvider = provider;
        return this;
    }

    public DefaultFormFieldFactory withRegionField(IRegionProvider provider) {
        regionProvider = provider;
        return this;
    }

    public DefaultFormFieldFactory withSingletonFields(IFormFieldFactory singletonFieldConstructor) {
        this.singletonFieldConstructor = singletonFieldConstructor;
        return this;
    }

    /**
     * This field is shared across calls to createFormField for the life of the factory, so a
     * factory reused for a second form would return the same price field.
     */
    private PriceField priceField;

    @Override
    public BaseFormField<?> createFormField(IFieldParams params) {

        BaseFormField<?> field = super.createFormField(params);
        // Any field the base factory recognises is returned as is; only price types get the
        // special handling below.
        if (field != null && !(field instanceof UnknownFormField)) return field;
        // from now on we have BaseFormField == null or UnknownFormField

        final String type = params.getInputType();
        switch (type) {
            case "bulk_price":
            case "price": {
                // For the first price-like attribute, this builds the field with the country's
                // currency and a fallback price type of "Amount" with id 0. A second price
                // attribute, such as bulk_price after price, becomes a dependent attribute
                // instead.
                if (priceField == null) {
                    priceField = new PriceField(
                            params,
                            JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr(),
                            JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(),
                            pickerDelegate
                    );
                    priceField.setFallbackPriceType(new FieldValue(0, "Amount", null));
                } else
                    priceField.setDependantPriceAttribute(params);
                // The default value is applied only while no price is set, so a price set earlier
                // is not overwritten.
                if (!priceField.hasPrice() && params instanceof AttributeFieldParams) {
                    AttributeFieldParams attrParams = (AttributeFieldParams) params;
                    if (attrParams.getDefaultValue() != null)
                        priceField.setPrice(Numbers.parseLong(attrParams.getDefaultValue()));
                }
                return priceField;
            }
            case "price_type":
            case "price_period": {
                if (priceField == null) {
                    // When the type or period comes before the price itself, the price field is
                    // made from a copy of these params renamed "price", and these params are also
                    // attached as its dependent attribute.
                    priceField = new PriceField(
                            params.cloneWithName("price"),
                            JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr(),
                            JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(),
                            pickerDelegate
                    );
                    priceField.setDependantPriceAttribute(params);
                    priceField.setFallbackPriceType(new FieldValue(0, "Amount", null));
                } else
                    priceField.setDependantPriceAttribute(params);
                // Returns null so no separate field is made; this value goes through the shared
                // price field, which is returned only if a price or bulk_price attribute comes
                // along.
                return null;
            }
            default:
                // This is still null, or the UnknownFormField from the base factory.
                return field;
        }
    }

    /**
     * The first field generation's fields (the older forms over BaseAttributeNew): text and number
     * inputs and checkboxes by the attribute's types; any other type is held as an UnknownFormField,
     * whose value passes through the form unchanged. Subclasses make the fields that need a picker.
     */
    @Override
    public ng.jiji.app.fields.BaseFormField<? extends ng.jiji.views.fields.IFieldView> createFormField(@NonNull ng.jiji.app.common.entities.attrs.BaseAttributeNew attr) {
        switch (attr.getInputType()) {
            case "title":
            case "description":
            case "textarea":
                return new ng.jiji.app.fields.InputStringField<>(attr);
            case "input":
                // The data type is checked only for plain "input"; "title", "description" and
                // "textarea" become string fields whatever their data type, so an input with data
                // type "double" becomes a number field but a textarea with "double" does not.
                switch (attr.getDataType()) {
                    case "integer":
                    case "int":
                    case "float":
                    case "double":
                        return new ng.jiji.app.fields.InputNumberField(attr);
                    case "bool":
                    case "boolean":
                        return new ng.jiji.app.fields.CheckBoxField(attr);
                    default:
                        return new ng.jiji.app.fields.InputStringField<>(attr);
                }
            default:
                return new ng.jiji.app.fields.UnknownFormField(attr);
        }
    }

    @Nullable
    @Override
    protected String getDefaultValue(IFieldParams params) {
        // Only AttributeFieldParams carry a default value; any other params get null.
        return params instanceof AttributeFieldParams ?
                ((AttributeFieldParams) params).getDefaultValue() :
                null;
    }

    @NonNull
    @Override
    protected CountryGeoData getCountryGeoData() {
        return JijiApp.app().getConfigProvider().getPrefs().getGeoData();
    }

    @Nullable
    @Override
    protected String getCountryTimeZone() {
        return JijiApp.app().getConfigProvider().getPrefs().getCountryTimeZone();
    }

    @Override
    protected List<? extends IFieldParams> getChildAttributes(IFieldParams params) {
        // Params that are not attributes have no children here, so null is returned rather than an
        // empty list.
        return params instanceof AttributeFieldParams ?
                ((AttributeFieldParams) params).getChildAttributes() :
                null;
    }
}
