package ng.jiji.app.fields.fields;

import android.util.Pair;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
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
 * The price of a form: the amount with its price type (amount, negotiable, on request...) and,
 * for rentals, its period. One field gathers the params of the price, of its type and of its
 * period (the factory hands the companions over with setDependantPriceAttribute); a price of 0
 * counts as "not entered".
 */
public class PriceField extends BaseFormField<IPriceFieldView> implements IPriceChosenListener {

    private static final long UNDEFINED = 0;

    private static final int PRICE_TYPE_AMOUNT = 0;
    private static final int PRICE_TYPE_NEGOTIABLE = 1;

    private final String currencyAbbr;
    private final String currencySymbol;
    private final IFormFieldPickerDelegate pickerDelegate;

    private long price = UNDEFINED;
    private int priceType = PRICE_TYPE_AMOUNT;
    private IFieldParams priceTypeAttribute;
    private List<? extends IFieldValue> priceTypes;
    private IFieldValue fallbackPriceType;
    private IFieldParams pricePeriodAttribute;
    private Object pricePeriod;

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

    /** A "price_type" or "price_period" params of the same form joins this field. */
    public void setDependantPriceAttribute(IFieldParams attribute) {
        switch (attribute.getInputType()) {
            case "price_type":
                priceTypeAttribute = attribute;
                priceTypes = attribute.getValueList();
                break;
            case "price_period":
                pricePeriodAttribute = attribute;
                break;
            default:
                break;
        }
    }

    /** The only type offered when the form has no price type params (plain "Amount"). */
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

    private List<? extends IFieldValue> getPriceTypes() {
        if (priceTypes != null && !priceTypes.isEmpty()) return priceTypes;
        return fallbackPriceType == null ? Collections.emptyList() : Collections.singletonList(fallbackPriceType);
    }

    @Override
    public void readAttrValue(IReadableMap map) {
        // Reset first so a missing, empty or unparsable value leaves the price undefined.
        price = UNDEFINED;
        try {
            if (map.has(getName())) {
                String value = map.getString(getName(), null);
                if (value != null && !value.isEmpty()) {
                    price = NumberFormat.getInstance().parse(value).longValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (priceTypeAttribute != null) {
            priceType = map.getInt(priceTypeAttribute.getName(), PRICE_TYPE_AMOUNT);
        }
        if (pricePeriodAttribute != null) {
            pricePeriod = map.has(pricePeriodAttribute.getName()) ? map.get(pricePeriodAttribute.getName()) : null;
        }
    }

    @Override
    public void writeAttrValue(IWritableMap map) {
        if (priceTypeAttribute != null) {
            if (priceType >= 0) {
                map.put(priceTypeAttribute.getName(), priceType);
            } else {
                map.remove(priceTypeAttribute.getName());
            }
        }
        if (pricePeriodAttribute != null) {
            if (pricePeriod != null) {
                map.put(pricePeriodAttribute.getName(), pricePeriod);
            } else {
                map.remove(pricePeriodAttribute.getName());
            }
        }
        // The amount is sent only for the amount and negotiable types, and not when it is 0.
        if ((priceType == PRICE_TYPE_AMOUNT || priceType == PRICE_TYPE_NEGOTIABLE) && price != UNDEFINED) {
            map.put(getName(), price);
        } else {
            map.remove(getName());
        }
    }

    @Override
    protected CharSequence getPlaceHolder() {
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
        for (IFieldValue type : getPriceTypes()) {
            types.add(new Pair<>(type.getId(), type.getTitle() != null ? type.getTitle() : type.getName()));
        }
        view.setPriceTypes(types);
        view.setListener(this);
        view.setCurrencySign(currencySymbol);
    }

    @Override
    public String userReadableValue() {
        if (price == UNDEFINED && priceType == PRICE_TYPE_AMOUNT) return "";
        String typeName = "";
        for (IFieldValue type : getPriceTypes()) {
            if (type.getId() == priceType) typeName = type.getName();
        }
        return typeName + " " + (price == UNDEFINED ? "" : AttrUtils.formatCurrencyPrice(price));
    }

    @Override
    public void showValue() {
        withView(view -> {
            if (price == UNDEFINED && priceType == PRICE_TYPE_AMOUNT) {
                view.clearValue();
            } else {
                view.showPrice(price, priceType);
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
        boolean changed = price != amount || priceType != type;
        price = amount;
        priceType = type;
        if (changed) {
            withView(view -> {
                view.showError(null);
                view.showFieldState(findFirstValidationError() == null ? ValueState.OK : ValueState.UNKNOWN);
            });
            notifyValueChanged();
        }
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

    /** An error of the price type params is shown on this field before the price's own. */
    @Override
    public boolean readValidationError(Map<String, ?> errors) {
        if (errors != null && priceTypeAttribute != null && errors.containsKey(priceTypeAttribute.getName())) {
            Object error = errors.get(priceTypeAttribute.getName());
            showFieldError(error == null ? null : error.toString());
            return true;
        }
        return super.readValidationError(errors);
    }

    /** The rules apply to the amount, and only for the types that send one. */
    @Override
    public Object findFirstValidationError() {
        if (priceType != PRICE_TYPE_AMOUNT && priceType != PRICE_TYPE_NEGOTIABLE) return null;
        for (IValidator validator : validators) {
            if (!validator.validate(price)) return validator.getError();
        }
        return null;
    }
}
