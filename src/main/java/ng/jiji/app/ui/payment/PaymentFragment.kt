/*
 * Hosts the payment provider's page in a WebView and reports every request and page load to
 * PaymentViewModel, which decides what happens next. The view model drives the fragment through
 * events. SyncCookieAndLoadUrl puts its cookies into the WebView's cookie store for each listed
 * host and then loads the url with its headers. The Finish events set the fragment result and
 * close the page. The toolbar title follows the view model's UiState, and retry from the error
 * state asks the view model to reload.
 */
package ng.jiji.app.ui.payment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPaymentBinding
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setDarkMode

/**
 * Pays a package (or a balance recharge) on the payment provider's web page. The page is loaded
 * with the app's session cookies and headers; the view model watches the pages it opens and, once
 * the provider sends the user to the package's success url, asks the server for the transaction's
 * status. The outcome goes back to the opener under [PaymentViewModel.RESULT_TAG]: success (with
 * the package and payment url), error, or cancelled when the close url is reached.
 */
class PaymentFragment : BaseViewModelFragment<PaymentViewModel>(R.layout.fragment_payment) {

    companion object {

        fun makePageRequest(packageJson: String, paymentUrl: String?, title: String): PageRequest =
            PageRequest(R.layout.fragment_payment).apply {
                addArgument(PaymentViewModel.ARG_PACKAGE_JSON, packageJson)
                // An empty payment url is left out of the arguments, just like a null one.
                paymentUrl?.takeIf { it.isNotEmpty() }?.let { addArgument(PaymentViewModel.ARG_PAYMENT_URL, it) }
                addArgument(PaymentViewModel.ARG_PAGE_TITLE, title)
            }
    }

    /**
     * The view model is scoped to the activity and keyed by the request's view model tag, or by
     * the class name when there is no tag. Payment pages with the same key therefore share one
     * instance and its state.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: PaymentViewModel::class.java.canonicalName, PaymentViewModel::class.java)
    }

    override val viewModel: PaymentViewModel by viewModelDelegate

    val binding: FragmentPaymentBinding by FragmentViewBindingProperty(FragmentPaymentBinding::bind)

    override fun onInitView(view: View) {
        binding.toolbarTvTitle.setOnLongClickListener {
            viewModel.onDebugTitleLongClick()
            true
        }
        binding.wvPayment.setDarkMode()
        binding.wvPayment.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Pages see the app's own user agent instead of the WebView default.
            userAgentString = ApiPrefs.USER_AGENT
        }
        binding.wvPayment.webViewClient = object : WebViewClient() {

            // WebView calls this off the main thread for every resource, not only for pages.
            // Returning null lets WebView load the resource itself, so the view model only
            // observes the request.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                viewModel.onInterceptWebRequest(request)
                return null
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewModel.onPageLoadStarted()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                viewModel.onPageLoadFinished()
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.pageTitle)
        }
    }

    /**
     * Retry from the page's error state goes to the view model, which decides what to load again.
     */
    override fun onRetry() {
        viewModel.onReloadClick()
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PaymentViewModel.SyncCookieAndLoadUrl -> {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                // Every cookie is set for every host, so two hosts and three cookies make six
                // calls.
                event.cookieHosts.forEach { host ->
                    event.cookies.forEach { cookie -> cookieManager.setCookie(host, cookie.trim()) }
                }
                // Flushing writes the cookies to storage before the load that needs them starts.
                cookieManager.flush()
                binding.wvPayment.loadUrl(event.url, event.headers)
            }

            is PaymentViewModel.FinishWithSuccessResult -> finish(
                bundleOf(
                    PaymentViewModel.RESULT_SUCCESS to true,
                    PaymentViewModel.RESULT_PACKAGE to event.pkg,
                    PaymentViewModel.RESULT_PAYMENT_URL to event.paymentUrl,
                )
            )

            is PaymentViewModel.FinishWithErrorResult ->
                finish(bundleOf(PaymentViewModel.RESULT_ERROR to true))

            is PaymentViewModel.FinishWithCancelResult ->
                finish(bundleOf(PaymentViewModel.RESULT_CANCELLED to true))
        }
    }

    /**
     * The result is set before leaving, so the opener's listener gets it as it comes back.
     */
    private fun finish(result: Bundle) {
        setFragmentResult(PaymentViewModel.RESULT_TAG, result)
        back()
    }
}
