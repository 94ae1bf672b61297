/*
 * Shows the seller's leads: a header with stats counters followed by a paged, searchable list of
 * adverts that have leads. The page acts as the presenter's view, receiving stats and advert
 * lists, and it forwards list events (refresh, retry, end of scroll) and clicks to the presenter.
 * Presenter state lives in the page request: it is restored with setInitialData before anything is
 * presented and written back in saveViewState. The top bar switches between a title mode and a
 * search mode. Typing goes through SearchBarTextWatcher, which also reads closeIcon and the
 * presenter from this page.
 */
package ng.jiji.app.pages.profile.leads

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.list.BaseLazyItemListPage
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.adapters.cells.extras.RetryFooterHolder

class LeadsPage : BaseLazyItemListPage(), LeadsPresenter.IView {
    @Inject
    lateinit var presenter: LeadsPresenter
    private var header: LeadsHeaderHolder? = null
    private var searchBar: EditText? = null
    private var titleView: TextView? = null
    private var searchIcon: View? = null
    /**
     * This is internal rather than private because SearchBarTextWatcher toggles its visibility as
     * the text changes.
     */
    internal var closeIcon: View? = null
    /**
     * This flag is the single source for search mode. showSearchBar compares against it, and the
     * back button checks it to decide between closing search and leaving the page.
     */
    private var searchBarVisible = false

    init {
        layoutRes = R.layout.fragment_leads_page
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial data must reach the presenter before the subviews are bound and present() is
        // called. The !! makes the page fail fast if it was opened without a request.
        presenter.setInitialData(request!!)
        bindSubviews(view)
        presenter.present()
    }

    override fun saveViewState() {
        super.saveViewState()
        saveScrollPosition(0)
        // The presenter stores its state into the same request object that onViewCreated later
        // hands back through setInitialData.
        presenter.saveState(request!!)
    }

    override fun showLeadsInfo(stats: ProfileLeadsStats, animated: Boolean) {
        header?.bind(stats, animated)

        // The header is bound first. Then each stats entry of an unrecognised type is logged as
        // its own non-fatal event, so three unknown types produce three events.
        val unknownStats = stats?.unknownStats
        if (unknownStats != null && unknownStats.isNotEmpty()) {
            for (s in unknownStats) {
                JijiApp.app().eventsManager.log(
                    Event.NonFatal(RuntimeException("Unknown leads stats type: ${s.type}"))
                )
            }
        }
    }

    override fun showLeadAdverts(leadAdverts: List<LeadAdvertInfo>, highlight: String?) {
        (adapter as? LeadsAdapter)?.apply {
            highlightText = highlight
            setItems(leadAdverts)
        }
    }

    override fun bindSubviews(view: View) {
        super.bindSubviews(view)
        initList()
    }

    override fun setupHeaders() {
        super.setupHeaders()
        // The header is inflated against the list for layout params but not attached, because the
        // adapter adds it as a header row.
        val v = layoutInflater.inflate(R.layout.item_leads_header, list as ViewGroup, false)
        header = LeadsHeaderHolder(v, this)
        adapter.addHeader(header!!)
    }

    override fun createAdapter(): LeadsAdapter {
        return LeadsAdapter(this)
    }

    override fun onRetryLoadingData() {
        super.onRetryLoadingData()
        // Retry asks for the stats again and continues paging from where loading stopped, whereas
        // refresh below reloads the adverts from the start.
        presenter.loadLeadsStats()
        presenter.loadMoreAdverts()
    }

    override fun onRefresh() {
        super.onRefresh()
        presenter.reloadAdverts()
        presenter.loadLeadsStats()
    }

    override fun onScrolledToEnd() {
        super.onScrolledToEnd()
        presenter.loadMoreAdverts()
    }

    override fun createRetryFooter(): RetryFooterHolder {
        return RetryFooterHolder(
            layoutInflater.inflate(
                RetryFooterHolder.LAYOUT_TRANSPARENT, list as ViewGroup, false
            ), this
        )
    }

    override val topBarLayout: Int get() {
        return R.layout.menu_leads_search
    }

