/*
 * Shows the auction agreement text for the user to sign, and passes refresh and sign actions to
 * the injected presenter. On each resume the page calls present(), and the presenter answers
 * through showLoadingState and showAgreement. The sign section stays hidden until the agreement
 * text arrives. Its button is enabled only while the checkbox is ticked. A scroll listener slides
 * in a "scroll down" panel while the end of the content is still off screen, and slides it out
 * near the end.
 */
package ng.jiji.app.pages.auction_docs.views.agreement

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.utils.texts.TextUtils

class AuctionSignAgreementPage : BasePage(R.layout.fragment_auction_sign_agreement), IAuctionSignAgreementView, SwipeRefreshLayout.OnRefreshListener {

    @Inject lateinit var presenter: AuctionSignAgreementPresenter

    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var scrollView: ScrollView
    private lateinit var contentLayout: View
    private lateinit var textContentView: TextView
    private lateinit var signLayout: View
    private lateinit var signButton: View
    private lateinit var agreementCheckbox: CheckBox
    private lateinit var scrollDownPanel: View
    private lateinit var scrollDownButton: View
    /**
     * Holds the last state chosen by the scroll listener, so the panel animates only when that
     * state changes and not on every scroll event.
     */
    private var isBottomPanelVisible = true

    /**
     * Nullable because it is found only once the top bar is set up in setupTopBar; until then,
     * calls on it do nothing.
     */
    private var loadingView: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach so the presenter exists before onViewCreated and onResume use
        // it.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI(view)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the presenter reloads only when it has no cached agreement.
        presenter.present()
    }

    override val title: String get() = getString(R.string.auction_sign_agreement)

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.HIDDEN

    /**
     * This layout holds the view with id "loading" that setupTopBar stores in loadingView.
     */
    override val topBarLayout: Int get() = R.layout.menu_loading

    override fun showAgreement(result: String) {
        // The literal "[insert checkbox]" marker is removed from the HTML; the real checkbox is
        // the native view inside signLayout.
        val text = result.replace("[insert checkbox]", "")
        textContentView.text = TextUtils.html(text)
        signLayout.visibility = View.VISIBLE
        showBottomPanel(true, true)
    }

        override fun showLoadingState(loading: Boolean) {
            loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
        }

    override fun onRefresh() {
        // The swipe spinner is cleared at once; progress is then shown by the top-bar loading view
        // through showLoadingState.
        swipe.isRefreshing = false
        presenter.refresh()
    }

    private fun setupUI(view: View) {
        textContentView = view.findViewById(R.id.textContent)

        signLayout = view.findViewById(R.id.signLayout)
        signLayout.visibility = View.GONE
        signButton = view.findViewById(R.id.signButton)
        signButton.setOnClickListener { presenter.signAgreement() }

        agreementCheckbox = view.findViewById(R.id.agreeCheckbox)
        // The button's enabled state follows the checkbox only after the first change; its
        // starting state comes from the layout.
        agreementCheckbox.setOnCheckedChangeListener { _, isChecked -> signButton.isEnabled = isChecked }

        swipe = view.findViewById(R.id.swipe)
        swipe.setOnRefreshListener(this)
        swipe.setColorSchemeColors(ContextCompat.getColor(applicationContext, R.color.primary50))

        contentLayout = view.findViewById(R.id.contentLayout)
        scrollDownPanel = view.findViewById(R.id.expandContentPanel)
        scrollDownButton = view.findViewById(R.id.scrollDown)
        // scrollView is assigned a few lines below, which works because this lambda reads it only
        // on a click, after setupUI has finished.
        scrollDownButton.setOnClickListener { scrollView.fullScroll(View.FOCUS_DOWN) }
        scrollView = view.findViewById(R.id.scrollView)
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            // True while the visible bottom is above the content end minus the panel height. For
            // example, scrollY 400 and height 800 give 1200, against content 2000 minus panel 100,
            // which is 1900, so the panel shows. At scrollY 1150 the sum is 1950, so it hides.
            val scrolled = scrollView.scrollY + scrollView.height < contentLayout.height - scrollDownPanel.height
            if (isBottomPanelVisible != scrolled) {
                isBottomPanelVisible = scrolled
                showBottomPanel(scrolled, true)
            }
        }
        // The panel starts hidden with no animation, before any content is loaded.
        this.showBottomPanel(false, false)
    }

    private fun showBottomPanel(show: Boolean, animated: Boolean) {
        if (!animated) {
            scrollDownPanel.visibility = if (show) View.VISIBLE else View.GONE
        } else if (show) {
            scrollDownPanel.visibility = View.VISIBLE
            // The panel first moves down by its own height, then slides up to 0 over 1000 ms.
            scrollDownPanel.translationY = scrollDownPanel.height.toFloat()
            scrollDownPanel.animate()
                    .translationY(0f)
                    .setDuration(1000)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
        } else {
            // Hiding only slides the panel down by its height over 500 ms; its visibility stays
            // VISIBLE.
            scrollDownPanel.animate()
                    .translationY(scrollDownPanel.height.toFloat())
                    .setDuration(500)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
        }
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        loadingView = bar.findViewById(R.id.loading)
    }
}
