/*
 * Contract the delete-account presenter uses to drive its screen: showing the reason picker and
 * detail field, switching between flow states, attaching the password field, and reporting loading
 * and errors.
 */
package ng.jiji.app.pages.settings.delete_user;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.views.fields.inputs.IInputFieldView;

interface IDeleteAccountView extends IBasePageView {

    void showReasons(List<AccountDeleteReason> values, AccountDeleteReason selected);

    void showDetailFieldForReason(InputStringField<IInputFieldView> field);

    void showState(ViewState state);

    void showPasswordField(InputStringField<IInputFieldView> passwordField);

    /**
     * Changes only whether the main action button is enabled, separately from the loading
     * indicator.
     */
    void setButtonEnabled(boolean enabled);

    /**
     * While loading is true, the view keeps the user from pressing the main action again.
     */
    void showLoadingState(boolean isLoading);

    void showLoadingError();

    @Override
    String getString(int res);
}
