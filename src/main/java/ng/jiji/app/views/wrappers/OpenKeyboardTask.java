/*
 * Focuses an EditText and asks the input method to show the soft keyboard for it. It is a
 * Runnable, so it can be posted or scheduled.
 */
package ng.jiji.app.views.wrappers;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class OpenKeyboardTask implements Runnable {

	private EditText input;

	public OpenKeyboardTask(EditText input) {
		this.input = input;
	}

	@Override
	public void run() {
		input.requestFocus();
		try {
			InputMethodManager imm =
					(InputMethodManager)input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
