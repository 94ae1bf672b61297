/*
 * Checks a price typed into an EditText against optional lower and upper bounds and shows the
 * matching error text in a separate TextView. On success the raw text is stored as the tag of the
 * view passed to execute and the error is hidden.
 */
package ng.jiji.app.pages.advert.presenters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.utils.numbers.Numbers;
import ng.jiji.utils.texts.TextUtils;

@Deprecated
public class ValidatePriceAndSetTagTask {

	private final EditText inputView;
	private final TextView errorTextView;
	
	/**
	 * A bound of zero or less turns that check off.
	 */
	private final long minPrice;
	private final long maxPrice;
	
	public ValidatePriceAndSetTagTask(EditText inputView, TextView errorView,
									  long minPrice, long maxPrice) {
		this.inputView = inputView;
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		this.errorTextView = errorView;
	}
	
	public boolean execute(View v) {
		String value = null;
		try {
			value = inputView.getText().toString();
		} catch (Exception ex) {}
		
		boolean ok = validateValue(value);
		if (ok) {
			// The tag is set only on success, so a failed check leaves any earlier tag in place.
			v.setTag(value);
		}
		return ok;
	}
	
	private boolean validateValue(String value) {
		long parsedValue = Numbers.parseLong(value);
		
		// Checks run in order: not positive, then below min, then above max. For example, with
		// minPrice 1000 and maxPrice 0, "500" gets the too-low message and "5000" passes because
		// the upper bound is off.
		if (parsedValue <= 0) {
			errorTextView.setText(R.string.make_offer_empty);
			errorTextView.setVisibility(View.VISIBLE);
			return false;
		} else if (minPrice > 0 && parsedValue < minPrice) {
			errorTextView.setText(TextUtils.html(
				errorTextView.getResources().getString(
					R.string.make_offer_too_low,
					AttrUtils.formatCurrencyPrice(minPrice)
				)
			));
			errorTextView.setVisibility(View.VISIBLE);
			return false;
		} else if (maxPrice > 0 && parsedValue > maxPrice) {
			errorTextView.setText(R.string.make_offer_too_high);
			errorTextView.setVisibility(View.VISIBLE);
			return false;
		} else {
			errorTextView.setVisibility(View.GONE);
			return true;
		}
	}
	
}
