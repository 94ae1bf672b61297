/*
 * Carries a phone number plus flags for what follows its confirmation.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

data class ConfirmPhoneRequest(
    val phone : String,
    val continueOnConfirm : Boolean = false,
    val isAfterPostAd : Boolean = false
) {

}
