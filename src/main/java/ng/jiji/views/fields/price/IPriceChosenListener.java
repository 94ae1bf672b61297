/*
 * Receives focus changes and each new price with its type.
 */
package ng.jiji.views.fields.price;

public interface IPriceChosenListener {

	void onFocusChanged(boolean hasFocus);
	void onPriceChanged(long price, int priceType);

}
