/*
 * Field view for a price and its type; price types arrive as id-caption pairs.
 */
package ng.jiji.views.fields.price;

import android.util.Pair;

import java.util.List;

import ng.jiji.views.fields.IFieldView;

public interface IPriceFieldView extends IFieldView {

	void showPrice(long price, int priceType);

	void setPriceTypes(List<Pair<Integer, String>> priceTypes);
	void setListener(IPriceChosenListener listener);
	void setCurrencySign(String currencySign);

}
