/*
 * Numeric form field that parses text in US number format into a Number and shows a live OK,
 * UNKNOWN or INVALID state as the user types. The firstInteraction flag keeps invalid input at
 * UNKNOWN until the first validation or shown value; after that it shows INVALID. Zero is handled
 * like no value throughout: the view is cleared, userReadableValue returns "" and the key is
 * removed from the output map.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Stream;

import java.text.NumberFormat;
import java.util.Locale;

import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.views.form.IValidator;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.inputs.IInputNumberFieldView;
import ng.jiji.views.fields.inputs.IUserInputListener;

public class InputNumberField extends BaseFormField<IInputNumberFieldView> {

	/**
	 * Cleared by validateValue and by showValue when it displays a value; nothing sets it back to
	 * true.
	 */
	private boolean firstInteraction = true;
	/**
	 * Holds a Long or a Double as NumberFormat.parse returns it, or null; parsing stops at the
	 * first unusable character, so "12abc" gives 12 and "1,234.5" gives 1234.5.
	 */
	private Number value;

	public InputNumberField(BaseAttributeNew atr) {
		super(atr);

		if (atr instanceof AdFormAttribute) {
			Number d = null;
			String defaultValue = ((AdFormAttribute) atr).getDefaultValue();
			if (defaultValue != null) {
				try {
					d = NumberFormat.getInstance(Locale.US).parse(defaultValue);
				} catch (Exception e) {
					// An unparsable default is logged and the value stays null.
					e.printStackTrace();
				}
			}
			value = d;
		}
	}

	@Override
	protected void setupView(IInputNumberFieldView view) {
		super.setupView(view);

		// Only the "float" and "double" data types allow a decimal point.
		view.setAllowFloatingPoint(isFloatingPointValue());
		view.setListener(new IUserInputListener<String>() {
			@Override
			public void focusChanged(boolean hasFocus) {
				if (hasFocus) {
					// Gaining focus hides the error; losing focus runs full validation, which also
					// ends the first-interaction phase.
					showFieldError(null);
					return;
				}

				validateValue();
			}

			@Override
			public void onValueChanged(String s) {
				value = parseValue(s);
				// Only the state is updated while typing; no error text is shown here.
				if (findFirstValidationError() != null) {
					view.showFieldState(firstInteraction ? ValueState.UNKNOWN : ValueState.INVALID);
				} else {
					view.showFieldState(ValueState.OK);
				}
			}
		});
	}

	private boolean isFloatingPointValue() {
		switch (getAttribute().getDataType()) {
			case "float":
			case "double":
				return true;

			default:
				return false;
		}
	}

	@Override
	public boolean validateValue() {
		firstInteraction = false;
		return super.validateValue();
	}

	@Override
	public void readAttrValue(IReadableMap group) {
		if (group.has(getAttribute().getName())) {
			// A key that is present but holds unparsable text still yields null.
			value = parseValue(group.getString(getAttribute().getName(), null));
		} else {
			value = null;
		}
	}

	@Override
	public void writeAttrValue(IWritableMap group) {
		// Zero is removed from the output like a missing value, whether parsed as a Long or a Double.
		if (value == null || value.doubleValue() == 0) {
			group.remove(getAttribute().getName());
		} else {
			group.put(getAttribute().getName(), value);
		}
	}

	private Number parseValue(String sv) {
		Number d = null;
		try {
			if (sv != null && !sv.isEmpty()) {
				d = NumberFormat.getInstance(Locale.US).parse(sv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	@Override
	public String userReadableValue() {
		// Uses US grouping, so 1234567 reads "1,234,567".
		return value == null || value.doubleValue() == 0 ? "" : NumberFormat.getInstance(Locale.US).format(value);
	}

	@Override
	public void showValue() {
		withView(view -> {
			if (value == null || value.doubleValue() == 0) {
				view.clearValue();
				view.showFieldState(ValueState.UNKNOWN);
				return;
			}

			firstInteraction = false;
			// String.valueOf shows the raw form with no grouping, e.g. "1234.5" for a Double or
			// "1234" for a Long.
			view.showValue(String.valueOf(value));
			// OK is shown only when every validator passes.
			if (validateValue()) {
				view.showFieldState(ValueState.OK);
			}
		});
	}

	@Override
	protected String findFirstValidationError() {
		if (validators == null) {
			return null;
		}

		// The first failing validator, in list order, supplies the message; validators receive the
		// possibly null value.
		return Stream.of(validators)
				.filter(it -> !it.validate(value))
				.map(IValidator::getError)
				.findFirst()
				.orElse(null);
	}

	@Override
	public void clearValue() {
		value = null;
		withView(IInputNumberFieldView::clearValue);
	}

	public void setValue(Number number) {
		// Does not redraw the view.
		this.value = number;
	}
}
