/*
 * Steps of account deletion, in the order the presenter walks them.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

enum ViewState {
	INITIAL,
	CHOOSE_REASON,
	ENTER_PASSWORD,
	CONFIRM_BY_EMAIL,
	CONFIRM_BY_SMS
}
