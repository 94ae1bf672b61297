/*
 * Edits a price amount together with a price type. The type can come from a separate "price_type"
 * attribute passed to setDependantPriceAttribute. The main attribute's default value seeds the
 * amount while none is set, and an amount of 0 means no price. readAttrValue and writeAttrValue
 * move both values to and from the form map, and the view reports edits through onPriceChanged and
 * onFocusChanged. Validators check the amount only for the amount and negotiable types. When no
 * type attribute exists, fixPriceTypes supplies a single "Amount" option before the type list is
 * shown or searched.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.views.form.IValidator;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.price.IPriceChosenListener;
import ng.jiji.views.fields.price.IPriceFieldView;

public class PriceField extends BaseFormField<IPriceFieldView>
                        implements IPriceChosenListener {

    /**
     * Zero doubles as "no price", so an entered price of 0 is treated as empty and never written
     * to the map.
     */
    private static final long UNDEFINED = 0;

    /**
     * Only these two type ids get their price validated and written; any other id from the type
     * list skips both.
     */
    private static final int PRICE_TYPE_AMOUNT = 0;
    private static final int PRICE_TYPE_NEGOTIABLE = 1;

    private long price = UNDEFINED;
    private int priceType = PRICE_TYPE_AMOUNT;

    /**
     * Stays null until a "price_type" attribute arrives, and while null the type is neither read
     * from nor written to the map.
     */
    private BaseAttributeNew priceTypeAttribute;
    private List<? extends AttrValue> priceTypes;

    public PriceField(BaseAttributeNew attribute) {
        super(attribute);
        // Runs the same dispatch as later updates, so the attribute's default amount is applied at
        // construction.
        setDependantPriceAttribute(attribute);
    }

    private void updatePriceTypeAttribute(BaseAttributeNew attribute) {
        this.priceTypeAttribute = attribute;
        this.priceTypes = attribute.getValueList();
    }

    public void setDependantPriceAttribute(BaseAttributeNew attribute) {
        // A "price_type" attribute only swaps the type list; any other input type replaces the
        // main attribute.
        switch (attribute.getInputType()) {
            case "price_type":
                updatePriceTypeAttribute(attribute);
                break;

            default:
                updateAttribute(attribute);
                // The default fills only an unset price, so re-sending the attribute never
                // overwrites an amount the user entered.
                if (price == UNDEFINED && attribute instanceof AdFormAttribute) {
                    AdFormAttribute formAttribute = (AdFormAttribute) attribute;
                    if (formAttribute.getDefaultValue() != null) {
                        price = AttrUtils.digitsOnly(formAttribute.getDefaultValue());
                    }
                }
                break;
        }
    }

    @Override
    public void readAttrValue(IReadableMap json) {
        // Reset first so that a missing, empty or unparseable value leaves the price undefined; a
        // parse failure is caught below before any assignment.
        price = UNDEFINED;
        try {
            if (json.has(getAttribute().getName())) {
                String value = json.getString(getAttribute().getName());
                if (value != null && !value.isEmpty()) {
                    // Uses the default-locale NumberFormat and keeps the whole-number part. In a
                    // locale using "," for grouping, "1,500.75" parses to 1500.75 and is stored as
                    // 1500.
                    price = NumberFormat.getInstance().parse(value).longValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fixPriceTypes();
        if (priceTypeAttribute != null) {
            // Falls back to the amount type when the map has no type value.
            priceType = json.getInt(priceTypeAttribute.getName(), PRICE_TYPE_AMOUNT);
        }
    }

    private void fixPriceTypes() {
        // Only when neither a type attribute nor a type list exists, so a real type list is never
        // replaced.
        if (priceTypeAttribute == null && priceTypes == null) {
            priceTypes = Collections.singletonList(new AttrValue(PRICE_TYPE_AMOUNT, "Amount"));
        }
    }

    @Override
    public void writeAttrValue(IWritableMap json) {
        if (priceTypeAttribute != null) {
            // A negative type id removes the key instead of writing it.
            if (priceType >= 0) {
                json.put(priceTypeAttribute.getName(), priceType);
            } else {
                json.remove(priceTypeAttribute.getName());
            }
        }
        // The price is written only for the amount or negotiable type and only when non-zero;
        // otherwise any stale price key is removed.
        if ((priceType == PRICE_TYPE_AMOUNT || priceType == PRICE_TYPE_NEGOTIABLE) &&
                price != UNDEFINED) {
            json.put(getAttribute().getName(), price);
        } else {
            json.remove(getAttribute().getName());
        }
    }

    @Override
    protected CharSequence getPlaceHolder() {
        // The currency comes from the attribute's unit, or from the app-wide abbreviation when
        // unset. For example, with no placeholder and title "Price", this gives "Enter Price,
        // <abbr>".
        String currencyAbbrev = getAttribute().getUnit();
        if (currencyAbbrev == null) {
            currencyAbbrev = JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr();
        }
        if (getAttribute().getPlaceholder() == null) {
            return String.format("Enter %s, %s", getAttribute().getTitle(), currencyAbbrev);
        }
        return String.format("%s, %s", getAttribute().getPlaceholder(), currencyAbbrev);
    }

    @Override
    public void setupView(IPriceFieldView view) {
        super.setupView(view);
        // Ensures a view without a type attribute still receives the single "Amount" option.
        fixPriceTypes();
        if (priceTypes != null) {
            view.setPriceTypes(Stream.of(priceTypes)
                    .map(AttrValue::toPair)
                    .toList());
        }
        view.setListener(this);
        view.setCurrencySign(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol());
    }

    @Override
    public String userReadableValue() {
        // Empty only when there is no price and the type is the default amount type.
        if (price == UNDEFINED && priceType == PRICE_TYPE_AMOUNT) {
            return "";
        }
        fixPriceTypes();
        Optional<? extends AttrValue> value = Stream.of(priceTypes)
                .filter(v -> priceType == v.getId())
                .findFirst();
        // Type name, a space, then the formatted price. An unknown type id gives a leading space,
        // and a priced-less negotiable type gives the type name plus a trailing space.
        return (value.isPresent() ? value.get().getName() : "") + " " + (price == UNDEFINED ? "" : AttrUtils.formatCurrencyPrice(price));
    }

    @Override
    public void showValue() {
        withView(view -> {
            if (price == UNDEFINED && priceType == PRICE_TYPE_AMOUNT) {
                view.clearValue();
            } else {
                view.showPrice(price, priceType);
                // Marks OK only when valid; when validation fails, the state is left to
                // validateValue.
                if (validateValue()) {
                    view.showFieldState(ValueState.OK);
                }
            }
        });
    }

    @Override
    public void clearValue() {
        price = UNDEFINED;
        priceType = PRICE_TYPE_AMOUNT;
        // Unlike PackagesField, clearing also resets the view.
        withView(IFieldView::clearValue);
    }

    @Override
    public void onPriceChanged(long amount, int type) {
        // Tracks whether anything changed, so the view is only refreshed on a real edit.
        boolean changed = false;
        if (price != amount) {
            price = amount;
            changed = true;
        }
        if (priceType != type) {
            priceType = type;
            changed = true;
        }
        if (changed) {
            withView(view -> {
                view.showError(null);
                // While editing, the old error is cleared and an invalid value shows UNKNOWN
                // instead of an error state.
                view.showFieldState(findFirstValidationError() == null ? ValueState.OK : ValueState.UNKNOWN);
            });
        }
    }

    @Override
    public void onFocusChanged(boolean focused) {
        // Gaining focus refreshes the state the same way as an edit. Losing focus only marks OK
        // after a successful validateValue.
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

    @Override
    public boolean readValidationError(Map<String, ValidationError> errors) {
        // Errors keyed by the type attribute's name are shown on this field, before errors for the
        // main attribute name are checked.
        if (priceTypeAttribute != null && errors.containsKey(priceTypeAttribute.getName())) {
            showFieldError(errors.get(priceTypeAttribute.getName()).getError());
            return true;
        } else {
            return super.readValidationError(errors);
        }
    }

    @Override
    protected String findFirstValidationError() {
        if (priceType == PRICE_TYPE_AMOUNT || priceType == PRICE_TYPE_NEGOTIABLE) {
            // Returns the error of the first validator that rejects the price, or null when there
            // are no validators or all accept it.
            return validators != null
                    ? Stream.of(validators)
                    .filter(validator -> !validator.validate(price))
                    .map(IValidator::getError)
                    .findFirst()
                    .orElse(null) : null;
        } else {
            return null;
        }
    }

    public long getPriceAmount() {
        return price;
    }

}
