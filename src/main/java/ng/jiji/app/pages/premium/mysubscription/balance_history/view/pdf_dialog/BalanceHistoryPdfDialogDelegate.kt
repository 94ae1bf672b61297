/*
 * Receives the PDF dialog's two actions, each called after the dialog has dismissed itself.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.view.pdf_dialog

interface BalanceHistoryPdfDialogDelegate {
    fun onPdfDownloadYesClick()
    fun changePeriodButtonClicked()
}
