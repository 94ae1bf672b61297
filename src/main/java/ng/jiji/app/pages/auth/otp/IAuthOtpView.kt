/*
 * View contract for the OTP page: attaching the presenter's code field and enabling or disabling
 * submission.
 */
package ng.jiji.app.pages.auth.otp

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.views.fields.inputs.IInputFieldView

interface IAuthOtpView : IBasePageView {
    fun showCodeField(codeField: InputStringField<IInputFieldView>)
    fun showFormCompleted(valid: Boolean)
}
