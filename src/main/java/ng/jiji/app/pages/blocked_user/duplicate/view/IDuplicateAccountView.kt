/*
 * Declares the calls the presenter makes on the duplicate-account page: the loading toggle, the
 * resolution list and the header texts.
 */
package ng.jiji.app.pages.blocked_user.duplicate.view

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.pages.blocked_user.duplicate.domain.DuplicateAccountResolution

interface IDuplicateAccountView : IBasePageView {
    fun showLoadingState(loading: Boolean)
    fun showResolutions(resolutions: List<DuplicateAccountResolution>)
    fun showDuplicateInfo(title: String?, details: String?)
}
