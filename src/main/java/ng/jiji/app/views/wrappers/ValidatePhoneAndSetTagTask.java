/*
 * Pre-click task that checks a text field for a phone number. On success it stores the text as the
 * clicked view's tag; otherwise it shows an error and stops the click.
 */
package ng.jiji.app.views.wrappers;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.utils.AttrUtils;

public class ValidatePhoneAndSetTagTask implements TaskOnView {

	private final String phoneReg = "[\\d]{9,13}";
	private TextView target;
	private TextView errorText;

	public ValidatePhoneAndSetTagTask(TextView target, TextView errorText) {
		this.target = target;
		this.errorText = errorText;
	}

	@Override
	public boolean execute(View view) {
		String text = null;
		try {
			text = target.getText().toString();
		} catch (Exception e) {}
		String only = AttrUtils.replaceNonDigits(text);
		// The digit result must be 9 to 13 digits, and the tag gets the text as typed.
		if (text != null && only.matches(phoneReg)) {
			errorText.setVisibility(View.GONE);
			view.setTag(text);
			return true;
		}
		errorText.setText("Please enter the valid phone number");
		errorText.setVisibility(View.VISIBLE);
		return false;
	}
}
