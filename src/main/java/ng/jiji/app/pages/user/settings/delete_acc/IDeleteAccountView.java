/*
 * Calls that the delete-account presenter makes on its screen: switching flow states, binding
 * password and per-reason detail inputs, toggling the action button and loading indicator, listing
 * reasons with a selection, reporting load failures, and resolving string resources.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import androidx.annotation.StringRes;

import java.util.List;

import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.views.fields.inputs.IInputFieldView;

interface IDeleteAccountView extends IBaseView {
	
	void showState(ViewState state);
	
	void showPasswordField(InputStringField<IInputFieldView> field);
	
	void setButtonEnabled(boolean enabled);
	
	void showLoadingState(boolean loading);
	
	void showReasons(List<AccountDeleteReason> reasons, AccountDeleteReason selectedReason);
	
	void showDetailFieldForReason(
			AccountDeleteReason reason, InputStringField<IInputFieldView> field);
	
	void showLoadingError();
	
	String getString(@StringRes int resource);
}
