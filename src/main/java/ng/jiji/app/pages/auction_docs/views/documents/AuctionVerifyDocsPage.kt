/*
 * Fragment that lists auction verification documents below a progress header. Dagger injects the
 * presenter in onAttach, and present runs only after super.onViewCreated returns. The presenter
 * reports back through showStepsDone and showLoadingState. Row taps and pull-to-refresh are
 * forwarded to the presenter, and the header's intro button opens the auction info page.
 */
package ng.jiji.app.pages.auction_docs.views.documents

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BaseRecyclerViewPage
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState
import ng.jiji.app.ui.auction.info.AuctionInfoFragment
import ng.jiji.app.views.adapters.BindableItemAdapter
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar

class AuctionVerifyDocsPage : BaseRecyclerViewPage<AuctionDocumentState, AuctionDocViewHolder>(
    R.layout.fragment_auction_verify_docs
), IAuctionVerifyDocsView, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var presenter: AuctionVerifyDocsPresenter

    private lateinit var header: AuctionVerifyDocsHeader

    private lateinit var swipe: SwipeRefreshLayout
    private var loadingView: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen before onViewCreated, where the presenter is used first.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.present()
    }

    override fun setupViews(view: View) {
        super.setupViews(view)
        setRecyclerView(view.findViewById(R.id.list))

        swipe = view.findViewById(R.id.swipe)
        swipe.setOnRefreshListener(this)
        swipe.setColorSchemeColors(ContextCompat.getColor(applicationContext, R.color.primary50))
    }

    override fun setupAdapter(adapter: BindableItemAdapter<AuctionDocumentState, AuctionDocViewHolder>) {
        super.setupAdapter(adapter)
        // The header view is inflated against the list without being attached, so the adapter
        // decides where it goes. Because header is lateinit, a call to showStepsDone before this
        // point would throw.
        val view = layoutInflater.inflate(AuctionVerifyDocsHeader.layout, recyclerView, false)
        header = AuctionVerifyDocsHeader(view) {
            open(AuctionInfoFragment.makePageRequest(getString(R.string.verify_my_docs)))
        }
        adapter.addHeader(header)
    }

    override fun onRefresh() {
        presenter.reloadDocStates()
        // The swipe spinner is stopped at once, and loading progress is shown through the top
        // bar's loading view.
        swipe.isRefreshing = false
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        // This stays null if the top bar has no view with this id, and then showLoadingState does
        // nothing.
        loadingView = bar.findViewById(R.id.loading)
    }

    override fun showLoadingState(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override val topBarLayout: Int get() = R.layout.menu_loading

    override fun showStepsDone(stepsDone: Int, totalSteps: Int) {
        header.displayStepsDone(stepsDone, totalSteps)
    }

    override fun createBinder(): AuctionVerifyDocsCellBinder {
        // Each tapped row's item goes to presenter.openDoc. Rows only register taps in the
        // Required and Declined states.
        return AuctionVerifyDocsCellBinder { presenter.openDoc(it) }
    }

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.VISIBLE

    override val title: String
            get() = applicationContext.getString(R.string.verify_docs_page_title)

}
