/*
 * Builds a vertical bid form in which the user types an amount, steps it up or down, or picks a
 * quick suggestion. The form checks the amount against the highest bid and the minimum starting
 * bid and passes it on to an OnAuctionBidListener. displayBidView must run first: it stores the
 * highest bid and the settings, then wires the bid button, the text watcher and the step buttons
 * that minimumNextBid, calculateStep and displaySuggests later read. The field text is the only
 * store of the amount, and newBidAmount parses it again on every call. A countdown can keep the
 * bid button disabled until the auction's start time.
 */
package ng.jiji.app.ui.auctions

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.round
import kotlin.math.roundToInt
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.databinding.AuctionBidViewBinding
import ng.jiji.app.databinding.ItemAuctionBidSuggestBinding
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

class AuctionBidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Groups digits with commas and shows no fraction, so 1234567 shows as "1,234,567";
     * newBidAmount strips the commas again.
     */
    private val decimalFormat = DecimalFormat(
        "#,###",
        DecimalFormatSymbols.getInstance(Locale.US)
    )
    private var currencySymbol = ""

    /**
     * Holds the text of the last chosen suggestion; comparing it with the field tells the listener
     * whether the bid came from a suggestion, and keeps that text from counting as a user edit.
     */
    private var suggestedAmount: String? = null

    private var highestBid: BigDecimal? = null

    private var initialBid: BigDecimal? = null

    private lateinit var desiredPrice: BigDecimal

    val binding: AuctionBidViewBinding

    private var lastTextChangeListener: TextWatcher? = null

    /**
     * Kept outside the watcher, so a watcher that replaces an older one does not report the same
     * amount again.
     */
    private var lastNotifiedBit: BigDecimal? = null

    private var timer: CountDownTimer? = null

    private var auctionBiddingSettings: AuctionBiddingSettings? = null

    /**
     * Limits the place-bid analytics event to one per view instance.
     */
    private var isBidEditedOnce = false
    var auctionId: Long? = null
    var auctionGuid: String? = null
    private var listener: OnAuctionBidListener? = null

    init {
        orientation = VERTICAL
        binding = AuctionBidViewBinding.inflate(LayoutInflater.from(context), this)
        currencySymbol = resources.getString(R.string.currency_symbol)
    }

    val etBid: EditText
        get() = binding.tilBid.editText!!

    /**
     * Storing initialBid first lets the watcher, which this setText triggers, tell the preset
     * value apart from a user edit.
     */
    fun setValue(value: BigDecimal) {
        initialBid = value
        etBid.setText(value.toPlainString())
        etBid.setSelection(etBid.length())
    }

    fun setListener(bidListener: OnAuctionBidListener) {
        listener = bidListener
    }

    fun setError(error: String) {
        binding.tvBidError.visibility = VISIBLE
        binding.tvBidError.text = error
    }

    fun displayBidView(
        bid: BigDecimal?,
        minimumStartingBid: BigDecimal?,
        guid: String,
        auctionBiddingSettings: AuctionBiddingSettings?
    ) {
        binding.clBid.visibility = VISIBLE
        binding.bBid.text = context.getString(R.string.auction_timer_place_bid)
        binding.bBid.visibility = VISIBLE
        this.highestBid = bid

        this.auctionBiddingSettings = auctionBiddingSettings

        binding.bBid.setEnable(newBidAmount() > BigDecimal.ZERO)
        // Checks run in order: the amount must be positive, then not below the highest bid, then
        // not below the minimum starting bid; an amount equal to the highest bid passes.
        binding.bBid.setOnClick(1000) {
            val newBidAmount = newBidAmount()
            if (newBidAmount <= BigDecimal.ZERO) {
                binding.tilBid.setError(context.getString(R.string.field_required))
            } else if (highestBid != null && newBidAmount < highestBid!!) {
                val error = context.getString(
                    R.string.bid_amount_should_be_more_then_latest,
                    decimalFormat.format(highestBid)
                )
                binding.tilBid.setError(error)
            } else if (minimumStartingBid != null && newBidAmount < minimumStartingBid) {
                val error = context.getString(
                    R.string.bid_amount_should_be_more_then_min,
                    decimalFormat.format(minimumStartingBid)
                )
                binding.tilBid.setError(error)
            } else {
                // The last argument is true only when the field text exactly matches the chosen
                // suggestion, such as "25,000".
                listener?.onMakeBidClick(
                    guid,
                    newBidAmount(),
                    etBid.text?.toString().equals(suggestedAmount, false)
                )
            }
        }

        // Removing the previous watcher stops a repeated displayBidView call from stacking
        // watchers on the same field.
        lastTextChangeListener?.let { etBid.removeTextChangedListener(it) }
        lastTextChangeListener = object : TextWatcher {
            // Set while the watcher rewrites the text, because that setText fires afterTextChanged
            // again.
            private var editing = false
            private var oldBid: BigDecimal? = null
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.tvBidError.visibility = GONE
                if (editing) return

                val newBid = newBidAmount()
                // Edits that leave the digit value unchanged stop here, before formatting and
                // notifying.
                if (newBid == oldBid) return
                oldBid = newBid

                binding.bBid.setEnable(newBid > BigDecimal.ZERO)
                binding.tilBid.setError(null)

                // The minus button stays enabled only above the larger of the minimum next bid and
                // the minimum starting bid, each defaulting to 1.
                val minDecreaseValue =
                    (minimumNextBid() ?: BigDecimal.ONE).coerceAtLeast(
                        minimumStartingBid ?: BigDecimal.ONE
                    )
                binding.bDecreaseBid.setEnable(newBid > minDecreaseValue)

                // Cursor position before reformatting, taken from selectionEnd or else
                // selectionStart, or null when both are negative.
                val k0 = etBid.selectionEnd.takeIf { it >= 0 }
                    ?: (etBid.selectionStart.takeIf { it >= 0 })
                val l0 = etBid.text.length
                // A zero amount empties the field instead of showing "0".
                if (newBid == BigDecimal.ZERO) {
                    if (!s.isNullOrEmpty()) {
                        s.clear()
                    }
                } else {
                    val formatted = decimalFormat.format(newBid)
                    val l1 = formatted.length
                    if (s?.toString() != formatted) {
                        editing = true
                        etBid.setText(formatted)
                        if (k0 != null) {
                            // Shifts the cursor by the length the commas added: "12345" with the
                            // cursor at 5 becomes "12,345", so k1 = 5 + 6 - 5 = 6.
                            val k1 = k0 + l1 - l0
                            etBid.setSelection(k1.coerceAtLeast(0).coerceAtMost(l1))
                        } else {
                            etBid.setSelection(l1)
                        }
                        editing = false
                    }
                }
                // Only a positive amount that is neither the chosen suggestion's text nor the
                // preset value counts as a user edit.
                if (newBid > BigDecimal.ZERO
                    && etBid.text.toString() != suggestedAmount
                    && newBid != initialBid
                ) {
                    onBidEditedByUser()
                }
                if (lastNotifiedBit != newBid) {
                    listener?.onBidValueChanged(newBid)
                    lastNotifiedBit = newBid
                }
            }
        }
                .also { newTextChangedListener ->
                    etBid.addTextChangedListener(newTextChangedListener)
                }
        binding.bDecreaseBid.setOnClickListener {
            val step = BigDecimal.valueOf(calculateStep())
            // Example: entered 10,000, step 1,000, highest bid 9,500 with an outbid step of 500
            // gives 9,000, which is raised to 10,000.
            var newValue = newBidAmount().subtract(step)

            newValue = newValue
                .coerceAtLeast(minimumNextBid() ?: BigDecimal.ONE)
                .coerceAtLeast(minimumStartingBid ?: BigDecimal.ONE)
            etBid.setText(newValue.toPlainString())
            onBidEditedByUser()
        }
        // Stays disabled until the watcher evaluates the first text change.
        binding.bDecreaseBid.setEnable(false)
        binding.bIncreaseBid.setOnClickListener {
            val step = BigDecimal.valueOf(calculateStep())
            // On an empty field with a highest bid of 20,000 and a step of 1,000, 0 + 1,000 is
            // raised to the minimum next bid of 21,000.
            var newValue = newBidAmount().add(step)

            newValue = newValue
                .coerceAtLeast(minimumNextBid() ?: BigDecimal.ONE)
                .coerceAtLeast(minimumStartingBid ?: BigDecimal.ONE)
            etBid.setText(newValue.toPlainString())
            onBidEditedByUser()
        }

        binding.tilBid.setPrefixText(currencySymbol)
        auctionBiddingSettings?.bidPercent?.let { showMinBidPercent(it.roundToInt()) }
    }

    /**
     * Highest bid plus the minimum outbid step, or plus the calculated step
     * when no minimum outbid step is configured.
     *
     * @return minimum value of next bid
     */
    private fun minimumNextBid(): BigDecimal? {
        // With no highest bid there is no floor, and callers fall back to 1.
        highestBid ?: return null
        val auctionStep = auctionBiddingSettings?.auctionSteps?.minimumOutbidStep
            ?: calculateStep()
        return highestBid!! + BigDecimal.valueOf(auctionStep)
    }

    /**
     * Takes the first rule, in list order, whose max is null or at least the current price;
     * without settings or a matching rule the step is 1000. With rules [max 50000 step 500, max
     * null step 1000] and a price of 30000, it returns 500.
     */
    private fun calculateStep(): Long {
        val currentPrice = getBiggestPrice().toLong()
        return auctionBiddingSettings?.auctionSteps
            ?.rules
            ?.firstOrNull { rule -> rule.max == null || currentPrice <= rule.max }
            ?.step ?: 1000L
    }

    /**
     * @return the larger of the highest bid and the amount entered by the user
     */
    private fun getBiggestPrice() = newBidAmount().coerceAtLeast(highestBid ?: BigDecimal.ZERO)

    /**
     * Shows quick bid suggestions calculated as shares of [price].
     *
     * @return false if the current highest bid matches no suggestion rule
     */
    fun displaySuggests(price: BigDecimal): Boolean {
        // Stored here and read only within this method.
        desiredPrice = price
        binding.llSuggests.visibility = VISIBLE
        val values = mutableListOf<Double>()
        val currentHighestBid = highestBid
        if (currentHighestBid != null) {
            // The ratio is kept to two decimals: a highest bid of 600,000 against a price of
            // 1,000,000 gives 0.60. The price must be nonzero, since dividing by zero throws
            // ArithmeticException.
            val percentage = currentHighestBid.divide(desiredPrice, 2, RoundingMode.HALF_EVEN).toFloat()
            // Rules are sorted by max, and the first whose max exceeds the ratio wins, so 0.60
            // picks a 0.8 rule over 0.5; a negative ratio matches nothing.
            val matchedRule = if (percentage < 0) null else auctionBiddingSettings?.auctionSuggests?.rules
                ?.sortedBy { it.max }
                ?.firstOrNull { rule -> percentage < rule.max }
            if (matchedRule == null) {
                binding.llSuggests.visibility = GONE
                binding.llSuggests.removeAllViews()
                return false
            }
            values.addAll(matchedRule.valuesRange)
        } else {
            // With no highest bid, the rule with the smallest max supplies the shares.
            auctionBiddingSettings?.auctionSuggests?.rules
                ?.minByOrNull { rule -> rule.max }
                ?.valuesRange
                ?.let { values.addAll(it) }
        }
        binding.llSuggests.removeAllViews()

        val inflater = LayoutInflater.from(context)
        for (suggested in values) {
            val itemBinding = ItemAuctionBidSuggestBinding
                .inflate(inflater, binding.llSuggests, false)
            // Each share is multiplied by the price: 1,234,567 × 0.5 = 617,283.5, which rounds to
            // 617,000.
            val suggestedPrice = desiredPrice.multiply(BigDecimal(suggested))
            val suggestedPriceText = decimalFormat.format(roundToThousand(suggestedPrice))
            itemBinding.tvBidSuggest.text = "$currencySymbol $suggestedPriceText"
            // Only the formatted number is passed, so the field text and suggestedAmount match
            // exactly.
            itemBinding.root.setOnClick {
                quickBidClicked(suggestedPriceText)
            }
            binding.llSuggests.addView(itemBinding.root)
        }
        return true
    }

    /**
     * Rounds through Double to the nearest thousand; kotlin.math.round sends ties to the even
     * neighbour.
     */
    private fun roundToThousand(value: BigDecimal) =
        BigDecimal((round(value.toDouble() / 1000) * 1000))

    private fun quickBidClicked(bidSum: String) {
        etBid.setText(bidSum)
        // Set after setText, so the watcher fired by that setText still sees the previous
        // suggestion.
        suggestedAmount = bidSum
    }

    private fun onBidEditedByUser() {
        // Logs only once an auctionId is set, and only on the first edit.
        if (auctionId != null && !isBidEditedOnce) {
            isBidEditedOnce = true
            JijiApp.app().eventsManager.log(Event.AuctionPlaceBidType(auctionId!!))
        }
    }

    fun showMinBidPercent(percent: Int) {
        // Values above 100 are capped, so only zero and negative values hide the hint.
        val realPercent = percent.coerceAtMost(100)
        if (realPercent in 1..100) {
            binding.tvMinBidPercentHint.text = String.format(
                "%s %s",
                resources.getString(R.string.bid_result_recharge_balance_title, percent),
                resources.getString(R.string.you_can_refund)
            )
            binding.tvMinBidPercentHint.visibility = VISIBLE
        } else {
            binding.tvMinBidPercentHint.visibility = GONE
        }
    }


    /**
     * Starts timer that shows how much time left
     * to start bidding
     * @param start - time when auction can be started
     */
    fun showTimerToStart(start: Long) {
        binding.bBid.visibility = VISIBLE
        binding.bBid.setEnable(false)
        // Runs only when no countdown is active, so further calls leave the running timer
        // unchanged.
        if (timer == null) {
            // Duration is measured against server time, not the device clock.
            val millis = start - JijiApp.app().timeProvider.getCurrentServerTime()
            object : CountDownTimer(millis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val formattedTime = context.formattedTime(millisUntilFinished)
                    binding.bBid.text =
                        context.getString(R.string.auction_timer_place_bid_in, formattedTime)
                }

                override fun onFinish() {
                    // Clearing the reference lets a later showTimerToStart start a new countdown;
                    // the button is then enabled only if an amount is entered.
                    timer = null
                    binding.bBid.text = context.getString(R.string.auction_timer_place_bid)
                    binding.bBid.setEnable(newBidAmount() > BigDecimal.ZERO)
                }

            }.also { timer = it }.start()
        }
    }

    fun stopTimer() {
        // Clearing the reference after cancelling allows a fresh countdown.
        timer?.cancel()
        timer = null
    }

    fun focusBidInput() {
        etBid.showKeyboard()
    }

    /**
     * Keeps only digits, so "1,234" gives 1234 and "12.5" gives 125; text without digits gives 0.
     */
    fun newBidAmount() = etBid.text?.let {
        BigDecimal(it.toString().filter(Char::isDigit)
            .ifBlank { "0" })
    } ?: BigDecimal.ZERO

}
