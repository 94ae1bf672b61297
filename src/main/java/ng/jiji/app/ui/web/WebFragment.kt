/*
 * Shows either a remote page or an HTML snippet in a WebView, while a WebViewModel decides what to
 * load and when. The companion builds page requests whose string arguments the view model reads
 * when it is created. onInitView configures the WebView and passes its callbacks (progress, title,
 * link clicks, main-frame HTTP errors, page finished) to the view model. onEvent applies the view
 * model's load, scroll and navigation events back to the WebView or router. The scroll offset goes
 * to the view model on pause, and the WebView's own state goes through the instance Bundle.
 */
package ng.jiji.app.ui.web

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.DeeplinkTaskRequest
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentWebBinding
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.loadUrlWithCookiesAndHeaders
import ng.jiji.app.ui.util.ext.setDarkMode
import ng.jiji.app.windows.main.IMainContainerView

class WebFragment : BaseViewModelFragment<WebViewModel>(R.layout.fragment_web) {

    companion object {

        const val ARG_URL = "ARG_URL"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_HTML = "ARG_HTML"
        const val ARG_OPEN_LINKS = "ARG_OPEN_LINK"

        const val MIME_TYPE_TEXT_HTML = "text/html"
        const val ENCODING_UTF_8 = "utf-8"

        /**
         * Title, HTML and URL are always added, as empty strings when not given; the open-links
         * flag is added only when true, and its absence reads as false in the view model.
         */
        fun makePageRequest(
            title: String = "",
            html: String = "",
            url: String = "",
            openLinks: Boolean = false
        ) = PageRequest(
            R.layout.fragment_web
        ).apply {
            addArgument(ARG_TITLE, title)
            addArgument(ARG_HTML, html)
            addArgument(ARG_URL, url)
            if (openLinks) addArgument(ARG_OPEN_LINKS, "true")
        }

        /**
         * Adds only the URL, so title and HTML read as empty and link opening stays off.
         */
        fun makePageRequest(
            url: String = ""
        ) = PageRequest(
            R.layout.fragment_web
        ).apply {
            addArgument(ARG_URL, url)
        }

    }

    /**
     * Lazy, so the activity and request are read on first access; the model is scoped to the
     * activity and keyed by the request's viewModelTag, falling back to the class name, so it
     * survives view recreation.
     */
    private val viewModelDelegate = lazy {
        requireActivity().let {
            ViewModelProvider(it, JijiApp.app().viewModelFactory)
                .get(request?.viewModelTag ?: WebViewModel::class.java.canonicalName, WebViewModel::class.java)
        }
    }

    override val viewModel: WebViewModel by viewModelDelegate

    private val bindingDelegate = FragmentViewBindingProperty(FragmentWebBinding::bind)
    val binding: FragmentWebBinding by bindingDelegate

    override fun onInitView(view: View) = binding.run {
        wvContent.setDarkMode()
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        wvContent.settings.run {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            userAgentString = ApiPrefs.USER_AGENT
        }
        wvContent.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                // Every progress value below 100 shows the blocking loader again; only a full 100
                // hides it.
                when (progress) {
                    100 -> onHideLoading()
                    else -> onShowBlocking()
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The view model keeps this page title only when no title came from the arguments.
                viewModel.onReceivedTitle(title)
            }
        }
        wvContent.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView follow the link itself even when the view model
            // also opens a native page.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                viewModel.onUrlLoading(url)
                return false
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Sub-resource failures such as images are ignored; only a main-frame error
                // reaches the view model, which closes the page.
                if (request.isForMainFrame) viewModel.onReceivedHttpError(errorResponse.statusCode)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Marks the page loaded so a later onShow does not load it again.
                viewModel.onPageFinished()
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            setTitle(uiState.title)
        }
    }

    override fun onPause() {
        super.onPause()
        // onShow later replays this offset as a ScrollToPosition event.
        viewModel.savePosition(binding.wvContent.scrollY)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the WebView's state in the Bundle; onViewStateRestored reads it back.
        binding.wvContent.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On a first start the Bundle is null and nothing is restored, so the view model's load
        // event fills the WebView.
        savedInstanceState?.let {
            binding.wvContent.restoreState(savedInstanceState)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is WebViewModel.LoadUrl -> {
                binding.wvContent.loadUrlWithCookiesAndHeaders(event.url)
            }
            is WebViewModel.LoadHtml -> {
                // The base URL lets relative links and images in the snippet resolve against it;
                // no history URL is given.
                binding.wvContent.loadDataWithBaseURL(
                    event.baseUrl,
                    formatHtml(event.html),
                    MIME_TYPE_TEXT_HTML,
                    ENCODING_UTF_8,
                    null
                )
            }
            is WebViewModel.ScrollToPosition -> {
                binding.wvContent.scrollY = event.position
            }
            is WebViewModel.OpenPageRequest -> {
                // Deep-link tasks run through the container view, and the cast fails if callbacks
                // is not an IMainContainerView; any other request replaces this page with an
                // animation.
                when (event.pageRequest) {
                    is DeeplinkTaskRequest ->
                        DeepLink.performTask(callbacks as IMainContainerView, event.pageRequest)
                    else ->
                        router?.openWithAnim(
                            event.pageRequest,
                            NavigationParams.REPLACE()
                        )
                }
            }
        }
    }

    private fun formatHtml(html: String?): String {
        // getColorCompat gives an ARGB int; the mask drops alpha, so 0xFF1A2B3C becomes "#1A2B3C".
        val linkColor = String.format("#%06X", requireContext().getColorCompat(R.color.primary50) and 0xFFFFFF)
        val textColor = String.format("#%06X", requireContext().getColorCompat(R.color.text_primary) and 0xFFFFFF)
        // Scales images to fit the width, adds percentage margins, loads Roboto from the app's
        // font resources and applies the theme text and link colors; a null snippet yields an
        // empty root div.
        return "<style>img{display: block;height: auto;max-width: 100%;} .root{margin-left:2%; margin-top:4%; margin-right:2%}</style>" +
            """
            <style type="text/css">
                @font-face {
                    font-family: 'Roboto';
                    src: url('file:///android_res/font/roboto_regular.ttf');
                }
                body {font-family: 'Roboto'; color:$textColor;}
                a {color:$linkColor; text-decoration:none;}
            </style>
        """.trimIndent() +
            "<div class=\"root\">${html ?: ""}</div>"
    }

}
