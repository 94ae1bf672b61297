/*
 * Hosts the duplicate-account screen as a list page driven by DuplicateAccountPresenter. Injection
 * happens in onAttach. onViewCreated then hands the page request to the presenter, builds the
 * list, and only then asks the presenter to present. The presenter calls back through
 * IDuplicateAccountView to toggle the loading view, fill the adapter with resolutions and fill the
 * header. A tapped resolution goes back to the presenter, and a tapped header link becomes a page
 * request.
 */
package ng.jiji.app.pages.blocked_user.duplicate.view

import android.content.Context
import android.os.Bundle
import android.view.View

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.common.page.list.BaseItemListPage
import ng.jiji.app.pages.blocked_user.duplicate.domain.DuplicateAccountPresenter
import ng.jiji.app.pages.blocked_user.duplicate.domain.DuplicateAccountResolution
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.views.adapters.BindableItemAdapter

class DuplicateAccountPage: BaseItemListPage(R.layout.fragment_duplicate_account), IDuplicateAccountView {

    @Inject lateinit var presenter: DuplicateAccountPresenter

    lateinit var loadingView: View
    lateinit var header: DuplicateInfoHeaderHolder

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onViewCreated reads presenter, or the lateinit access throws.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // request is asserted non-null, so a page opened without a request throws here.
        presenter.setInitialData(request!!)
        setupUI(view)
        // Runs after setupUI so that loadingView and the list exist when the presenter calls back.
        presenter.present()
    }

    private fun setupUI(view: View) {
        list = view.findViewById(R.id.list)
        initList()
        loadingView = view.findViewById(R.id.loading)
    }

    override val title: CharSequence get() {
        return getString(R.string.account_is_duplicate)
    }

    override fun createAdapter(): BindableItemAdapter<DuplicateAccountResolution, DuplicateAccountViewHolder> {
        return BindableItemAdapter<DuplicateAccountResolution, DuplicateAccountViewHolder>(
            this,
            DuplicateAccountItemViewBinder { resolution -> presenter.performResolution(resolution) }
        )
    }

    override fun showLoadingState(loading: Boolean) {
        loadingView.visibility = if(loading) View.VISIBLE else View.GONE
    }

    /**
     * If the adapter is not a BindableItemAdapter, the resolutions are dropped without an error.
     */
    override fun showResolutions(resolutions: List<DuplicateAccountResolution>) {
        (adapter as? BindableItemAdapter<DuplicateAccountResolution, *>)?.setItems(resolutions)
    }

    override fun showDuplicateInfo(title: String?, details: String?) {
        // header is assigned in setupHeaders, so calling this before that runs throws.
        header.bind(title, details)
    }

    override val topBarLayout get() = R.layout.menu_def_back

    override fun setupHeaders() {
        super.setupHeaders()
        header = DuplicateInfoHeaderHolder(
            layoutInflater.inflate(DuplicateInfoHeaderHolder.LAYOUT, list, false),
            { link ->
                // Links that are not app deep links are opened in a web page
                val request = callbacks()?.parseDeepLink(link, DeepLinkSource.IN_APP_PAGE)
                    ?: WebFragment.makePageRequest(getString(R.string._app_name), url = link)
                // When neither callbacks() call can run, the tap does nothing.
                callbacks()?.openDeeplinkRequest(request)
            }
        )
        adapter.addHeader(header)
    }
}
