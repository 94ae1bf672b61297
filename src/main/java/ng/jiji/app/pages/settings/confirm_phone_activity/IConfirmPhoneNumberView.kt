/*
 * Defines the screen operations a phone-confirmation screen exposes: switching PhoneConfirmState
 * views and timers, showing errors, messages and loading, attaching the SMS code field, leaving or
 * cancelling the page, and requesting managers' help.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.utils.interfaces.Status

import org.json.JSONObject

interface IConfirmPhoneNumberView {
    fun isFinishing(): Boolean
    fun leavePage()
    fun cancelConfirmPhone()
    fun showState(viewState: PhoneConfirmState, phone: String)
    fun showTimer(state: PhoneConfirmState, time: String)
    fun showError(error: CharSequence)
    fun setLoadingState(isLoading: Boolean)
    fun showSuccessMessage(message: String)
    fun showInstantMessage(message: String)
    fun attachFields(smsCode: InputStringField<*>)
    fun requestManagersHelp(phone: String)
    fun handleError(status: Status, result: JSONObject?): Boolean
}
