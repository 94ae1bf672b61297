/*
 * The change-email page implements this view: it shows a ChangeEmailState, enables or disables its
 * action button, hosts an email input field and displays error text.
 */
package ng.jiji.app.pages.settings.change_email

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.views.fields.inputs.EmailInputView

interface IChangeEmailView : IBasePageView {
	fun showState(state: ChangeEmailState)
	fun setActionButtonEnabled(enabled: Boolean)
	fun attachEmailView(field: InputStringField<EmailInputView>)
	fun showError(messageString: String?)
}
