/*
 * Generic text field that keeps a string, shows a live OK, UNKNOWN or INVALID state as the user
 * types, and writes the value to the form map under the attribute's name. Length limits for a
 * progress indicator come from the Min and Max validators, and the same firstInteraction flag
 * keeps early invalid input at UNKNOWN. An empty string counts as missing on both read and write,
 * and withCustomValidator appends further checks.
 */
package ng.jiji.app.fields;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;

import ng.jiji.app.common.entities.attrs.AdFormAttribute;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.views.form.IValidator;
import ng.jiji.app.views.form.ValidatorNew;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.inputs.IInputFieldView;
import ng.jiji.views.fields.inputs.IUserInputListener;

public class InputStringField<T extends IInputFieldView> extends BaseFormField<T> {

	private boolean firstInteraction = true;
	/**
	 * Fixed in the constructor from the validators present then; validators added later through
	 * withCustomValidator do not change it.
	 */
	private final int minLength;
	/**
	 * Integer.MAX_VALUE together with a minLength of 0 means no limits, and then no progress is
	 * shown.
	 */
	private final int maxLength;
	private String value;

	public InputStringField(BaseAttributeNew atr) {
		super(atr);

		Optional<ValidatorNew.Min> min = findValidator(ValidatorNew.Min.class);
		this.minLength = min.isPresent() ? min.get().getCompareTo().intValue() : 0;

		Optional<ValidatorNew.Max> max = findValidator(ValidatorNew.Max.class);
		this.maxLength = max.isPresent() ? max.get().getCompareTo().intValue() : Integer.MAX_VALUE;

		if (atr instanceof AdFormAttribute) {
			AdFormAttribute form = (AdFormAttribute) atr;
			if (form.getDefaultValue() != null) {
				this.value = form.getDefaultValue();
			}
		}
	}

	@Override
	protected void setupView(T view) {
		super.setupView(view);

		if (shouldShowProgress()) {
			// The progress starts from the default value when the attribute provides one.
			view.showProgress(minLength, maxLength, value);
		}
		view.setListener(new IUserInputListener<String>() {
			@Override
			public void focusChanged(boolean hasFocus) {
				if (hasFocus) {
					showFieldError(null);
					return;
				}

				validateValue();
			}

			@Override
			public void onValueChanged(String s) {
				value = s;
				if (findFirstValidationError() != null) {
					view.showFieldState(firstInteraction ? ValueState.UNKNOWN : ValueState.INVALID);
				} else {
					view.showFieldState(ValueState.OK);
				}
				if (shouldShowProgress()) {
					// Progress tracks the raw typed text, even while it is invalid.
					view.showProgress(minLength, maxLength, s);
				}
			}
		});
	}

	@Override
	public boolean validateValue() {
		firstInteraction = false;
		return super.validateValue();
	}

	private boolean shouldShowProgress() {
		// Either limit is enough: Min 10 alone shows progress against an upper bound of
		// Integer.MAX_VALUE.
		return minLength > 0
			|| maxLength < Integer.MAX_VALUE;
	}

	@Override
	public void showValue() {
		withView(view -> {
			if (value == null || value.isEmpty()) {
				view.clearValue();
				view.showFieldState(ValueState.UNKNOWN);
			} else {
				firstInteraction = false;
				view.showValue(value);
				if (validateValue()) {
					view.showFieldState(ValueState.OK);
				}
			}
			if (shouldShowProgress()) {
				view.showProgress(minLength, maxLength, value);
			}
		});
	}

	@Override
	public void clearValue() {
		value = null;
		withView(view -> {
			view.clearValue();
			view.showFieldState(ValueState.UNKNOWN);
			view.showProgress(minLength, maxLength, null);
		});
	}

	@Override
	public void readAttrValue(IReadableMap group) {
		value = group.getString(getAttribute().getName(), null);
		// A stored empty string is normalised to null, so both cases look alike later on.
		if (value != null && value.isEmpty()) {
			value = null;
		}
	}

	@Override
	public void writeAttrValue(IWritableMap group) {
		if (value == null || value.isEmpty()) {
			group.remove(getAttribute().getName());
		} else {
			group.put(getAttribute().getName(), value);
		}
	}

	@Override
	public String userReadableValue() {
		// A null value reads as ""; an empty string is returned as it is.
		return value == null ? "" : value;
	}

	@Override
	protected String findFirstValidationError() {
		if (validators == null) {
			return null;
		}

		return Stream.of(validators)
				.filter(it -> !it.validate(value))
				.map(IValidator::getError)
				.findFirst()
				.orElse(null);
	}

	public void setValue(String value) {
		this.value = value;
	}

	public InputStringField<T> withCustomValidator(IValidator validator) {
		// The list is created on first use, so a field without validators can still take custom
		// ones.
		if (validators == null) {
			validators = new ArrayList<>();
		}
		validators.add(validator);
		// Returns this so calls can be chained onto construction.
		return this;
	}

	public boolean isFirstInteraction() {
		return firstInteraction;
	}
}
