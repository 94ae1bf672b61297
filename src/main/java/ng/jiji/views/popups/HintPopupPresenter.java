/*
 * A popup that shows a single text label anchored to a view. setText stores the text and updates
 * the label if it has already been inflated, and getView applies the stored text on each
 * inflation, so the text can be set before or after showing.
 */
package ng.jiji.views.popups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.views.R;

public class HintPopupPresenter extends PopupPresenter {

	private TextView label;
	private CharSequence text;

	public HintPopupPresenter(Context context, View anchor) {
		super(context, anchor);
	}

	@Override
	protected ViewGroup getView() {
		// Inflates a new view on every call, which replaces the previous label reference.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_label, null, false);
		label = view.findViewById(R.id.label);
		if (text != null)
			label.setText(text);
		return (ViewGroup)view;
	}

	public void setText(CharSequence text) {
		this.text = text;
		if (label != null)
			label.setText(text);
	}
}
