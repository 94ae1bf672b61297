/*
 * Maps each server resolution type string to an option the presenter recognizes.
 */
package ng.jiji.app.pages.blocked_user.duplicate.domain

enum class DuplicateAccountResolutionType(val key: String) {
    LoginMainAccount("login_main_account"),
    AttachDoc("attach_doc"),
    BuyBoost("buy_boost"),
    Unknown(""),
}
