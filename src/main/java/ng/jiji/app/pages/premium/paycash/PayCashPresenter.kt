/*
 * Runs a cash-payment invoice screen. present() shows a loading state and asks the model to
 * generate an invoice. On success it stores the invoice and download URL on the model and shows
 * them; on failure it shows an error and navigates back. downloadInvoice() reads the pdfUrl that
 * present() stored, so it only has something to download after a successful present().
 */
package ng.jiji.app.pages.premium.paycash

import javax.inject.Inject

import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON

class PayCashPresenter @Inject constructor(
    view: IView,
    private val model: PayCashModel
) : BasePresenter<PayCashPresenter.IView>(view) {

    fun setInitialData(request: PageRequest) {
        model.setInitialData(request)
    }

    fun present() {
        view()?.showLoadingState(true)
        model.generateInvoice {
            view()?.showLoadingState(false)

            // A successful status alone is not enough: a result without an invoice takes the error
            // branch.
            if (it.isSuccess && it.result.invoice != null) {
                model.invoice = it.result.invoice
                model.pdfUrl = it.result.downloadUrl

                // The `!!` holds because the line above has just assigned a non-null invoice.
                view()?.showInvoiceDetails(model.invoice!!)
                view()?.showDownloadButton(!model.pdfUrl.isNullOrBlank())
            } else if (!handleError(it.status, it.errorBody)) {
                if (it.result?.message != null) {
                    view()?.back()
                    view()?.showInvoiceError(it.result!!.message!!)
                } else {
                    view()?.handleError(Status.S_ERROR, null)
                }

                view()?.callbacks()?.router?.goBack()
            }
        }
    }

    fun downloadInvoice() {
        // Returns without downloading when the model supplies no target file.
        val file = model.provideDownloadFile(model.pdfUrl) ?: return
        model.downloadInvoicePDF(model.pdfUrl, FileDestination(file)) { json, status ->
            if (!handleError(status, json)) {
                view()?.openDownloadedInvoice(JSON.optString(json, "path"))
            }
        }
    }

    interface IView : IBasePageView {
        fun showLoadingState(loading: Boolean)

        fun showInvoiceDetails(details: InvoiceDetails)
        fun showDownloadButton(show: Boolean)
        fun showInvoiceError(message: String)

        fun openDownloadedInvoice(fileName: String)

        fun back(): Boolean
    }
}
