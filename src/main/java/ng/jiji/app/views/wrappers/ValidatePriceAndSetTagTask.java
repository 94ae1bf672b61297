/*
 * Pre-click task that validates an offer price from an EditText. The error view shows the message
 * of the first rule that fails, and on success the entered text becomes the clicked view's tag.
 */
package ng.jiji.app.views.wrappers;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ng.jiji.app.utils.AttrUtils;
import ng.jiji.utils.texts.TextUtils;

public class ValidatePriceAndSetTagTask implements TaskOnView {

	private EditText target;
	private TextView errorText;
	private long minPrice;

	public ValidatePriceAndSetTagTask(EditText target, TextView errorText, long minPrice) {
		this.target = target;
		this.minPrice = minPrice;
		this.errorText = errorText;
	}

	@Override
	public boolean execute(View view) {
		String text = null;
		try {
			text = target.getText().toString();
		} catch (Exception e) { }
		boolean validated = validateValue(text);
		if (validated) {
			view.setTag(text);
		}
		return validated;
	}

	private boolean validateValue(String text) {
		long realValue = AttrUtils.digitsOnly(text);
		if (realValue <= 0) {
			errorText.setText(TextUtils.html("Please enter your offer"));
			errorText.setVisibility(View.VISIBLE);
			return false;
		}
		// A positive minPrice bounds the offer to between minPrice and three times minPrice. With
		// minPrice 1000, 999 and 3001 fail while 1000 and 3000 pass. A minPrice of zero or less
		// skips both checks.
		if (minPrice > 0 && realValue < minPrice) {
			errorText.setText(TextUtils.htmlFormat("Offer price should be at least %s",
					AttrUtils.formatCurrencyPrice(minPrice)));
			errorText.setVisibility(View.VISIBLE);
			return false;
		}
		if (minPrice > 0 && realValue > minPrice * 3) {
			errorText.setText(TextUtils.htmlFormat("Offered price is too high"));
			errorText.setVisibility(View.VISIBLE);
			return false;
		}
		errorText.setVisibility(View.GONE);
		return true;
	}
}
