/*
 * Steps of the account deletion screen, stored and dispatched by the presenter.
 */
package ng.jiji.app.pages.settings.delete_user;

enum ViewState {
    INITIAL,
    ENTER_PASSWORD,
    CHOOSE_CONFIRM_TYPE,
    CONFIRM_BY_EMAIL,
    CONFIRM_BY_SMS,
    DIRECT_DELETE
}
