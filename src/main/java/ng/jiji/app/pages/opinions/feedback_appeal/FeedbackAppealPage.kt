/*
 * Shows a form fragment for appealing an opinion, with its logic held in the injected
 * FeedbackAppealPresenter. Dagger fills presenter and model on attach. Once the view exists,
 * setupViews binds the widgets, and then the page request and any saved Bundle go to the presenter
 * before present() runs. The presenter drives the page back through the IFeedbackAppealView
 * methods: loading state, fields, send button validity, invalid fields, hint and success dialog.
 * Send taps go to validateAndSubmitForm, while header and hint links open other pages.
 */
package ng.jiji.app.pages.opinions.feedback_appeal

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import dagger.android.support.AndroidSupportInjection

import java.util.ArrayList

import javax.inject.Inject

import org.json.JSONObject

import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.common.page.form.view.BaseFormPage
import ng.jiji.app.common.page.form.view.BaseFormView
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsHeader
import ng.jiji.app.ui.auction.info.AuctionInfoFragment
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.opinion.OpinionListConverter
import ng.jiji.utils.texts.TextUtils

class FeedbackAppealPage : BaseFormPage(R.layout.fragment_feedback_appeal_page),
        FeedbackAppealPresenter.IFeedbackAppealView,
        TextUtils.ILinkClickListener {

    @Inject
    lateinit var presenter: FeedbackAppealPresenter
    @Inject
    lateinit var model: FeedbackAppealPresenter.IFeedbackAppealModel

    override fun onAttach(context: Context) {
        // The host activity must implement NavigateCallbacks or this cast throws; injection then
        // runs before super.onAttach, so presenter and model are set before the base attach logic.
        callbacks = (activity as NavigateCallbacks)
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before the presenter gets its data, since callbacks such as
        // showFormValid touch the lateinit sendButton; request!! throws if the page was opened
        // without a request.
        setupViews(view)
        presenter.setInitialData(request!!, savedInstanceState)
        presenter.present()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Without a request nothing is saved; saveToState below follows the same rule for the base
        // page's own save path.
        request?.let {
            presenter.saveState(it, outState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun saveToState(outState: Bundle?) {
        request?.let {
            presenter.saveState(it, outState)
        }
    }

    override fun loadFromState(state: Bundle?) {
        // Restoring reruns setInitialData with the given state and, like onViewCreated, requires a
        // request.
        presenter.setInitialData(request!!, state)
    }

    /**
     * UI
     */

    private var loadingView: View? = null
    /**
     * These lateinit views are set in setupViews and throw if read earlier, while subtitle and
     * hintView stay nullable and are used through safe calls.
     */
    private lateinit var sendButton: TextView
    private lateinit var fieldsLayout: LinearLayout
    private lateinit var headerLayout: LinearLayout
    private var subtitle: TextView? = null
    private var hintView: TextView? = null

    private fun setupViews(view: View) {
        headerLayout = view.findViewById<LinearLayout>(R.id.headerLayout)
        fieldsLayout = view.findViewById<LinearLayout>(R.id.fieldsLayout)
        sendButton = view.findViewById<TextView>(R.id.sendButton)
        subtitle = view.findViewById(R.id.subtitle)
        // The subtitle embeds the client name, or an empty string when the request carries no
        // opinion item.
        subtitle?.text = getString(R.string.feedback_appeal_subtitle, getByClientName())
        hintView = view.findViewById(R.id.hint)

        sendButton.run {
            visibility = View.VISIBLE
            // The button starts disabled and becomes enabled only through showFormValid, when the
            // presenter reports the form as valid.
            isEnabled = false
            setOnClickListener {
                presenter.validateAndSubmitForm()
            }
        }

        val headerView = layoutInflater.inflate(AuctionVerifyDocsHeader.layout, headerLayout, false)
        // Tapping the header opens the auction info page; the header is kept both in header and in
        // the headers list.
        header = AuctionVerifyDocsHeader(headerView) {
            open(AuctionInfoFragment.makePageRequest())
        }.also { headers.add(it) }

        headerLayout = view.findViewById<LinearLayout>(R.id.headerLayout)
        showFormValid(false)
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        // loadingView comes from the menu_loading top bar, so showLoadingState does nothing until
        // this has run.
        loadingView = bar.findViewById(R.id.loading)
    }

    override fun showLoadingState(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showFields(fields: List<BaseFormField<*>>) {
        // Spacing values are scaled by screen density; at density 2.0, the 20 and 8 become 40 and
        // 16 pixels.
        val density = resources.displayMetrics.density
        formView.showFieldsInLayout(fields, fieldsLayout,
                (20 * density).toInt(), (8 * density).toInt(), true)
        sendButton.visibility = View.VISIBLE
    }

    override fun showFormValid(valid: Boolean) {
        sendButton.isEnabled = valid
    }

    override fun showDocumentSubmittedSuccessfully() {
        val infl = LayoutInflater.from(applicationContext)
        // The dialog view is inflated without a parent and shown full screen with a bottom-appear
        // layout animation.
        val contentView = infl.inflate(R.layout.dialog_feedback_appeal_submitted, null, false)

        contentView.findViewById<FrameLayout>(R.id.dialog_feedback_appeal_submitted_container).layoutAnimation = LayoutAnimationController(AnimationUtils.loadAnimation(context, R.anim.bottom_dialog_appear))

        val dialog = SmallDialogs.showDialogWithCustomViewFullScreen(requireContext(), contentView, R.style.StaticBottomDialogWithShadowTheme)

        val closeDialog = View.OnClickListener { dialog.dismiss() }

        contentView.findViewById<View>(R.id.okButton)?.setOnClickListener(closeDialog)
        contentView.findViewById<View>(R.id.closeButton)?.setOnClickListener(closeDialog)
        // Any dismissal, whether from either button or otherwise, leaves this page through back().
        dialog.setOnDismissListener { this.back() }
    }

    override fun showInvalidFields(invalidFields: List<BaseFormField<*>>) {
        // An empty list gives no field to point at, so a generic fill-all-fields message is shown
        // with a duration argument of 1000; otherwise the first invalid field is scrolled into
        // view.
        if (invalidFields.isEmpty()) {
            showInstantMessage(1000, R.string.please_fill_out_all_fields)
        } else {
            invalidFields.firstOrNull()?.scrollIntoView()
        }
    }

    /**
     * Form
     */

    override fun createFormView(): BaseFormView = BaseFormView(this, presenter, null)

    private var header: AuctionVerifyDocsHeader? = null
    private val headers = ArrayList<AuctionVerifyDocsHeader>()

    /**
     * Overrides
     */

    override val topBarLayout: Int get() = R.layout.menu_loading

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.HIDDEN

    override fun presenter() = presenter

    /**
     * The title and page name are the same localized feedback_appeal_title string.
     */
    override val title: CharSequence get() = pageName

    override val pageName: String get() = getString(R.string.feedback_appeal_title)

    /**
     * Returns an empty string when request, params or opinion_item is missing; otherwise the item
     * is parsed with OpinionListConverter, and its userName is HTML-decoded and formatted into
     * feedback_appeal_by_client_name.
     */
    private fun getByClientName(): String =
            request?.params?.optInt("opinion_item_type", 0)?.let {
                (request?.params?.opt("opinion_item") as JSONObject?)
                        ?.let { item ->
                            TextUtils.decodeHtml(OpinionListConverter().parseItem(item).userName)
                                    .toString().let { getString(R.string.feedback_appeal_by_client_name, it) }
                        }
            } ?: ""

    override fun onLinkClicked(link: String?) {
        // A null link opens a WebFragment with an empty url, titled with the app name.
        open(WebFragment.makePageRequest(getString(R.string._app_name), url = link ?: ""))
    }

    override fun showHint(hint: String) {
        // The hint is rendered as HTML with clickable links, and this page is passed as the
        // listener so that taps reach onLinkClicked.
        TextUtils.setTextViewHTMLWithLinks(hintView, hint, this)
    }

    companion object {
        const val REQUEST_CHOOSER = 1234567
    }

}
