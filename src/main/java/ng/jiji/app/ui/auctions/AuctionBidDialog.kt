/*
 * Builds a bottom sheet for bidding on one lot from its data and the bidding settings, filling
 * every view once in the constructor. The caller then sets the listener with the chainable
 * withListener and calls show. Afterwards it forwards typed amounts to onBidValueChanged and bid
 * outcomes to showBidResults. The countdowns in the sheet and in the bid view run while the sheet
 * is open and stop when it closes, however it is closed.
 */
package ng.jiji.app.ui.auctions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AuctionBiddingSettings

/**
 * The bid form of a lot, opened from the auctions list as a bottom sheet: the lot's title and
 * countdown, the user's previous highest bid on it, and the bid input with its suggestions. The
 * outcome of a bid is shown in the same sheet ([showBidResults]); a balance too low for the bid
 * leads to the recharge page through the listener.
 */
class AuctionBidDialog(
    private val context: Context,
    private val auction: Auction,
    private val settings: AuctionBiddingSettings,
    private val prevUserMaxBid: BigDecimal?,
    private val timerListener: OnTimerFinished,
    private val defaultAmount: BigDecimal?,
) {
    /**
     * Groups thousands with commas and drops fractions whatever the device locale, so 1500000.4
     * shows as "1,500,000".
     */
    private val decimalFormat = DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US))
    /**
     * Inflated without a parent, since the sheet takes the view as its content further down.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_auction_bid, null)
    private val titleView: TextView = view.findViewById(R.id.tvTitle)
    private val timerView: AuctionTimerView = view.findViewById(R.id.vTimer)
    private val previousBidView: TextView = view.findViewById(R.id.tvPreviousBid)
    private val resultView: TextView = view.findViewById(R.id.tvResult)
    private val bidView: AuctionBidView = view.findViewById(R.id.vBid)
    private val dialog = BottomSheetDialog(context)
    private var listener: OnAuctionBidListener? = null

    init {
        titleView.text = auction.title
        // A lot announced without dates has no state, so its countdown is never started.
        auction.state?.let { state ->
            timerView.startTimer(state.start, state.end, state.status, auction.guid, timerListener)
        }
        // The previous-bid line is made visible only when the user has bid before.
        prevUserMaxBid?.let {
            previousBidView.text = context.getString(R.string.auction_your_previous_bid, decimalFormat.format(it))
            previousBidView.visibility = View.VISIBLE
        }
        bidView.auctionId = auction.id
        bidView.auctionGuid = auction.guid
        // Both the highest bid and the minimum first bid may be null, for a lot without bids or
        // without a price.
        bidView.displayBidView(auction.bid?.maxBid?.value, auction.price?.minBid, auction.guid, settings)
        auction.price?.let { bidView.displaySuggests(it.value) }
        // The percent is rounded to a whole number, so 12.5 shows as 13.
        settings.bidPercent?.let { bidView.showMinBidPercent(it.roundToInt()) }
        // The input starts with the default amount when one is given.
        defaultAmount?.let { bidView.setValue(it) }
        dialog.setContentView(view)
        // Closing the sheet in any way stops both countdowns, so no timer keeps ticking for a
        // hidden view.
        dialog.setOnDismissListener {
            timerView.stopTimer()
            bidView.stopTimer()
        }
    }

    /**
     * Without this call the listener stays null, and showBidResults cannot open the recharge page.
     */
    fun withListener(listener: OnAuctionBidListener): AuctionBidDialog {
        this.listener = listener
        bidView.setListener(listener)
        return this
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    /** A new amount being typed makes the outcome of the previous bid stale. */
    fun onBidValueChanged(amount: BigDecimal) {
        resultView.visibility = View.GONE
    }

    fun showBidResults(result: AuctionBidResult) {
        val currency = context.getString(R.string.currency_symbol)
        // AuctionBidResult is not sealed, so the else branch treats BidAuctionFinished, and any
        // other result, as an ended auction.
        val text = when (result) {
            is BidSuccess -> context.getString(R.string.auction_your_bid_is_highest)
            is BidChanged -> context.getString(R.string.highest_bid_was_changed, currency, decimalFormat.format(result.maxBid))
            is BidError -> result.error
            is BidRechargeBalance -> {
                // The amount to top up is what the bid requires minus the balance. For example,
                // 5000 required with 1200 held gives 3800.
                listener?.openRechargePage(
                    result.bidAmount,
                    result.requireAmount - result.balanceAmount,
                    result.balanceAmount,
                    result.percent
                )
                // The recharge page is opened, and the sheet still shows the recharge title with
                // the percent.
                context.getString(R.string.bid_result_recharge_balance_title, result.percent)
            }
            else -> context.getString(R.string.auction_ended_status)
        }
        // The outcome stays visible until onBidValueChanged hides it.
        resultView.text = text
        resultView.visibility = View.VISIBLE
    }
}
