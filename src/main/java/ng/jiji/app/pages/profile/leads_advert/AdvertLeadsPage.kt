/*
 * Shows the leads for one advert in a lazily loaded list and acts as the view for
 * AdvertLeadsPresenter. The page passes refresh, end-of-list, retry, filter switches and lead taps
 * to the presenter. The presenter calls back through showLeads, showEmptyState, showAdvertInfo,
 * showCurrentLeadsFilter and callUser. A header above the list holds the new/processed switch and
 * the empty state.
 */
package ng.jiji.app.pages.profile.leads_advert

import android.content.Context
import android.os.Bundle
import android.view.View
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.common.page.list.BaseLazyItemListPage
import ng.jiji.app.pages.profile.leads.LeadAdvertInfo
import ng.jiji.app.pages.profile.leads.ProcessedLeadsSwitchHeaderHolder
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.adapters.cells.extras.RetryFooterHolder

class AdvertLeadsPage : BaseLazyItemListPage(), AdvertLeadsPresenter.IView  {

    @Inject lateinit var presenter: AdvertLeadsPresenter

    private var filterHeader: ProcessedLeadsSwitchHeaderHolder? = null

    init {
        layoutRes = R.layout.fragment_advert_leads
    }

    override val pageName: String get() = "AdvertLeads"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so the presenter exists before onViewCreated uses it.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter gets the page request before the views are bound and before present runs.
        presenter.setInitialData(request!!)
        bindSubviews(view)
        presenter.present()
    }

    override fun bindSubviews(view: View) {
        super.bindSubviews(view)
        initList()
    }

    override fun saveViewState() {
        super.saveViewState()
        saveScrollPosition(0)
        // The scroll position is reset to the top, and the presenter writes its state into the
        // same request that setInitialData reads.
        presenter.saveState(request!!)
    }

    override fun createAdapter(): AdvertLeadsAdapter {
        return AdvertLeadsAdapter(this)
    }

    override fun showLeads(leads: List<AdvertLeadItem>) {
        (adapter as? AdvertLeadsAdapter)?.items = leads
    }

    override fun showEmptyState(processedLeads: Boolean) {
        filterHeader?.showEmptyState(true, processedLeads)
    }

    override fun showLoadingState(isLoading: Boolean) {
        super.showLoadingState(isLoading)
        if (isLoading) {
            // Starting a load hides the header's empty state until showEmptyState is called again.
            filterHeader?.showEmptyState(false, false)
        }
    }

    override val title: CharSequence get() {
        val ad = presenter.ad
        // With no advert or advert title known, the base title is used; showAdvertInfo puts the
        // same templated text on the top bar when it gets a titled advert.
        if (ad?.advertTitle != null) {
            return getString(R.string.lead_page_title_advert_tmpl, ad.advertTitle)
        }
        return super.title
    }

    override val topBarLayout: Int get() = R.layout.menu_def_back

    override fun showAdvertInfo(ad: LeadAdvertInfo?) {
        if (ad?.advertTitle != null) {
            callbacks()?.topbar()?.let { bar ->
                bar.setTitle(getString(R.string.lead_page_title_advert_tmpl, ad.advertTitle))
            }
        }
    }

    override fun callUser(phoneNumber: String) {
        SystemActivityLauncher().call(this, phoneNumber)
    }

    override fun onRefresh() {
        super.onRefresh()
        presenter.reloadAdvertLeads(true)
    }

    override fun onRetryLoadingData() {
        super.onRetryLoadingData()
        presenter.loadMoreAdvertLeads()
    }

    override fun onScrolledToEnd() {
        super.onScrolledToEnd()
        presenter.loadMoreAdvertLeads()
    }

    override fun setupHeaders() {
        super.setupHeaders()
        // The header is inflated against the list without being attached, and the page is its
        // click listener, so the filter buttons reach onClick.
        filterHeader = ProcessedLeadsSwitchHeaderHolder(
                layoutInflater.inflate(ProcessedLeadsSwitchHeaderHolder.layout, list, false),
                this
        ).also {
            adapter.addHeader(it)
        }
    }

    override fun createRetryFooter(): RetryFooterHolder? =
            RetryFooterHolder(
                    layoutInflater.inflate(RetryFooterHolder.LAYOUT_TRANSPARENT, list, false),
                    this
            )

    override fun showCurrentLeadsFilter(processedOnly: Boolean) {
        filterHeader?.showFilterState(processedOnly)
    }

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.HIDDEN

    override fun onClick(v: View) {
        when {
            v.id == R.id.processed_leads -> presenter.applyFilter(true)
            v.id == R.id.new_leads -> presenter.applyFilter(false)
            v.id == R.id.action || v.id == R.id.lead -> {
                // Row and action taps carry the lead in the view tag that the holder set; if the
                // tag is not a lead, onClick returns and does nothing.
                presenter.processLead(v.tag as? AdvertLeadItem ?: return)
            }
            else -> super.onClick(v)
        }
    }

}
