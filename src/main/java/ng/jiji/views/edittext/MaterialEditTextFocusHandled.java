/*
 * An edit text that reports focus gains and losses to a single FocusHandler, and drops focus when
 * the user presses Done or Back. System focus changes, the Done action and Back presses all pass
 * through updateFocus, which compares against prevHasFocus so the handler hears each transition
 * once. To drop focus, setFocusOnParentView climbs to a suitable ancestor layout and makes it take
 * focus.
 */
package ng.jiji.views.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

public class MaterialEditTextFocusHandled extends MaterialEditText implements FocusableEdit {

	private FocusHandler focusListener;

	public MaterialEditTextFocusHandled(Context context) {
		super(context);
		setup();
	}

	public MaterialEditTextFocusHandled(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public MaterialEditTextFocusHandled(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup();
	}

	/**
	 * Last state reported to the listener; it starts false, so an initial false from the system is
	 * not reported.
	 */
	private boolean prevHasFocus = false;

	void setup() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setShowSoftInputOnFocus(true);
		}
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
	}

	@Override
	public void setFocusListener(FocusHandler handler) {
		this.focusListener = handler;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateFocus(focused);
	}

	@Override
	public void onEditorAction(int actionCode) {
		super.onEditorAction(actionCode);
		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			setFocusOnParentView();
			updateFocus(false);
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back is caught on key down before the IME consumes it, and super still runs so default
		// handling continues.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			setFocusOnParentView();
			updateFocus(false);
		}

		return super.onKeyPreIme(keyCode, event);
	}

	private void updateFocus(boolean focused) {
		// Done and Back both move focus and then report false, so the onFocusChanged(false) caused
		// by the move and the explicit call collapse into one callback.
		if (prevHasFocus != focused) {
			prevHasFocus = focused;
			if (focusListener != null) {
				focusListener.focusChanged(focused);
			}
		}
	}

	private void setFocusOnParentView() {
		if (getParent() != null && getParent() instanceof ViewGroup) {

			ViewGroup parent = (ViewGroup) getParent();
			// Climbs at most 10 levels above the direct parent, stopping at a layout already
			// focusable in touch mode, at android.R.id.content, or at a direct child of a
			// ScrollView; a field whose parent sits in a ScrollView gives focus to that parent.
			int i = 10;
			while (parent.getParent() instanceof ViewGroup && !(parent.getParent() instanceof ScrollView)) {
				parent = (ViewGroup) parent.getParent();
				i--;
				if (parent.isFocusableInTouchMode() || parent.getId() == android.R.id.content || i <= 0) {
					break;
				}
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				parent.setDefaultFocusHighlightEnabled(false);
			}
			// requestFocus only succeeds in touch mode on views focusable in touch mode; taking
			// focus here removes it from the edit text.
			parent.setFocusableInTouchMode(true);
			parent.requestFocus();
		}
	}
}
