/*
 * Drives the duplicate-account screen. setInitialData must run first to fix the block reason.
 * present() then fetches the resolutions through the gateway and shows them. performResolution
 * acts on the option the user picks. The reason is shared state used both for the fetch and for
 * opening the document-submission page.
 */
package ng.jiji.app.pages.blocked_user.duplicate.domain

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.blocked_user.duplicate.gateway.IDuplicateAccountGateway
import ng.jiji.app.pages.blocked_user.duplicate.view.IDuplicateAccountView
import ng.jiji.app.ui.post_ad.PostAdFragment

class DuplicateAccountPresenter @Inject constructor(
    view: IDuplicateAccountView,
    private val gateway: IDuplicateAccountGateway
) : BasePresenter<IDuplicateAccountView>(view) {

    /**
     * This is lateinit, so reading it before setInitialData has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reason: String

    fun setInitialData(request: PageRequest) {
        // When the request carries no extra, the reason falls back to "duplicate_user".
        reason = request.extra ?: "duplicate_user"
    }

    fun present() {
        view.showLoadingState(true)
        gateway.loadDuplicateResolutions(reason) { response ->
            if (!isFinishing) {
                view.showLoadingState(false)
            }
            // When handleError returns true, the error has been dealt with and nothing more is
            // shown.
            if (handleError(response.status, response.errorBody)) {
                return@loadDuplicateResolutions
            }
            view.showDuplicateInfo(response.result.title, response.result.details)

            val resolutions = response.result.resolutions
            // A resolution counts as unknown when its type matches no enum key. For example, types
            // ["attach_doc", "new_type"] give true, because "new_type" has no match. All
            // resolutions are still shown, and a hint to update the app is added.
            val hasUnknownResolutionType = resolutions.any { resolution ->
                DuplicateAccountResolutionType.values().none { it.key == resolution.type }
            }
            view.showResolutions(response.result.resolutions)

            if (hasUnknownResolutionType) {
                view.showInstantMessage(-1, R.string.update_app_to_see_more_options)
            }
        }
    }

    fun performResolution(resolution: DuplicateAccountResolution) {
        when (resolution.type) {
            DuplicateAccountResolutionType.AttachDoc.key -> {
                // If canLoadDoc is null or false, choosing this option does nothing.
                if (resolution.canLoadDoc == true) {
                    view.open(RequestBuilder.makeSubmitDocuments(reason))
                }
            }
            DuplicateAccountResolutionType.BuyBoost.key -> {
                view.open(RequestBuilder.makeWebPremiumServices(null))
            }
            DuplicateAccountResolutionType.LoginMainAccount.key -> {
                // The app logs out first. Only after a response that handleError does not consume
                // does it go home and start login, passing the post-ad page request.
                ProfileManager.getInstance().logout(view.callbacks()) { response ->
                    if (handleError(response.status, response.errorBody)) {
                        return@logout
                    }
                    view.callbacks()?.router?.goHome()
                    view.callbacks()?.loginRequest(UserAction.LOGOUT, PostAdFragment.makePageRequest())
                }
            }
        }
    }
}
