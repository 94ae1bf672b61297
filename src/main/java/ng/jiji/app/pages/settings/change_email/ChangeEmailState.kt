/*
 * Stages of the change-email screen that are passed to IChangeEmailView.showState.
 */
package ng.jiji.app.pages.settings.change_email

enum class ChangeEmailState {
	ADD_EMAIL,
	CHANGE_NOT_CONFIRMED_EMAIL,
	EMAIL_NOT_CONFIRMED,
	CONFIRMATION_SENT_EMAIL,
	EMAIL_CONFIRMED,
	DOC_ON_REVIEW_EMAIL
}