    override val bottomBarAppearance: BarAppearance get() {
        return BarAppearance.HIDDEN
    }

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)

        searchBar = bar.findViewById(R.id.etSearch)
        titleView = bar.findViewById(R.id.tvTitle)
        searchIcon = bar.findViewById(R.id.ivSearch)
        closeIcon = bar.findViewById(R.id.ivClear)

        bar.findViewById<AppCompatImageView>(R.id.back)?.setOnClickListener(this)
        searchBar?.setOnClickListener(this)
        searchIcon?.setOnClickListener(this)
        closeIcon?.setOnClickListener(this)

        searchBar?.run {
            // Removing before adding keeps the watcher registered only once if setupTopBar runs
            // again. The lazy property returns the same instance each time.
            removeTextChangedListener(searchBarTextChangedListener)
            addTextChangedListener(searchBarTextChangedListener)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The tapped row carries its advert in the view tag. A row without one is ignored. The
            // advert is turned back into JSON to build the request for the advert's own leads
            // page.
            R.id.lead -> {
                val ad = (v.tag as? LeadAdvertInfo) ?: return
                val request = RequestBuilder.makeAdvertLeads(LeadAdvertsResponse.toJSON(ad))
                open(request)
            }
            // The stats come from the progress view's tag. If the tag is missing or of another
            // type, the presenter receives null.
            R.id.progress_callbacks -> presenter.openLeadByType(
                LeadType.CALLBACK_REQUEST,
                (v.tag as? LeadStats)
            )
            R.id.progress_saved_ads -> presenter.openLeadByType(
                LeadType.SAVE_AD_TO_FAV,
                (v.tag as? LeadStats)
            )
            R.id.progress_phone_views -> presenter.openLeadByType(
                LeadType.PHONE_VIEW,
                (v.tag as? LeadStats)
            )
            R.id.progress_chat_requests -> presenter.openLeadByType(
                LeadType.START_CHAT,
                (v.tag as? LeadStats)
            )
            R.id.ivSearch -> showSearchBar(true)
            R.id.ivClear -> {
                // Clearing the text also fires SearchBarTextWatcher, which hides the close icon.
                // The filter is then reset explicitly, and search mode stays open; showSearchBar
                // does nothing if it is already visible.
                searchBar?.setText(null)
                presenter.applySearchFilter(null)
                showSearchBar(true)
            }
            R.id.back -> {
                if (searchBarVisible) {
                    showSearchBar(false)
                } else {
                    super.onClick(v)
                }
            }
            // Title taps are swallowed on purpose, so they never reach the base click handling.
            R.id.tvTitle -> {}
            else -> super.onClick(v)
        }
    }

    /**
     * The NONE mode creates the watcher without locking, so it relies on being first read from a
     * single thread, here from setupTopBar.
     */
    private val searchBarTextChangedListener: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        SearchBarTextWatcher(this)
    }

    private fun showSearchBar(show: Boolean) {
        // Repeated calls with the same value do nothing, so focus and the keyboard are not
        // requested again.
        if (searchBarVisible != show) {
            searchBarVisible = show
            if (show) {
                callbacks()?.setupHideKeyboardOnTouchOutside(list)
                searchBar?.visibility = View.VISIBLE
                // When search reopens with text already in the field, the close icon comes back
                // with it.
                closeIcon?.visibility =
                    if (!searchBar?.text.isNullOrBlank()) View.VISIBLE else View.GONE
                titleView?.visibility = View.GONE
                searchIcon?.visibility = View.GONE
                // Focus and the keyboard are deferred until after the visibility change is laid
                // out. The check skips them if the page has detached or is finishing by then.
                searchBar?.post {
                    if (context != null && !isFinishing) {
                        searchBar?.requestFocus()

                        val context = context ?: return@post
                        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as? InputMethodManager
                        imm?.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            } else {
                searchBar?.visibility = View.GONE
                closeIcon?.visibility = View.GONE
                titleView?.visibility = View.VISIBLE
                searchIcon?.visibility = View.VISIBLE

                // Focus moves to the top bar so the search field loses focus before the keyboard
                // is hidden.
                callbacks()?.topbar()?.run {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
                callbacks()?.hideSoftKeyboard()
            }
        }
    }

    override val pageName: String get() {
        return "Leads"
    }
}
