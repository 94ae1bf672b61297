/*
 * Shows a generated cash-payment invoice and lets the user copy its details or download it as a
 * PDF. The fragment is injected on attach. In onViewCreated it first builds its views in a hidden,
 * loading state, then gives the request to the presenter and calls present(). The presenter then
 * drives the screen only through the IView callbacks: loading state, invoice details, download
 * button visibility, error alert and opening the downloaded file. The copy buttons put the account
 * number or payment id on the clipboard and show a short confirmation.
 */
package ng.jiji.app.pages.premium.paycash

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.ui.util.ext.copyTextToClip
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.texts.TextUtils

class PayCashPage : BasePage(R.layout.fragment_pay_cash), PayCashPresenter.IView {

    @Inject
    lateinit var presenter: PayCashPresenter

    lateinit var contentView: View
    lateinit var loadingView: View

    lateinit var copyPaymentIdBtn: View
    lateinit var copyAccountNoBtn: View
    lateinit var downloadInvoiceBtn: View

    lateinit var bankNameTv: TextView
    lateinit var accountNameTv: TextView
    lateinit var accountNoTv: TextView
    lateinit var paymentIdTv: TextView
    lateinit var totalTv: TextView
    lateinit var instructionsTv: TextView

    override val title: CharSequence get() = getString(R.string.recharge_by_invoice)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to finish here so that the presenter exists before onViewCreated uses it.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUI must come first, because the presenter may call back into the view during
        // present(), and reading a lateinit view before it is assigned throws.
        setupUI(view)
        // The !! means this page must be opened with a request.
        presenter.setInitialData(request!!)
        presenter.present()
    }

    private fun setupUI(view: View) {
        // The page starts with its content, copy buttons, download button and instructions hidden
        // and the loading view shown. The presenter's callbacks reveal them later.
        contentView = view.findViewById<View>(R.id.scrollView).apply {
            visibility = View.GONE
        }
        loadingView = view.findViewById<View>(R.id.loading).apply {
            visibility = View.VISIBLE
        }
        copyPaymentIdBtn = view.findViewById<View>(R.id.copyPaymentIdBtn).apply {
            visibility = View.GONE
        }
        copyAccountNoBtn = view.findViewById<View>(R.id.copyAccountNoBtn).apply {
            visibility = View.GONE
        }
        downloadInvoiceBtn = view.findViewById<View>(R.id.downloadInvoiceBtn).apply {
            visibility = View.GONE
            setOnClickListener {
                downloadInvoice()
            }
        }

        bankNameTv = view.findViewById(R.id.bankNameTv)
        accountNameTv = view.findViewById(R.id.accountNameTv)
        accountNoTv = view.findViewById(R.id.accountNoTv)
        paymentIdTv = view.findViewById(R.id.paymentIdTv)
        totalTv = view.findViewById(R.id.totalTv)
        instructionsTv = view.findViewById<TextView>(R.id.instructionsTv).apply {
            visibility = View.GONE
        }
    }

    private fun downloadInvoice() {
        presenter.downloadInvoice()
    }

    override fun openDownloadedInvoice(fileName: String) {
        try {
            // viewFile throws ActivityNotFoundException when no installed app can open a PDF. The
            // catch turns that into a short message.
            SystemActivityLauncher().viewFile(this, MimeType.PDF, fileName)
        } catch (e: ActivityNotFoundException) {
            showInstantMessage(
                1000,
                getString(R.string.no_app_for_pdf)
            )
        }
    }

    override fun showLoadingState(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showInvoiceDetails(details: InvoiceDetails) {
        // This makes the content visible but leaves the loading view alone; showLoadingState
        // controls that separately.
        contentView.visibility = View.VISIBLE

        // A null field sets the text to null, so the view is blank rather than showing the
        // template with an empty value.
        bankNameTv.text = details.bankName?.let {
            getString(R.string.invoice_bank_name_tmpl, it)
        }
        accountNameTv.text = details.accountName?.let {
            getString(R.string.invoice_account_name_tmpl, it)
        }
        accountNoTv.text = details.accountNumber?.let {
            getString(R.string.invoice_account_no_tmpl, it)
        }
        paymentIdTv.text = details.paymentId?.let {
            getString(R.string.invoice_payment_id_tmpl, it)
        }
        totalTv.text = details.totalAmount?.let {
            getString(R.string.invoice_total_tmpl, it)
        }

        // Instruction entries are joined with two HTML line breaks and rendered as HTML. For
        // example, ["Pay", "Keep receipt"] becomes "Pay<br><br>Keep receipt", and a null list
        // gives empty text.
        instructionsTv.apply {
            visibility = View.VISIBLE
            text = TextUtils.html(
                details.instructions?.joinToString("<br><br>") ?: ""
            )
        }

        // isNullOrBlank's contract lets the else branch pass accountNumber as a non-null String.
        // The listener is replaced on each call, so the button always copies the latest invoice's
        // value.
        if (details.accountNumber.isNullOrBlank()) {
            copyAccountNoBtn.visibility = View.GONE
        } else {
            copyAccountNoBtn.visibility = View.VISIBLE
            copyAccountNoBtn.setOnClickListener {
                copyAccountNo(details.accountNumber)
            }
        }
        // The payment id copy button follows the same rule: it is shown only for a non-blank
        // value.
        if (details.paymentId.isNullOrBlank()) {
            copyPaymentIdBtn.visibility = View.GONE
        } else {
            copyPaymentIdBtn.visibility = View.VISIBLE
            copyPaymentIdBtn.setOnClickListener {
                copyPaymentId(details.paymentId)
            }
        }
    }

    override fun showDownloadButton(show: Boolean) {
        downloadInvoiceBtn.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showInvoiceError(message: String) {
        // The message from the presenter is shown under a fixed "generate error" title.
        SmallDialogs.alert(
            context,
            getString(R.string.invoice_generate_error),
            message,
            0
        )
    }

    private fun copyAccountNo(accountNumber: String) {
        // The clip is stored under a fixed label, and the confirmation is shown from the copy
        // callback.
        requireContext().copyTextToClip("CLIP_ACCOUNT_NUMBER", accountNumber) {
            showInstantMessage(1000, R.string.copied)
        }
    }

    private fun copyPaymentId(paymentId: String) {
        requireContext().copyTextToClip("CLIP_PAYMENT_ID", paymentId) {
            showInstantMessage(1000, R.string.copied)
        }
    }
}
