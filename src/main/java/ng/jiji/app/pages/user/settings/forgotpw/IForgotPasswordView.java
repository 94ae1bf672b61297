/*
 * Contract for the password recovery screen: the presenter hands over its four input fields, moves
 * the screen between the ViewState steps with optional HTML details, and drives the SMS timer
 * text, error dialogs and progress indicator.
 */
package ng.jiji.app.pages.user.settings.forgotpw;

import androidx.annotation.StringRes;

import java.util.List;

import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.fields.InputStringField;

interface IForgotPasswordView extends IBaseView {

	enum ViewState {
		INITIAL,
		SMS_VERIFICATION_REQUIRED,
		SMS_SENT,
		SMS_VERIFIED_ENTER_PASSWORD,
		FINAL_MESSAGE
	}

	void showFields(InputStringField emailField, InputStringField smsCodeField, InputStringField newPasswordField, InputStringField newPasswordRetypeField);
	void showInvalidFields(List<InputStringField> invalidField);
	void showSMSTimer(String text);
	void showViewAtState(ViewState viewState, String details);
	void showError(String errorMessage);
	void showProgress(@StringRes int messageRes);
	void hideProgress();

}
