/*
 * Wraps a PopupView anchored to the icon and configured once in the constructor. The text is kept
 * in a field, so setText works before or after the popup is shown. Each showPopupToIcon inflates a
 * new label from that text.
 */
package ng.jiji.app.views.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.app.R;

/**
 * A hint label that drops down from the (info) icon it explains when the icon is tapped; a tap
 * outside closes it. The text may be set before or while it is shown.
 */
public class HintPopupPresenter {

	private final Context context;
	private final PopupView popup;
	private TextView label;
	private CharSequence text;

	public HintPopupPresenter(Context context, View icon) {
		this.context = context;
		popup = new PopupView(context);
		popup.setAnchorView(icon);
		popup.setModal(false);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setElevation(0);
	}

	public void setText(CharSequence text) {
		// Stored for the next show; a label from an earlier show is updated as well.
		this.text = text;
		if (label != null)
			label.setText(text);
	}

	/** Shows the hint under the icon at once (the icon needs no focus, unlike a field's hint). */
	public void showPopupToIcon() {
		// A second tap while the hint is open changes nothing, so no second label is inflated.
		if (popup.isShowing())
			return;
		// The popup supplies the parent, so none is given here. The layout's root must be a
		// ViewGroup for the cast below, and it must hold a TextView with id label.
		View view = LayoutInflater.from(context).inflate(R.layout.popup_label, null, false);
		label = view.findViewById(R.id.label);
		label.setText(text);
		popup.setView((ViewGroup) view);
		popup.show();
	}

	public void hidePopup() {
		if (popup.isShowing())
			popup.dismiss();
	}
}
