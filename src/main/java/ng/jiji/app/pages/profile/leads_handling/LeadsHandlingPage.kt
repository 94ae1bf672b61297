/*
 * Fragment listing leads of one type, driven by LeadsHandlingPresenter. On view creation the
 * presenter gets the page request, subviews are bound, then present pushes data. saveViewState
 * writes the presenter's state back into the same request. A switch header holder shows the
 * filter, counts and empty state. Clicks on the switch or on lead rows are routed to the
 * presenter.
 */
package ng.jiji.app.pages.profile.leads_handling

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.common.page.list.BaseLazyItemListPage
import ng.jiji.app.pages.profile.leads.LeadType
import ng.jiji.app.pages.profile.leads.ProcessedLeadsSwitchHeaderHolder
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.adapters.cells.extras.RetryFooterHolder

class LeadsHandlingPage : BaseLazyItemListPage(), LeadsHandlingPresenter.IView {

    @Inject
    lateinit var presenter: LeadsHandlingPresenter

    private var filterHeader: ProcessedLeadsSwitchHeaderHolder? = null

    init {
        layoutRes = R.layout.fragment_leads_handling_page
    }

    /**
     * Injection must happen after super.onAttach and before onViewCreated uses the presenter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initial data first, then the list is built so that present can push items
        // into an existing adapter.
        presenter.setInitialData(request!!)
        bindSubviews(view)
        presenter.present()
    }

    override fun bindSubviews(view: View?) {
        super.bindSubviews(view)
        initList()
    }

    override fun saveViewState() {
        super.saveViewState()
        saveScrollPosition(0)
        // Writes the fields that setInitialData reads when the page is recreated.
        presenter.saveState(request!!)
    }

    override fun createAdapter(): LeadsHandlingAdapter {
        return LeadsHandlingAdapter(this)
    }

    /**
     * If the adapter is not a LeadsHandlingAdapter, nothing is shown.
     */
    override fun showLeads(leads: List<LeadHandlingItem>) {
        (adapter as? LeadsHandlingAdapter)?.setItems(leads)
    }

    override fun showLoadingState(isLoading: Boolean) {
        super.showLoadingState(isLoading)
        // Hides any empty-state message while loading; only showEmptyState shows it again.
        if (isLoading) {
            filterHeader?.showEmptyState(false, false)
        }
    }

    override fun showEmptyState(processedLeadsOnly: Boolean) {
        filterHeader?.showEmptyState(true, processedLeadsOnly)
    }

    /**
     * The title is re-read from the presenter's current leadType, not from the argument.
     */
    override fun showLeadType(leadType: LeadType) {
        callbacks()?.topbar()?.setTitle(title)
    }

    /**
     * Any lead type not listed gets the generic potential-clients title.
     */
    override val title: CharSequence get() {
        return when (presenter.leadType) {
            LeadType.SAVE_AD_TO_FAV -> getString(R.string.lead_page_title_favorites)
            LeadType.CALLBACK_REQUEST -> getString(R.string.lead_page_title_callback)
            LeadType.PHONE_VIEW -> getString(R.string.lead_page_title_phone_view)
            else -> getString(R.string.potential_clients)
        }
    }

    override val topBarLayout: Int get() {
        return R.layout.menu_def_back
    }

    /**
     * Reloads with an intermediate empty list so stale rows clear immediately.
     */
    override fun onRefresh() {
        super.onRefresh()
        presenter.reloadLeadHandlingItems(true)
    }

    override fun onRetryLoadingData() {
        super.onRetryLoadingData()
        // The presenter ignores this if a load is running or no pages remain.
        presenter.loadMoreLeadHandlingItems()
    }

    override fun onScrolledToEnd() {
        super.onScrolledToEnd()
        presenter.loadMoreLeadHandlingItems()
    }

    override fun createRetryFooter(): RetryFooterHolder {
        return RetryFooterHolder(layoutInflater.inflate(RetryFooterHolder.LAYOUT_TRANSPARENT, list as ViewGroup?, false), this)
    }

    override fun callUser(phone: String) {
        SystemActivityLauncher().call(this, phone)
    }

    /**
     * The page itself is the header's click listener; the holder is kept for later filter, count
     * and empty-state updates.
     */
    override fun setupHeaders() {
        super.setupHeaders()

        val holder = ProcessedLeadsSwitchHeaderHolder(layoutInflater.inflate(ProcessedLeadsSwitchHeaderHolder.layout, list as ViewGroup?, false), this)
        filterHeader = holder
        adapter.addHeader(holder)
    }

    /**
     * Before setupHeaders runs, filterHeader is null and the call does nothing.
     */
    override fun showCurrentLeadsFilter(processedOnly: Boolean) {
        filterHeader?.showFilterState(processedOnly)
    }

    override fun showFilterCounts(newCount: Int?, processedCount: Int?) {
        filterHeader?.showCounts(newCount, processedCount)
    }

    override val bottomBarAppearance: BarAppearance get() {
        return BarAppearance.HIDDEN
    }

    /**
     * The switch ids change the filter; action and row ids carry their LeadHandlingItem in the
     * view tag, and clicks whose tag is not an item are ignored.
     */
    override fun onClick(v: View) {
        val id = v.id
        when {
            id == R.id.processed_leads -> {
                presenter.applyFilter(true)
            }
            id == R.id.new_leads -> {
                presenter.applyFilter(false)
            }
            id == R.id.action || id == R.id.lead -> {
                val tag = v.tag
                if (tag is LeadHandlingItem) {
                    presenter.processLead(tag)
                }
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override val pageName: String get() {
        // A fixed page name, independent of the lead type.
        return "TypedLeads"
    }

}
