/*
 * Defines what the change-password presenter may ask of its page: show or hide the form fields,
 * report success or invalid fields, open forgot-password, and toggle progress.
 */
package ng.jiji.app.pages.settings.change_password;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.fields.InputStringField;

interface IChangePasswordView extends IBasePageView {

	void hideOldPassword();
	void showFields(
			InputStringField<?> oldPasswordField,
			InputStringField<?> newPasswordField,
			InputStringField<?> newPasswordRetypeField
	);

	void showPasswordChanged(CharSequence message);

	void showInvalidFields(List<InputStringField<?>> fields);

	void openForgotPassword();

	void showProgress(int message);
	void hideProgress();
}
