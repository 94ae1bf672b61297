/*
 * Declares what the forgot-password presenter can ask of its page: bind the four input fields,
 * update the SMS timer text, switch between the flow stages, report errors, and show or hide a
 * progress indicator.
 */
package ng.jiji.app.pages.settings.forgot_password;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.fields.InputStringField;

interface IForgotPasswordView extends IBasePageView {

	/**
	 * These are the stages of the recovery flow. The page uses the current stage to choose which
	 * layouts are visible and which title an error dialog gets.
	 */
	enum ViewState {
		INITIAL, SMS_VERIFICATION_REQUIRED,
		SMS_SENT, SMS_VERIFIED_ENTER_PASSWORD,
		SMS_VERIFIED_CHOOSE_ACCOUNT, FINAL_MESSAGE
	}

	void showFields(InputStringField emailField,
					InputStringField smsCodeField,
					InputStringField newPasswordField,
					InputStringField newPasswordRetypeField);

	void showSMSTimer(String time);

	void showViewAtState(ViewState state, String message);

	void showError(String message);

	void showInvalidFields(List<InputStringField> fields);

	void showProgress(int resId);

	void hideProgress();

}
