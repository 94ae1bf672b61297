/*
 * Holds a price amount and a price type id, both driven by the view through onPriceChanged and
 * onFocusChanged. It shows them back with a type list built from the "price_type" attribute, or
 * from a fallback type. The type decides the rest: only type ids 0 and 1 send an amount and are
 * checked against rules, and the type is stored under the price type attribute's own name. Rules
 * of other dependant attributes are merged into this field's validators, and server errors for the
 * type key are shown on this field.
 */
package ng.jiji.app.fields.fields;

import android.util.Pair;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.price.IPriceChosenListener;
import ng.jiji.views.fields.price.IPriceFieldView;

/**
 * Price input that gathers all the price attributes of a form: the price itself and the price
 * type ("price_type", chosen in the view next to the amount); other dependant price attributes
 * add their rules to the price. A price of 0 counts as "not entered".
 */
public class PriceField extends BaseFormField<IPriceFieldView> implements IPriceChosenListener {

    /**
     * 0 also means "no price", so an entered price of 0 is never sent.
     */
    private static final long UNDEFINED = 0;

    private static final int PRICE_TYPE_AMOUNT = 0;
    private static final int PRICE_TYPE_NEGOTIABLE = 1;

    private final String currencyAbbr;
    private final String currencySymbol;
    /** Opens the pickers of the field's attributes (kept for the form's picker handling). */
    private final IFormFieldPickerDelegate pickerDelegate;

    private long price = UNDEFINED;
    private int priceType = PRICE_TYPE_AMOUNT;

    private IFieldParams priceTypeAttribute;
    private List<IFieldValue> priceTypes;
    private IFieldValue fallbackPriceType;

