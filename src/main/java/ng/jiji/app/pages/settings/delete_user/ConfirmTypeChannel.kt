/*
 * Lists the confirmation channels, each tied to its lowercase wire string.
 */
package ng.jiji.app.pages.settings.delete_user

enum class ConfirmTypeChannel(val type: String) {
    SMS("sms"),
    EMAIL("email")
}
