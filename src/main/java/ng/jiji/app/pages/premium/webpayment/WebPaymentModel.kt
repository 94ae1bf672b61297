/*
 * Keeps mutable state for a web payment flow, which callers fill in and read back. Sends three
 * operations to its collaborators: querying an order's payment status through the API, logging
 * analytics events, and reading an auction id from auction preferences.
 */
package ng.jiji.app.pages.premium.webpayment

import java.math.BigDecimal

import javax.inject.Inject

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.PaymentStatusResponse
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.auctions.AuctionPrefs
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import ng.jiji.networking.base.NetworkResponse

class WebPaymentModel @Inject constructor(
    private val api: Api,
    private val eventLogger: IEventsLogger,
    private val prefs: AuctionPrefs
) {

    var url: String? = null
    var origin: PickerOrigin = PickerOrigin.PREMIUM_PACKAGES
    var premiumService: PremiumServiceItem? = null
    /**
     * The default is 0. WebPaymentPage opens an advert only for values above 0 and otherwise opens
     * My Ads.
     */
    var targetAdvertId = 0
    var auctionPercent = 100
    var bidAmount: BigDecimal? = null
    var balance: Long? = null

    /**
     * Starts false, and nothing in this class changes it, so callers set it themselves.
     */
    var isSuccessPageHandled = false

    fun getPaymentStatus(orderId: String): NetworkResponse<PaymentStatusResponse> =
        api.getPaymentStatus(orderId, PaymentStatusResponse::class.java)

    fun logEvent(event: Event) {
        eventLogger.log(event)
    }

    /**
     * Returns the id of the user's auction, or of the lot bid if there is no auction
     */
    fun getRechargeBalanceAuctionId(): Long? {
        // Gives null when neither an auction nor a lot bid is stored.
        return prefs.auction?.id ?: prefs.lotBid?.id
    }
}
