/*
 * Builds a price field from a list of price types and reports each change to one listener. Types 0
 * and 1 share one block that holds an amount radio button, the formatted price input and a
 * negotiable checkbox. Every other type becomes its own radio button, and its id is the type. The
 * radio group, the text watcher and the checkbox all report the current price with a type. Call
 * showLabel before setPriceTypes and setCurrencySign after it: the first is applied only there,
 * and the second needs the price input to exist.
 */
package ng.jiji.views.fields.price;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.views.R;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.layouts.DeepRadioGroup;

public class PriceInputView extends SimpleInputView implements IPriceFieldView {

	private IPriceChosenListener listener;
	private DeepRadioGroup priceTypesGroup;
	/**
	 * True while the checked type uses the price input. Together with isEnabled, it decides
	 * whether the input and the checkbox accept changes.
	 */
	private boolean priceEnabled;

	//keep references for these views
	@Nullable private RadioButton priceAmountRadioButton;
	private MaterialEditTextFocusHandled priceView;
	private CheckBox negotiableView;
	private CharSequence hint;
	private CharSequence label;

	private PriceTextWatcher priceTextWatcher;

	public PriceInputView(Context context) {
		super(context);
	}

	public PriceInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PriceInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setListener(@Nullable IPriceChosenListener listener) {
		this.listener = listener;
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_input_price;
	}

	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);

		priceTypesGroup = (DeepRadioGroup) findViewById(R.id.price_types_group);

		priceTypesGroup.setCheckableViewClass(RadioButton.class);

		// Selecting a type reports the last parsed price with that type, or 0 when there is no
		// amount block. It then updates whether the price input is usable.
		priceTypesGroup.setOnCheckedChangeListener((priceType, radioButton, isChecked) -> {
			if (listener != null)
				listener.onPriceChanged(priceTextWatcher != null ? priceTextWatcher.getPrice() : 0L, priceType);

			// types 0 (amount) and 1 (negotiable) use the price input
			priceEnabled = priceType >= 0 && priceType <= 1;
			updatePriceInputEnabledState();
		});
	}

	@Override
	public void setPriceTypes(List<Pair<Integer, String>> priceTypes) {

		// Drops the references to the old amount block, so the first entry of type 0 or 1 inflates
		// a fresh one.
		priceAmountRadioButton = null;
		priceView = null;
		negotiableView = null;
		priceTextWatcher = null;
		priceTypesGroup.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(getContext());

		Stream.of(priceTypes)
				.map(pair -> {
					if (pair.first == 0 || pair.first == 1)
					{
						View view = null;

						// Only the first of types 0 and 1 inflates the block. The other returns
						// null and withoutNulls drops it, so both types map to one child.
						if (priceAmountRadioButton == null) {
							view = inflater.inflate(R.layout.view_input_price_type_amount, priceTypesGroup, false);
							initPriceTypeAmountBlock(view);
						}

						// Type 1 only reveals the checkbox, with the pair's text as its caption.
						// The block already exists at this point because of the check above.
						if (pair.first == 1) {
							negotiableView.setText(pair.second);
							negotiableView.setVisibility(View.VISIBLE);
						}

						return view;
					}
					else
					{
						RadioButton rb = (RadioButton) inflater.inflate(R.layout.view_input_radio_button, priceTypesGroup, false);
						rb.setText(pair.second);
						rb.setId(pair.first);
						return (View) rb;
					}
				})
				.withoutNulls()
				.forEach(childView -> priceTypesGroup.addView(childView));

		// Radio buttons only matter when there is a real choice. Types [0, 1, 2] give the amount
		// block plus one button, which is two children, so the amount radio shows. Types [0, 1]
		// give one child, so the amount radio is hidden.
		boolean showRadioButtons = priceTypesGroup.getChildCount() >= 2;
		setupLayout(showRadioButtons);
	}

	private void setupLayout(boolean showMultipleChoice) {

		if (showMultipleChoice) {
			if (priceAmountRadioButton != null)
				priceAmountRadioButton.setVisibility(View.VISIBLE);

		} else {
			if (priceAmountRadioButton != null)
				priceAmountRadioButton.setVisibility(View.GONE);
		}

		if (priceView != null) {
			priceView.setFloatingLabelText(label);
			priceView.showFloatingLabel(true);
		}
	}

	private void initPriceTypeAmountBlock(View view) {

		priceAmountRadioButton = (RadioButton) view.findViewById(R.id.price_type_amount);
		priceAmountRadioButton.setId(0);

		priceView = (MaterialEditTextFocusHandled) view.findViewById(R.id.price);
		if (hint != null)
			priceView.setPlaceholderText(hint);

		// Typed prices are reported as type 1 while the checkbox is checked and as 0 otherwise, so
		// negotiable stays a flag on the amount.
		priceTextWatcher = new PriceTextWatcher() {
			@Override
			protected void onPriceChanged(long price) {
				super.onPriceChanged(price);
				if (listener != null)
					listener.onPriceChanged(
							price,
							negotiableView != null && negotiableView.isChecked()
									? 1 : 0);
			}
		};

		priceView.addTextChangedListener(priceTextWatcher);

		priceView.setFocusListener(hasFocus -> {
			if (listener != null)
				listener.onFocusChanged(hasFocus);
		});

		negotiableView = (CheckBox) view.findViewById(R.id.price_type_negotiable);
		negotiableView.setVisibility(View.GONE);
		negotiableView.setOnCheckedChangeListener((compoundButton, checked) -> {
			if (listener != null)
				listener.onPriceChanged(priceTextWatcher.getPrice(), checked ? 1 : 0);
		});

		// When the block has its own error text, the current error label is cleared and hidden and
		// this one takes over.
		TextView errorLabelView = (TextView) view.findViewById(R.id.price_error_text);
		if (errorLabelView != null) {
			if (errorLabel != null) {
				errorLabel.setText(null);
				errorLabel.setVisibility(View.GONE);
			}
			setErrorLabel(errorLabelView);
		}
	}

	@Override
	public void clearValue() {
		showPrice(0, 0);
	}

	@Override
	public void showPrice(long price, int priceType) {

		if (priceView != null) {
			// setText runs the watcher, and setPrice then makes the stored price equal to price.
			// Zero or a negative value clears the input, and the watcher resets its price to 0.
			if (price > 0) {
				priceView.setText(PriceTextWatcher.formattedPrice(price));
				priceTextWatcher.setPrice(price);
			}
			else
				priceView.setText(null);
		}

		if (negotiableView != null)
			negotiableView.setChecked(priceType == 1);

		// Negotiable has no radio button of its own. Type 1 therefore checks the amount button (id
		// 0) and is shown by the checkbox instead.
		priceTypesGroup.check(priceType != 1 ? priceType : 0);
	}

	@Override
	public void setCurrencySign(String sign) {
		if (priceView != null)
			priceView.setTextLeft(sign);
	}

	void updatePriceInputEnabledState() {
		// Example: when type 2 is checked, priceEnabled is false, so the input and the checkbox
		// are disabled at half alpha even while the view is enabled.
		boolean priceInputEnabled = priceEnabled && isEnabled();
		if (priceView != null) {
			priceView.setAlpha(priceInputEnabled ? 1 : 0.5f);
			priceView.setEnabled(priceInputEnabled);
		}
		if (negotiableView != null) {
			negotiableView.setAlpha(priceInputEnabled ? 1 : 0.5f);
			negotiableView.setEnabled(priceInputEnabled);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		priceTypesGroup.setEnabled(enabled);
		updatePriceInputEnabledState();
	}

	@Override
	public void showLabel(CharSequence text) {
		label = text;
	}

	@Override
	public void showPlaceholder(CharSequence text) {
		hint = text;
		if (priceView != null)
			priceView.setPlaceholderText(hint);
	}

	@Override
	public void showFieldState(ValueState state) {
		if (priceView != null)
			priceView.setState(state);
	}

	@Override
	public void showError(CharSequence error) {
		super.showError(error);

		// A non-empty error also marks the price input invalid; null or an empty error leaves its
		// state as it is.
		if (error != null && error.length() > 0) {
			showFieldState(ValueState.INVALID);
		}
	}

}
