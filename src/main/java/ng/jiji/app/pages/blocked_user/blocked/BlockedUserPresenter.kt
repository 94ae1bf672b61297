/*
 * Connects the blocked-user page to its model. setInitialData hands the page request to the model,
 * and present logs a "blocked" event and pushes the model's info, data and profile to the view.
 * openLink, logout and navigateToSubmitDocs turn user actions into page requests or model calls.
 * Every view call goes through view()?, so nothing happens on the view when view() returns null.
 */
package ng.jiji.app.pages.blocked_user.blocked

import android.os.Build
import javax.inject.Inject
import ng.jiji.app.analytics.events.UserEvents
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.common.entities.profile.BlockedInfo

class BlockedUserPresenter @Inject constructor(
    view: IView,
    private val model: BlockedUserModel
): BasePresenter<BlockedUserPresenter.IView>(view) {

    interface IView : IBasePageView {
        fun showDetails(info: BlockedInfo?, data: BlockedUserResponse?)
        fun showProfile(name: String?, avatarUrl: String?)
    }

    fun setInitialData(request: PageRequest?) {
        model.setInitialData(request)
    }

    fun present() {
        UserEvents.trackEvent("blocked", 0)

        view()?.showDetails(model.info, model.data)
        val profile = model.getProfile()
        view()?.showProfile(profile?.fullName, profile?.avatarUrl)
    }

    fun openLink(link: String) {
        // Safety tips always open in the web view; other links go through deep-link parsing first
        val request =
            if (link.contains("safety-tips.html"))
                WebFragment.makePageRequest(link)
            else
                view()?.callbacks()?.parseDeepLink(link, DeepLinkSource.IN_APP_PAGE)
                    ?: WebFragment.makePageRequest(link)
        view()?.open(request)
    }

    fun logout() {
        // The callback goes home only when handleError returns false for the response's status and
        // error body.
        model.logout(view()?.callbacks()) { response ->
            if (!handleError(response.status, response.errorBody))
                view()?.callbacks()?.router?.goHome()
        }
    }

    fun navigateToSubmitDocs() {
        // A null data or a null lanreNix counts as false, which leads to the document upload form.
        val hasLanreNix = model.data?.lanreNix == true
        // The KYC form needs both the lanreNix flag and API 23 or higher; otherwise the document
        // upload form opens, both with the block reason.
        if (hasLanreNix && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            view()?.open(RequestBuilder.makeKycForm(model.info?.reason))
        else
            view()?.open(RequestBuilder.makeSubmitDocuments(model.info?.reason))
    }
}
