/*
 * A form page for submitting one auction document, backed by AuctionSubmitDocPresenter. The page
 * passes its request to the presenter when the view is created and writes the presenter's state
 * back into the request on pause. The presenter drives the page through the view methods: it shows
 * the fields, toggles the send button's enabled state, reports invalid fields, and confirms the
 * submission. Once the confirmation dialog is dismissed, the page navigates back.
 */
package ng.jiji.app.pages.auction_docs.views.submit_doc

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.common.page.form.view.BaseFormPage
import ng.jiji.app.common.page.form.view.BaseFormView
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.windows.SmallDialogs

class AuctionSubmitDocPage
    : BaseFormPage(R.layout.fragment_auction_submit_doc),
        IAuctionSubmitDocView
{

    @Inject lateinit var presenter: AuctionSubmitDocPresenter

    private lateinit var fieldsLayout: LinearLayout
    private lateinit var sendButton: TextView

    private var loadingView: View? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the presenter exists before any lifecycle code
        // that may use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        // The initial data must be set before present(), and it relies on the page's request being
        // set.
        presenter.setInitialData(request!!)
        presenter.present()
    }

    override fun onPause() {
        super.onPause()
        presenter.saveState(request!!)
    }

    override fun onResume() {
        super.onResume()
        // The title is applied here rather than through the title property, which is empty.
        callbacks?.topbar()?.title = presenter.docName
    }

    private fun setupViews(view: View) {
        fieldsLayout = view.findViewById(R.id.fieldsLayout)
        sendButton = view.findViewById(R.id.sendButton)

        // The button stays hidden until showFields runs, and disabled until the presenter reports
        // the form is valid.
        sendButton.visibility = View.GONE
        sendButton.isEnabled = false
        sendButton.setOnClickListener {
            presenter.validateAndSubmitForm()
        }
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        // The loading view comes from the menu_loading top bar layout. It is nullable, so
        // showLoadingState does nothing before the top bar is set up.
        loadingView = bar.findViewById(R.id.loading)
    }

    override fun showLoadingState(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showFields(fields: List<BaseFormField<*>>) {
        // Values are converted from dp to pixels; at density 2.0 the padding is 40 px and the
        // spacing is 16 px.
        val density = resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val spacing = (8 * density).toInt()

        formView.showFieldsInLayout(fields, fieldsLayout, padding, spacing, true)

        sendButton.visibility = View.VISIBLE
    }

    override fun showFormValid(valid: Boolean) {
        sendButton.isEnabled = valid
    }

    override fun showDocumentSubmittedSuccessfully() {
        SmallDialogs
                .Builder(context, R.layout.dialog_auction_doc_submitted)
                .withButtons(intArrayOf(R.id.closeButton, R.id.okButton)) { }
                .show()
                .setOnDismissListener { back() }
    }

    override fun showInvalidFields(invalidFields: List<BaseFormField<*>>) {
        // An empty list means no single field can be pointed to, so a general message is shown
        // instead.
        if (invalidFields.isEmpty()) {
            showInstantMessage(1000, R.string.please_fill_out_all_fields)
        } else invalidFields.firstOrNull()?.scrollIntoView()
    }

    override fun createFormView(): BaseFormView {
        // The presenter also serves as the form view's second argument, so form events reach it.
        return BaseFormView(this, presenter, null)
    }

    override val topBarLayout get() = R.layout.menu_loading

    override val bottomBarAppearance get() = BarAppearance.HIDDEN

    override fun presenter() = presenter

    override val title get() = ""
}
