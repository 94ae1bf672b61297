/*
 * Declares what the change-password page must offer its presenter: binding the three password
 * fields, pointing at invalid ones, showing success, opening password recovery and toggling a
 * progress indicator.
 */
package ng.jiji.app.pages.user.settings.changepw;

import androidx.annotation.StringRes;

import java.util.List;

import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.fields.InputStringField;

interface IChangePasswordView extends IBaseView {

    void showFields(InputStringField field1, InputStringField field2, InputStringField field3);

    void showInvalidFields(List<InputStringField> invalidFields);

    void showPasswordChanged(CharSequence message);

    void openForgotPassword();

    void showProgress(@StringRes int stringRes);

    void hideProgress();

}
