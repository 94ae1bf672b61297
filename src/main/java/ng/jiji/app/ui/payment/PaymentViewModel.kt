/*
 * Drives a payment web page. onCreateViewModel reads the package JSON and payment URL from the
 * arguments, logs an initiation event and calls loadUrl. loadUrl builds headers and cookies off
 * the main thread and emits a SyncCookieAndLoadUrl event for the view. The view then reports each
 * request through onInterceptWebRequest, which watches for the success or close URL. A success URL
 * starts polling the status of the order, and each finishing path emits one Finish event.
 */
package ng.jiji.app.ui.payment

import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.Package
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.net.cookies.ICookieStore
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import timber.log.Timber

class PaymentViewModel @Inject constructor(
    private val deviceIdProvider: IDeviceIDProvider,
    private val cookieStore: ICookieStore,
    private val eventsLogger: IEventsLogger,
    private val api: JijiApi,
    private val gson: GsonProvider,
) : BaseViewModel() {

    companion object {
        const val RESULT_TAG = "PaymentViewModel"
        const val RESULT_PAYMENT_URL = "RESULT_PAYMENT_URL"
        const val RESULT_PACKAGE = "RESULT_PACKAGE"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"
        const val RESULT_CANCELLED = "RESULT_CANCELLED"
        const val RESULT_ERROR = "RESULT_ERROR"

        const val ARG_PACKAGE_JSON = "ARG_PACKAGE_JSON"
        const val ARG_PAYMENT_URL = "ARG_PAYMENT_URL"
        const val ARG_PAGE_TITLE = "ARG_PAGE_TITLE"

        /**
         * Polling waits DELAY_CHECK_STATUS before each of at most 10 status requests, so about 20
         * seconds plus request time. DELAY_WITHOUT_CHECK is waited once when the status endpoint
         * answers 404.
         */
        const val DELAY_CHECK_STATUS = 2 * 1000L
        const val DELAY_WITHOUT_CHECK = 5 * 1000L

    }

    data class UiState(
        val pageTitle: String,
    )

    private val _uiState = MutableStateFlow(UiState(""))
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Set only in onCreateViewModel; later code uses pkg!! and relies on creation having got past
     * the package parse.
     */
    private var pkg: Package? = null
    private var paymentUrl: String = ""
    private var pageTitle: String? = null
    /**
     * Set once the success or close URL is seen, so later main-frame requests cannot trigger a
     * second finish.
     */
    private var paymentFinished: Boolean = false

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        // A missing or unparseable package returns early, leaving paymentUrl empty and loading
        // nothing; JSON errors are only logged.
        val pkg = arguments?.get(ARG_PACKAGE_JSON)?.let {
            try {
                gson.gson.fromJson(it, Package::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        } ?: return
        this.pkg = pkg

        // An explicit payment URL argument wins over the package's own paymentUrl; with neither,
        // creation stops before any event is logged.
        val paymentUrl = arguments?.get(ARG_PAYMENT_URL) ?: this.pkg?.paymentUrl ?: return
        this.paymentUrl = paymentUrl

        this.pageTitle = arguments?.get(ARG_PAGE_TITLE)

        val initiatedPremiumServices =
            ng.jiji.analytics.events.Event.InitiatedPremiumServices(this.paymentUrl, this.pkg!!.mainType.orEmpty())
        eventsLogger.log(initiatedPremiumServices)

        _uiState.update { it.copy(pageTitle = pageTitle ?: "") }

        loadUrl()
    }

    fun onReloadClick() {
        loadUrl()
    }

    private fun loadUrl() {
        showLoading(Loading.NON_BLOCKING)
        launch(Dispatchers.Default) {
            val headers = mutableMapOf<String, String>()
            headers["User-Agent"] = ApiPrefs.USER_AGENT
            DefaultHttpHeaderHandler.addDebugHeaders(headers)

            // Each device identifier is added only when the provider returns non-null, so absent
            // values are left out rather than sent empty.
            deviceIdProvider.deviceAdvertisingId?.let { headers.put("X-Advertising-ID", it) }
            deviceIdProvider.deviceID?.let { headers.put("Device-ID", it) }
            deviceIdProvider.pushToken?.let { headers.put("Android-Push-ID", it) }

            // Makes sure hide-app=1; is present. For example, "a=1" becomes "a=1;hide-app=1;",
            // "a=1;" becomes "a=1;hide-app=1;", and no stored cookies gives just "hide-app=1;".
            var cookies = cookieStore.getCookiesString() ?: "hide-app=1;"
            if (cookies.contains("hide-app=1;").not()) {
                cookies = if (cookies.endsWith(";")) {
                    "${cookies}hide-app=1;"
                } else {
                    "$cookies;hide-app=1;"
                }
            }
            headers.put("Cookie", cookies)

            // The root domain is listed bare, with a leading dot and with a wildcard, so the view
            // can set the cookies under each host form.
            val hosts = listOf(
                ApiPrefs.ROOT_DOMAIN,
                ".${ApiPrefs.ROOT_DOMAIN}",
                "*.${ApiPrefs.ROOT_DOMAIN}",
            )

            val event = SyncCookieAndLoadUrl(
                url = this@PaymentViewModel.paymentUrl,
                headers = headers,
                cookies = cookies.split(";").filter { it.isNotBlank() },
                cookieHosts = hosts.toSet().filterNotNull(),
            )
            this@PaymentViewModel.event(event)
        }
    }

    fun onPageLoadStarted() {
        showLoading(Loading.NON_BLOCKING)
    }

    fun onPageLoadFinished() {
        showLoading(Loading.NONE)
    }

    fun onDebugTitleLongClick() {
    }

    fun onInterceptWebRequest(request: WebResourceRequest) {
        Timber.d("main: ${request.isForMainFrame} ${request.url}")
        // Only top-level navigations count; subresource requests and anything after
        // paymentFinished are ignored.
        if (request.isForMainFrame && paymentFinished.not()) {
            val url = request.url.toString()
            // When the package has no successUrl, any URL containing ROOT_DOMAIN + "/sc/success/"
            // counts as success. Otherwise the URL must start with the package's successUrl.
            if ((pkg?.successUrl.isNullOrEmpty()
                        && url.contains(ApiPrefs.ROOT_DOMAIN + "/sc/success/"))
                || (pkg?.successUrl?.isNullOrEmpty() == false && url.startsWith(pkg?.successUrl ?: ""))
            ) {
                paymentFinished = true
                startListeningToPaymentStatus(url)
            } else if (pkg?.closeUrl?.isNullOrEmpty() == false && url.startsWith(pkg!!.closeUrl!!)) {
                paymentFinished = true
                event(FinishWithCancelResult())
            }
        }
    }

    private fun startListeningToPaymentStatus(url: String) {
        _viewState.update { it.copy(Loading.BLOCKING, Error.NONE) }
        launch(Dispatchers.Default) {
            var status: String? = null

            // The order id comes from the order_id query parameter of the success URL; a parse
            // failure is treated as no id.
            val orderId = try {
                Uri.parse(url).getQueryParameter("order_id")
            } catch (e: Exception) {
                null
            }

            if (orderId.isNullOrEmpty().not()) {
                var num = 0
                while (num < 10) {
                    delay(DELAY_CHECK_STATUS)

                    val path = URL.WEB_PAYMENT_STATUS(orderId!!)
                    val r = api.getPaymentStatus(path)

                    // Loss of connection and errors other than 404 give a null status, and the
                    // loop tries again. A 404 waits DELAY_WITHOUT_CHECK and stops polling, keeping
                    // the status from the previous round.
                    status = when (r) {
                        is NetworkResult.Success -> r.result.status
                        is NetworkResult.NoConnection -> null
                        is NetworkResult.Error -> when (r.code) {
                            404 -> {
                                delay(DELAY_WITHOUT_CHECK)
                                break
                            }

                            else -> null
                        }

                        else -> null
                    }

                    // Only "success" or "error" end polling early; any other status uses up one of
                    // the ten attempts.
                    if (status == "success" || status == "error") {
                        break
                    }

                    num++
                }
            } else {
                status = null
            }

            _viewState.update { it.copy(Loading.NONE, Error.NONE) }

            // Only an explicit "error" status gives an error result. A missing order id, used-up
            // attempts, a 404 or any other status all finish with the success result.
            if (status == "error") {
                event(FinishWithErrorResult())
            } else {
                event(FinishWithSuccessResult(pkg!!, paymentUrl))
            }

        }
    }

    /**
     * Carries everything the view needs to set the cookies for each host and load the URL with the
     * extra headers.
     */
    data class SyncCookieAndLoadUrl(
        val url: String,
        val headers: Map<String, String>,
        val cookies: List<String>,
        val cookieHosts: List<String>,
    ) : Event

    class FinishWithCancelResult : Event

    class FinishWithErrorResult : Event

    data class FinishWithSuccessResult(
        val pkg: Package,
        val paymentUrl: String,
    ) : Event

}
