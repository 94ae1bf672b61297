/*
 * Reports whether a phone got confirmed and whether the flow should continue.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

data class ConfirmPhoneResult(
    val isPhoneConfirmed: Boolean,
    val continueOnConfirm: Boolean
) {

}
