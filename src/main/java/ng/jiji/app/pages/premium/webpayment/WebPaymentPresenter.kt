/*
 * Runs an in-app web payment flow. The presenter reads the premium service, payment URL and origin
 * from a page request, asks the view to load the URL, and then checks every URL the web view is
 * about to open. A close URL sends the user back. The first success URL logs purchase analytics,
 * then polls the model on one background thread for the order's payment status and posts the
 * result to the main thread. There the view opens a success page chosen by service type, or shows
 * a failure. setInitialData must run before present, and the model's success flag makes success
 * handling happen only once.
 */
package ng.jiji.app.pages.premium.webpayment

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import ng.jiji.analytics.events.Event
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.bl_entities.premium_services.PremiumParser
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import ng.jiji.bl_entities.premium_services.PremiumServiceType
import ng.jiji.utils.interfaces.Status

class WebPaymentPresenter @Inject constructor(
    view: IView,
    private val model: WebPaymentModel
) : BasePresenter<WebPaymentPresenter.IView>(view) {

    interface IView : IBasePageView {
        fun loadPaymentPage(paymentUrl: String)
        fun openTopPaymentSuccessful(premiumService: PremiumServiceItem?, origin: PickerOrigin?, targetAdvertId: Int)
        fun openBoostPaymentSuccessful(premiumService: PremiumServiceItem?)
        fun openRechargeBalanceSuccessPage(premiumService: PremiumServiceItem?, origin: PickerOrigin, orderId: String?)
        fun showPaymentFailure(orderId: String?)
    }

    companion object {
        const val ARG_PAYMENT_URL = "ARG_PAYMENT_URL"
    }

    //region Lazy Helpers
    val executorService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    //endregion

    //region Getters, setters

    fun getPremiumService(): PremiumServiceItem? = model.premiumService
    //endregion

    fun setInitialData(request: PageRequest) {
        model.premiumService = PremiumParser.parsePremiumServiceItem(request.params)
        model.url = model.premiumService?.paymentUrl
        // The ARG_PAYMENT_URL argument replaces the URL taken from the service on the line above,
        // so present loads the argument's value.
        model.url = request.getArgument(ARG_PAYMENT_URL)
        try {
            // origin_id is used as an ordinal into PickerOrigin.values(), with 0 as the default.
            // An index out of range throws, for example 99 when there are fewer entries, and the
            // catch then sets PREMIUM_PACKAGES. The fields after the failing line are skipped and
            // keep their earlier values.
            model.origin = PickerOrigin.values()[request.params.optInt("origin_id", 0)]
            model.auctionPercent = request.params.optInt("auction_percent")
            model.balance = request.params.optLong("balance_amount")
            // bid_amount is read as a long, so the BigDecimal never has a fractional part.
            model.bidAmount = BigDecimal(request.params.optLong("bid_amount"))
        } catch (ex: Exception) {
            model.origin = PickerOrigin.PREMIUM_PACKAGES
        }
        model.targetAdvertId = request.id
    }

    /**
     * Returns true when the presenter has handled the URL itself and the web view should not load
     * it. Once success has been handled, every later URL returns false, including close URLs.
     */
    fun interceptUrlLoading(url: String): Boolean {
        if (model.isSuccessPageHandled) return false

        // The close check runs first, so a URL that matches both patterns is treated as a close.
        if (isClosePage(url)) {
            if (!isFinishing) {
                view()?.callbacks()?.router?.goBack()
            }
            return true
        }

        if (!model.isSuccessPageHandled && isSuccessPage(url)) {
            model.isSuccessPageHandled = true
            setPaymentSuccessful()
            callSuccessWebPage(url)
            return true
        } else {
            return false
        }
    }

    private fun isSuccessPage(url: String): Boolean {
        // With no configured successUrl, a URL counts as success when it contains "/sc/success/"
        // and ROOT_DOMAIN followed by "/". With a configured one, a prefix match is required.
        return if (model.premiumService?.successUrl == null) {
            url.contains("/sc/success/") && url.contains(ApiPrefs.ROOT_DOMAIN + "/")
        } else {
            url.startsWith(model.premiumService?.successUrl!!)
        }
    }

    private fun isClosePage(url: String): Boolean {
        // A URL counts as close only when the service defines a closeUrl and the URL starts with
        // it.
        return model.premiumService?.closeUrl != null &&
                url.startsWith(model.premiumService?.closeUrl!!)
    }

    fun present() {
        // model.url must already have been set by setInitialData.
        view()?.loadPaymentPage(model.url!!)
    }

    private fun setPaymentSuccessful() {
        trackPremiumServicePurchase()

    }

    /**
     * Payment status fetching part
     */

    private fun callSuccessWebPage(url: String) {
        if (!isFinishing) {
            view()?.callbacks()?.progressShow(R.string.loading)
        }
        // The single-thread executor keeps the network calls and sleeps off the main thread and
        // runs successive checks in order.
        executorService.execute {
            val orderId = getOrderIdFromQuery(url)
            var providerResponseStatus: String? = null
            if (!TextUtils.isEmpty(orderId)) {
                var paymentStatusResponse = model.getPaymentStatus(orderId!!)
                // Makes at most ten status queries, two seconds apart, so about twenty seconds in
                // the worst case. The loop stops early on "success" or "error", and any other
                // status is queried again. A not-found response waits five seconds and then stops
                // with the status still null.
                for (i in 0..9) {
                    if (paymentStatusResponse.status == Status.S_NOT_FOUND) {
                        //wait 5 seconds and handle payment as successful
                        try {
                            Thread.sleep(5000)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        break
                    }
                    if (paymentStatusResponse.isSuccess && paymentStatusResponse.result.status != null) {
                        providerResponseStatus = paymentStatusResponse.result.status
                        if ("success" == providerResponseStatus || "error" == providerResponseStatus) break
                    }
                    try {
                        Thread.sleep(2000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    paymentStatusResponse = model.getPaymentStatus(orderId)
                }
            }
            val finalOrderId = orderId
            // Only an explicit "error" counts as failure. A missing order id, a not-found order or
            // running out of attempts all lead to the success path.
            val success = "error" != providerResponseStatus
            // View calls are posted to the main looper because Android UI must be touched on the
            // main thread.
            Handler(Looper.getMainLooper())
                .post {
                    // progressHide is guarded so that an exception there does not stop the outcome
                    // from being shown.
                    try {
                        view()?.callbacks()?.progressHide()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    if (success) {
                        handlePaymentSuccessful(finalOrderId)
                    } else {
                        view()?.showPaymentFailure(finalOrderId)
                    }
                }
        }
    }

    /**
     * Track purchase premium service
     */

    private fun trackPremiumServicePurchase() {
        when (model.origin) {
            // The auction id must parse as a long. A null or non-numeric value is swallowed, and
            // no event is logged.
            PickerOrigin.RECHARGE_BALANCE -> try {
                val id = model.getRechargeBalanceAuctionId()!!.toLong()
                model.logEvent(Event.AuctionRechargedBalance(id))
            } catch (e: Exception) {
            }
            PickerOrigin.DELIVERY_RECHARGE_BALANCE -> {
                // The event id falls back in order from the URL, to the service id, to the origin
                // name.
                val id = model.url ?: (model.premiumService?.id ?: model.origin.name)
                model.logEvent(
                    Event.RechargeBalance(
                        id,
                        model.origin.name.lowercase(Locale.ROOT)
                    )
                )
            }
            else -> {
                val id = model.url ?: (model.premiumService?.id ?: model.origin.name)
                val isTop = model.premiumService?.type == PremiumServiceType.TOP
                model.logEvent(
                    Event.PurchasedPremiumServices(
                        id,
                        isTop,
                        model.origin.name.lowercase(Locale.getDefault())
                    )
                )
                // Post-ad purchases log an extra tag event, labelled with the package id when
                // there is one and otherwise with the origin name.
                if (model.origin == PickerOrigin.POSTAD) {
                    val premiumPackageId = model.premiumService?.packageId
                    val packageOrigin = if (premiumPackageId == null) {
                        model.origin.name
                    } else {
                        premiumPackageId
                    }
                    model.logEvent(
                        Event.SimpleTagEvent(
                            "post_ad_premium",
                            "purchase",
                            packageOrigin
                        )
                    )
                }
            }
        }
    }

    private fun getOrderIdFromQuery(url: String): String? {
        var queryParameter: String? = null
        try {
            val uri = Uri.parse(url)
            // Any exception, such as getQueryParameter on an opaque URI, is caught and gives a
            // null order id.
            queryParameter = uri.getQueryParameter("order_id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return queryParameter
    }

    private fun handlePaymentSuccessful(orderId: String?) {
        // A missing service type is treated as TOP, and types that are not listed also open the
        // top success page.
        when (model.premiumService?.type ?: PremiumServiceType.TOP) {
            PremiumServiceType.RECHARGE_BALANCE -> view()?.openRechargeBalanceSuccessPage(
                model.premiumService,
                model.origin,
                orderId
            )
            PremiumServiceType.TOP -> view()?.openTopPaymentSuccessful(model.premiumService, model.origin, model.targetAdvertId)
            PremiumServiceType.BOOST -> view()?.openBoostPaymentSuccessful(model.premiumService)
            else -> view()?.openTopPaymentSuccessful(model.premiumService, model.origin, model.targetAdvertId)
        }
    }

    fun trackPremiumServiceCheckout() {
        // Logs the start of checkout, using the same URL, service id, origin name fallback for the
        // id as the purchase events.
        val id = model.url ?: (model.premiumService?.id ?: model.origin.name)
        model.logEvent(
            Event.InitiatedPremiumServices(
                id,
                model.origin.name.lowercase(Locale.getDefault())
            )
        )
    }

}
