/*
 * Loads the auction agreement through the model and signs it, keeping the agreement HTML and the
 * signed flag across view resumes. Network callbacks update this state even when the presenter is
 * finishing, but they touch the view only when it is not. Once signing succeeds, the presenter
 * navigates back through the router.
 */
package ng.jiji.app.pages.auction_docs.views.agreement

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback

class AuctionSignAgreementPresenter @Inject constructor(
    view: IAuctionSignAgreementView,
    private val model: IAuctionVerifyDocsModel
) : BasePresenter<IAuctionSignAgreementView>(view) {

    private var agreementHtml: String? = null
    private var isSigned = false
    private var loading = false

    fun present() {
        // The first present() starts a load; later calls reuse the cached HTML without a network
        // request.
        if (agreementHtml == null) {
            loadAgreement()
        } else {
            view.showAgreement(agreementHtml!!)
        }
        if (isSigned) {
            showAgreementSigned()
        }
    }

    fun refresh() {
        loadAgreement()
    }

    fun signAgreement() {
        if (isSigned) {
            showAgreementSigned()
            return
        }
        view.callbacks()?.progressShow(R.string.loading)
        model.signAgreement(INetworkRequestCallback<BaseApiResponse> { response ->
            if (!isFinishing) view?.callbacks()?.progressHide()
            // Signing needs both a successful response and a result whose status is OK; anything
            // else goes to handleError.
            if (response.isSuccess && response.result.isStatusOk()) {
                // The flag is set even while finishing, so the next present() or signAgreement()
                // goes straight back.
                isSigned = true
                if (!isFinishing) showAgreementSigned()
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

    private fun showAgreementSigned() {
        if (isFinishing) return
        view.callbacks()?.router?.goBack()
    }

    /**
     * Every call requests the agreement again; a failed load keeps any HTML cached earlier.
     */
    private fun loadAgreement() {
        loading = true
        view.showLoadingState(loading)
        model.loadAgreement(INetworkRequestCallback<String> { response ->
            loading = false
            if (!isFinishing) {
                view.showLoadingState(loading)
            }
            // A successful response with a null body is handled as an error.
            if (response.isSuccess && response.result != null) {
                agreementHtml = response.result
                if (!isFinishing) {
                    view.showAgreement(agreementHtml!!)
                }
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }
}
