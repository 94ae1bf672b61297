/*
 * Holds what the web page should show and turns WebView callbacks into one-shot events for the
 * fragment. onCreateViewModel reads the request arguments and resets the load flag; each onShow
 * then loads the URL, or else the HTML, or closes when both are empty, until onPageFinished marks
 * the page loaded. A saved scroll offset is replayed once per onShow. Link clicks may open native
 * pages, and a main-frame HTTP error logs, toasts and closes.
 */
package ng.jiji.app.ui.web

import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.pages.base.BaseViewModel
import timber.log.Timber

class WebViewModel @Inject constructor(
    private val eventsLogger: IEventsLogger
) : BaseViewModel() {

    companion object {
        const val FAVICON_ICO = "favicon.ico"
    }

    data class UiState(
        var title: String = "",
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()

    private var url = ""
    private var html = ""
    private var openLinks = false
    /**
     * -1 means no pending scroll position.
     */
    private var positionY = -1

    private var pageLoaded = false

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val title = arguments?.get(WebFragment.ARG_TITLE) ?: ""
        pageLoaded = false
        html = arguments?.get(WebFragment.ARG_HTML) ?: ""
        url = arguments?.get(WebFragment.ARG_URL) ?: ""
        // Only the exact string "true" turns link opening on.
        openLinks = arguments?.get(WebFragment.ARG_OPEN_LINKS) == "true"
        _uiState.update { UiState(title = title) }
    }

    override fun onShow() {
        if (!pageLoaded) {
            // A non-empty URL wins over HTML when both are given.
            if (url.isNotEmpty()) {
                Timber.e(":: :: loadUrl: $url")
                event(LoadUrl(url))
            } else if (html.isNotEmpty()) {
                event(LoadHtml(ApiPrefs.ROOT_DOMAIN, html))
            } else {
                close()
            }
        }
        if (positionY != -1) {
            event(ScrollToPosition(positionY))
            // Reset after emitting, so the scroll happens only once for each saved position.
            positionY = -1
        }
    }

    fun onPageFinished() {
        pageLoaded = true
    }

    fun onUrlLoading(url: String) {
        // Favicon requests are skipped; links that map to a web layout or to no deep link stay in
        // the WebView.
        if (openLinks && !url.endsWith(FAVICON_ICO)) {
            // in-app deep links open as native pages, other web pages stay here
            DeepLink.parseDeepLink(url, DeepLinkSource.IN_APP_PAGE)
                ?.let { params ->
                    if (params.layout != R.layout.fragment_web &&
                        params.layout != R.layout.fragment_web_action
                    ) {
                        event(OpenPageRequest(params))
                    }
                }
        }
    }

    fun onReceivedTitle(title: String) {
        // A title from the arguments wins; e.g. "Terms" stays even after the page reports "Home".
        if (_uiState.value.title.isEmpty()) {
            _uiState.update { it.copy(title = title) }
        }
    }

    fun savePosition(scrollY: Int) {
        positionY = scrollY
    }

    /**
     * The WebView reports HTTP errors for any resource; the fragment passes on only the main
     * page's, and each one closes this page.
     */
    fun onReceivedHttpError(statusCode: Int) {
        // The status code is logged as text with the page URL, so 404 is sent as "404".
        eventsLogger.log(
            ng.jiji.analytics.events.Event.SimpleTagEvent(
                "load_link_error",
                url,
                statusCode.toString()
            )
        )
        event(ShowToastMessage(messageRes = R.string.error_incorrect_link))
        close()
    }

    class LoadUrl(val url: String) : BaseViewModel.Event
    class LoadHtml(val baseUrl: String, val html: String) : BaseViewModel.Event
    class ScrollToPosition(val position: Int) : BaseViewModel.Event
    class OpenPageRequest(val pageRequest: PageRequest) : BaseViewModel.Event

}
