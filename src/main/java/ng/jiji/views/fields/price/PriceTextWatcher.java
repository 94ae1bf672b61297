/*
 * Parses the digits of an edited price and rewrites the text with US thousands separators. It
 * calls onPriceChanged only when the parsed value changes, and it keeps the last value as the
 * price.
 */
package ng.jiji.views.fields.price;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

public class PriceTextWatcher implements TextWatcher {

	private long prevPrice = 0;

	private static long digitsOnly(String priceStr) {
		long price = 0;
		if (priceStr != null && !priceStr.isEmpty()) {
			try {
				// Every non-digit is stripped first. An empty result, or more digits than a long
				// can hold, throws here, and the method returns 0.
				price = Long.parseLong(priceStr.replaceAll("[^\\d]",""));
			} catch (Exception e) {
			}
		}
		return price;
	}

	static String formattedPrice(long price) {
		return String.format(Locale.US, "%,d", price);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		try {
			long value = editable != null ? digitsOnly(editable.toString()) : 0;
			if (value == 0) {
				if (prevPrice != 0) {
					prevPrice = 0;
					onPriceChanged(prevPrice);
				}
			}
			else {
				if (prevPrice != value) {
					prevPrice = value;
					// Replacing the text runs afterTextChanged again, which parses the same value
					// and stops. So typing 12345 becomes "12,345" and is reported once.
					editable.replace(0, editable.length(), formattedPrice(prevPrice));
					onPriceChanged(prevPrice);
				}
			}
		}
		catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
	}

	protected void onPriceChanged(long price) {

	}

	public long getPrice() {
		return prevPrice;
	}

	public void setPrice(long prevPrice) {
		this.prevPrice = prevPrice;
	}

}
