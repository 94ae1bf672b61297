/*
 * A base class for non-modal popups anchored to a view, wrapping a PopupView that the constructor
 * configures. Subclasses supply content through getView, which runs on each showPopup, and may
 * override getPopupDimensions to set sizes. Showing is delayed by 300 ms on the main looper and
 * happens only if the anchor still has focus then.
 */
package ng.jiji.views.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListPopupWindow;

abstract class PopupPresenter {

	private Context context;
	private PopupView popup;

	PopupPresenter(Context context, View anchor) {
		this.context = context;

		popup = new PopupView(context);
		// Lets the popup stay up alongside the soft keyboard, which pans the window instead of
		// resizing it.
		popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		popup.setAnchorView(anchor);
		popup.setModal(false);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setElevation(0);

		// This runs inside the base constructor, so an override cannot rely on subclass fields,
		// which are not yet initialised.
		PopupDimensions dimensions = getPopupDimensions();
		popup.setWidth(dimensions.width);
		popup.setHeight(dimensions.height);
		popup.setMaxWidth(dimensions.maxWidth);
		popup.setMaxHeight(dimensions.maxHeight);
	}

	protected abstract ViewGroup getView();

	protected PopupDimensions getPopupDimensions() {
		return new PopupDimensions();
	}

	protected final Context getContext() {
		return context;
	}

	public void showPopup() {
		// Returns early so the content view is not replaced while the popup is visible.
		if (popup.isShowing())
			return;

		popup.setView(getView());

		try {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// Focus is checked again after the delay, so a popup is not shown for an
					// anchor that lost focus in the meantime.
					if (popup.getAnchorView() != null && popup.getAnchorView().isFocused())
						popup.show();
				}
			}, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hidePopup() {
		if (popup.isShowing())
			popup.dismiss();
	}

	public static class PopupDimensions {
		public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		/**
		 * Integer.MAX_VALUE means no limit.
		 */
		public int maxWidth = Integer.MAX_VALUE;
		public int maxHeight = Integer.MAX_VALUE;
	}
}
