/*
 * Base page that connects a fragment to a BaseViewModel. On create it passes the request arguments
 * to the view model. On view creation it binds the optional toolbar and state view, collects
 * events and observes view state to show loading and error screens. Subclasses supply viewModel
 * and hook in through onInitView, onInitData and the open loading and retry methods.
 */
package ng.jiji.app.pages.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import dagger.android.support.AndroidSupportInjection

import kotlinx.coroutines.launch

import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.views.StateView
import ng.jiji.app.views.bars.BarAppearance

abstract class BaseViewModelFragment<VM : BaseViewModel> : BasePage {

    constructor(layout: Int) : super(layout)

    abstract val viewModel: VM

    private var vStateView: StateView? = null
    private var vTitle: TextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation, "arg_restored" is removed from the request arguments before they reach
        // the view model.
        if (savedInstanceState != null) {
            request?.arguments?.let { args ->
                args.remove("arg_restored")
            }
        }

        viewModel.setArguments(request?.arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onShow()
    }

    private fun initView(view: View) {
        view.findViewById<View>(R.id.toolbar_iv_back)?.setOnClickListener {
            onBackClick()
        }
        vTitle = view.findViewById(R.id.toolbar_tv_title)
        vTitle?.text = title
        vStateView = view.findViewById(R.id.state_view)
        vStateView?.setListener(object : StateView.OnClickListener {
            override fun onRunDiagnosticsClick() {
                open(CheckConnectionFragment.makePageRequest())
            }

            override fun onRetryClick() {
                onRetry()
            }
        })
        // onInitView runs after the shared toolbar and state view setup.
        onInitView(view)
    }

    private fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Events are collected only while the lifecycle is at least STARTED.
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(InitDataCollector(this@BaseViewModelFragment))
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner) {
            updateViewState(it)
        }
        onInitData(savedInstanceState)
    }

    open fun updateViewState(state: BaseViewModel.ViewState) {
        when (state.loading) {
            BaseViewModel.Loading.NONE -> onHideLoading()
            BaseViewModel.Loading.BLOCKING -> onShowBlocking()
            BaseViewModel.Loading.NON_BLOCKING -> onShowNonBlocking()
            // LIST changes nothing here.
            BaseViewModel.Loading.LIST -> {}
        }
        // Errors are applied after loading: loading NONE with error NO_CONNECTION first hides the
        // state view, then shows the no-internet screen.
        when (state.error) {
            BaseViewModel.Error.NO_CONNECTION -> {
                vStateView?.showNoInternet()
            }
            BaseViewModel.Error.BAD_REQUEST -> {
                vStateView?.showBadRequest()
            }
            else -> {}
        }
    }

    open fun onHideLoading() {
        vStateView?.hide()
    }

    open fun onShowBlocking() {
        vStateView?.showLoading()
    }

    open fun onShowNonBlocking() {
        vStateView?.showNonBlockingLoading()
    }

    open fun onInitData(savedInstanceState: Bundle?) {}

    open fun onInitView(view: View) {

    }

    open fun onRetry() {
        viewModel.onRetry()
    }

    fun setTitle(title: String) {
        vTitle?.text = title
    }

    /**
     * The bottom bar is hidden and the top bar layout is 0; the back button and title come from
     * the page's own layout ids.
     */
    override val bottomBarAppearance get() = BarAppearance.HIDDEN

    override val topBarLayout: Int get() {
        return 0
    }
}
