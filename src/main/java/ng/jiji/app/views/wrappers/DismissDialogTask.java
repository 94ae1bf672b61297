/*
 * Closes a dialog, first hiding the soft keyboard if a view inside it has focus. It works both as
 * a click listener and as a pre-click task.
 */
package ng.jiji.app.views.wrappers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DismissDialogTask implements TaskOnView, View.OnClickListener {

	private Dialog dialog;

	public DismissDialogTask(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean execute(View view) {
		dismiss();
		// Returning true lets the wrapped click go ahead after the dialog closes.
		return true;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	private void dismiss() {
		if (dialog.getCurrentFocus() != null) {
			try {
				InputMethodManager imm = (InputMethodManager) dialog.getContext()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog.dismiss();
	}
}