    public PriceField(IFieldParams attribute, String currencyAbbr, String currencySymbol, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute);
        this.currencyAbbr = currencyAbbr;
        this.currencySymbol = currencySymbol;
        this.pickerDelegate = pickerDelegate;
    }

    @Override
    public FieldType getType() {
        return FieldType.INPUT;
    }

    public IFormFieldPickerDelegate getPickerDelegate() {
        return pickerDelegate;
    }

    /**
     * A "price_type" attribute gives the list of price types; the rules of any other price
     * attribute apply to the shared price.
     */
    public void setDependantPriceAttribute(IFieldParams attribute) {
        if ("price_type".equals(attribute.getInputType())) {
            priceTypeAttribute = attribute;
            // The list is copied, so later changes to the attribute's own list do not reach the
            // shown types.
            priceTypes = new ArrayList<>(attribute.getValueList());
        } else if (attribute != getAttribute()) {
            validators.addAll(attribute.getValidators());
        }
    }

    /** The one price type offered when no price type attribute lists any. */
    public void setFallbackPriceType(IFieldValue fallbackPriceType) {
        this.fallbackPriceType = fallbackPriceType;
    }

    public boolean hasPrice() {
        return price != UNDEFINED;
    }

    public void setPrice(long price) {
        this.price = price;
        showValue();
    }

    public long getPriceAmount() {
        return price;
    }

    private List<IFieldValue> shownPriceTypes() {
        // A missing or empty type list falls back to a one-item list holding fallbackPriceType, or
        // to an empty list when that is null too.
        if (priceTypes != null && !priceTypes.isEmpty()) return priceTypes;
        List<IFieldValue> types = new ArrayList<>();
        if (fallbackPriceType != null) types.add(fallbackPriceType);
        return types;
    }

    @Override
    public void readAttrValue(IReadableMap map) {
        // Reset first so a missing, empty or unparsable value leaves the price undefined.
        price = UNDEFINED;
        try {
            if (map.has(getName())) {
                String value = map.getString(getName());
                if (value != null && !value.isEmpty()) {
                    // NumberFormat follows the default locale, so its grouping separators are
                    // accepted, and longValue cuts off any fraction; for example "12.9" gives 12.
                    price = NumberFormat.getInstance().parse(value).longValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (priceTypeAttribute != null) {
            // The type is read only when there is a type attribute; otherwise the current type is
            // kept. A missing key gives the amount type.
            priceType = map.getInt(priceTypeAttribute.getName(), PRICE_TYPE_AMOUNT);
        }
    }

    @Override
    public void writeAttrValue(IWritableMap map) {
        if (priceTypeAttribute != null) {
            // A negative type id removes the key instead of sending it.
            if (priceType >= 0) {
                map.put(priceTypeAttribute.getName(), priceType);
            } else {
                map.remove(priceTypeAttribute.getName());
            }
        }
        // The amount is sent only for the amount and negotiable types, and not when it is 0.
        if ((priceType == PRICE_TYPE_AMOUNT || priceType == PRICE_TYPE_NEGOTIABLE) && price != UNDEFINED) {
            // For example, type 2 with an amount of 5000 still writes the type but removes the
            // amount key.
            map.put(getName(), price);
        } else {
            map.remove(getName());
        }
    }

    @Override
    protected CharSequence getPlaceHolder() {
        // The attribute's unit takes precedence over the currency abbreviation. With no
        // placeholder and the title "Price", the text is "Enter Price, " followed by the currency.
        String currency = getAttribute().getUnit() != null ? getAttribute().getUnit() : currencyAbbr;
        if (getAttribute().getPlaceholder() == null) {
            return String.format("Enter %s, %s", getAttribute().getTitle(), currency);
        }
        return String.format("%s, %s", getAttribute().getPlaceholder(), currency);
    }

    @Override
    protected void setupView(IPriceFieldView view) {
        super.setupView(view);
        List<Pair<Integer, String>> types = new ArrayList<>();
        for (IFieldValue type : shownPriceTypes()) {
            // Each type is offered by its id with its title, or with its name when the title is
            // null; userReadableValue later matches priceType against these same ids.
            types.add(new Pair<>(type.getId(), type.getTitle() != null ? type.getTitle() : type.getName()));
        }
        view.setPriceTypes(types);
        view.setListener(this);
        view.setCurrencySign(currencySymbol);
    }

    @Override
    public boolean isValueEmpty() {
        // The field is empty only when there is no amount and the type is the amount type; for
        // example, 0 with the negotiable type still counts as a value.
        return price == UNDEFINED && priceType == PRICE_TYPE_AMOUNT;
    }

    @Override
    public String userReadableValue() {
        if (isValueEmpty()) return "";
        String typeTitle = "";
        for (IFieldValue type : shownPriceTypes()) {
            if (type.getId() == priceType) {
                typeTitle = type.getTitle() != null ? type.getTitle() : type.getName();
                break;
            }
        }
        // A type id not in the shown list leaves the title empty, and a 0 amount leaves the number
        // out, so the result may start or end with a space.
        return typeTitle + " " + (price == UNDEFINED ? "" : AttrUtils.formatCurrencyPrice(price));
    }

    @Override
    public void showValue() {
        withView(view -> {
            if (isValueEmpty()) {
                view.clearValue();
            } else {
                view.showPrice(price, priceType);
                // Showing a value also validates it, so a filled field that breaks a rule is not
                // marked OK.
                if (validateValue()) view.showFieldState(ValueState.OK);
            }
        });
    }

    @Override
    public void clearValue() {
        price = UNDEFINED;
        priceType = PRICE_TYPE_AMOUNT;
        withView(IFieldView::clearValue);
    }

    @Override
    public void onPriceChanged(long amount, int type) {
        // An unchanged pair returns early, so repeated reports from the view send no change
        // notices.
        if (price == amount && priceType == type) return;
        price = amount;
        priceType = type;
        withView(view -> {
            view.showError(null);
            // While typing, a broken rule shows UNKNOWN rather than an error; errors wait for
            // focus loss.
            view.showFieldState(findFirstValidationError() == null ? ValueState.OK : ValueState.UNKNOWN);
        });
        notifyValueChanged();
    }

    @Override
    public void onFocusChanged(boolean focused) {
        if (focused) {
            withView(view -> {
                view.showError(null);
                view.showFieldState(findFirstValidationError() == null ? ValueState.OK : ValueState.UNKNOWN);
            });
        } else if (validateValue()) {
            withView(view -> {
                view.showError(null);
                view.showFieldState(ValueState.OK);
            });
        }
    }

    /** An error given for the price type attribute is shown on this field, before the price's own. */
    @Override
    public boolean readValidationError(Map<String, ?> errors) {
        if (priceTypeAttribute != null && errors != null && errors.containsKey(priceTypeAttribute.getName())) {
            Object error = errors.get(priceTypeAttribute.getName());
            showFieldError(error == null ? null : error.toString());
            return true;
        }
        return super.readValidationError(errors);
    }

    /** The rules are checked only for the amount and negotiable types, the ones that send a price. */
    @Override
    public Object findFirstValidationError() {
        if (priceType != PRICE_TYPE_AMOUNT && priceType != PRICE_TYPE_NEGOTIABLE) return null;
        for (IValidator validator : validators) {
            // Rules get null for an unentered price and the long amount otherwise, and the first
            // rule that fails gives its error.
            if (!validator.validate(price == UNDEFINED ? null : price)) return validator.getError();
        }
        return null;
    }
}
