/*
 * Shows the status screen of a blocked account and forwards every user action on it to the
 * presenter. After injection in onAttach, onViewCreated binds the views, passes the page request
 * to the presenter and asks it to present. The presenter then calls back showDetails and
 * showProfile to fill the screen. showDetails picks one of two text layouts and sets the review
 * icon, submit button, footer and decline card. Clicks on links inside the HTML text, the submit
 * button and the top-bar logout each go back to the presenter.
 */
package ng.jiji.app.pages.blocked_user.blocked

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.common.entities.profile.BlockedInfo
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.texts.TextUtils

class BlockedUserPage : BasePage(R.layout.fragment_blocked), BlockedUserPresenter.IView, View.OnClickListener {

    @Inject
    lateinit var presenter: BlockedUserPresenter

    override val pageName: String
        get() = "Blocked"


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is injected here so that it is set before onViewCreated and the click
        // handlers use it.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be bound before present(), because showDetails writes to these lateinit
        // fields; reading them earlier throws UninitializedPropertyAccessException.
        initSubviews(view)

        // Must come before present() so the model already holds info and data when showDetails
        // reads them.
        presenter.setInitialData(request)

        presenter.present()
    }

    override val title: CharSequence
        get() = getString(R.string.account_is_blocked)
    override val topBarLayout: Int
        get() = R.layout.menu_blocked_user
    override val bottomBarAppearance: BarAppearance
        get() = BarAppearance.HIDDEN

    private lateinit var tvTitle: TextView
    private lateinit var tvHeader: TextView
    private lateinit var tvBody: TextView
    private lateinit var tvFooter: TextView
    private lateinit var tvPlainText: TextView
    private lateinit var bSubmit: TextView

    private lateinit var ivOnReview: ImageView
    private lateinit var cvDeclinedBlock: View
    private lateinit var tvDeclineReason: TextView

    private fun initSubviews(view: View) {
        tvTitle = view.findViewById(R.id.tvTitle)
        tvHeader = view.findViewById(R.id.tvHeader)
        tvBody = view.findViewById(R.id.tvBody)
        tvFooter = view.findViewById(R.id.tvFooter)
        tvPlainText = view.findViewById(R.id.tvPlainText)

        ivOnReview = view.findViewById(R.id.ivOnReview)
        cvDeclinedBlock = view.findViewById(R.id.cvDeclinedBlock)
        tvDeclineReason = view.findViewById(R.id.tvDeclineReason)

        bSubmit = view.findViewById(R.id.bSubmit)
        bSubmit.setOnClickListener {
            presenter.navigateToSubmitDocs()
        }
    }

    override fun showDetails(info: BlockedInfo?, data: BlockedUserResponse?) {
        // The icon shows only when docOnReview is exactly true; a null data or a null flag hides
        // it.
        ivOnReview.visibility = if (data?.docOnReview == true) View.VISIBLE else View.GONE

        // A null body, including a null data, selects plain-text mode. In this mode only details
        // is shown. If details is also null, tvPlainText stays visible with whatever text it
        // already had.
        if (data?.body == null) {
            if (data?.details != null) {
                TextUtils.setTextViewHTMLWithLinks(tvPlainText, data.details) {
                    presenter.openLink(it)
                }
            }
            tvHeader.visibility = View.GONE
            tvTitle.visibility = View.GONE
            tvBody.visibility = View.GONE
            tvPlainText.visibility = View.VISIBLE
        } else {
            TextUtils.setTextViewHTMLWithLinks(tvHeader, data.header) {
                presenter.openLink(it)
            }
            TextUtils.setTextViewHTMLWithLinks(tvTitle, data.title) {
                presenter.openLink(it)
            }
            TextUtils.setTextViewHTMLWithLinks(tvBody, data.body) {
                presenter.openLink(it)
            }

            // Text is set even for blank fields, but blank or null fields are then hidden, so
            // empty strings leave no gap.
            tvHeader.visibility = if (data.header.isNullOrBlank()) View.GONE else View.VISIBLE
            tvTitle.visibility = if (data.title.isNullOrBlank()) View.GONE else View.VISIBLE
            tvBody.visibility = if (data.body.isNullOrBlank()) View.GONE else View.VISIBLE
            tvPlainText.visibility = View.GONE
        }

        // `!= false` keeps the button visible when data is null as well as when canLoadDoc() is
        // true. For example, a null data gives null != false, which is true, so the button is
        // visible.
        bSubmit.visibility = if (data?.canLoadDoc() != false) View.VISIBLE else View.GONE
        // A null data or a null action falls back to the attach_doc string.
        bSubmit.text = data?.action ?: getString(R.string.attach_doc)

        // The footer text belongs with the button. A missing footer becomes an empty string, and a
        // hidden button clears the footer.
        if (bSubmit.visibility == View.VISIBLE) {
            TextUtils.setTextViewHTMLWithLinks(tvFooter, data?.footer ?: "") {
                presenter.openLink(it)
            }
        } else {
            tvFooter.text = null
        }

        // The decline card and its reason appear only for a non-blank declineReason.
        cvDeclinedBlock.visibility =
            if (data?.declineReason.isNullOrBlank()) View.GONE else View.VISIBLE
        tvDeclineReason.text = data?.declineReason
    }

    override fun showProfile(name: String?, avatarUrl: String?) {
        // Writes into the top bar through callbacks. If callbacks, the top bar or either view is
        // null, that line does nothing.
        callbacks?.topbar()?.findViewById<ImageView>(R.id.menu_photo)
            ?.loadImage(avatarUrl, ImageLoadConfig.avatar())
        callbacks?.topbar()?.findViewById<TextView>(R.id.title)?.text = name
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)

        // The logout view is looked up in the bar passed here, and its click only delegates to the
        // presenter.
        bar.findViewById<View>(R.id.logout).setOnClickListener {
            presenter.logout()
        }
    }
}
