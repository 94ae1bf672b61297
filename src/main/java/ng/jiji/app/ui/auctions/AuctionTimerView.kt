package ng.jiji.app.ui.auctions

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ng.jiji.app.JijiApp
import ng.jiji.app.R

class AuctionTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private var timer: CountDownTimer? = null
    private val dayOfMonthFormatter = SimpleDateFormat("MMM dd", Locale.getDefault())

    fun startTimer(start: Long, end: Long, status: String?, guid: String, callback: OnTimerFinished) {
        // A running timer makes further calls no-ops, so a recycled view must call stopTimer first
        // or it keeps counting down the old auction.
        if (timer == null) {
            val currentTime = JijiApp.app().timeProvider.currentServerTime
            // Any other status, including null, leaves the text and timer unchanged.
            when (status) {
                "waiting" -> auctionWaitingTimer(start - currentTime, guid, callback)
                "finished" -> auctionFinished(end)
                "active" -> auctionStartedTimer(end - currentTime, guid, callback)
            }
        }
    }

    /**
     * Safe to call when no timer is running; afterwards startTimer will start a new one.
     */
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Starts timer for auction with status "waiting"
     *
     * @param startTime time in milliseconds until auction start
     * @param guid unique identifier of auction
     * @param callback [OnTimerFinished] which will be called when timer is finished
     */
    private fun auctionWaitingTimer(startTime: Long, guid: String, callback: OnTimerFinished) {
        // A start time already in the past gives a non-positive duration, and CountDownTimer then
        // finishes at once without a tick.
        timer = object : CountDownTimer(startTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val t = context.formattedTime(millisUntilFinished)
                text = context.getString(R.string.auction_timer_starts_in, t)
            }

            override fun onFinish() {
                // Cleared before the callback so that a startTimer call made from the callback is
                // not ignored.
                timer = null
                callback.onTimerFinished(guid, "active")
            }
        }
        timer!!.start()
    }

    /**
     * Starts timer for auction with status "active"
     *
     * @param endTime time in milliseconds until auction end
     * @param guid unique identifier of auction
     * @param callback [OnTimerFinished] which will be called when timer is finished
     */
    private fun auctionStartedTimer(endTime: Long, guid: String, callback: OnTimerFinished) {
        timer = object : CountDownTimer(endTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val t = context.formattedTime(millisUntilFinished)
                text = context.getString(R.string.auction_timer_left, t)
            }

            override fun onFinish() {
                timer = null
                callback.onTimerFinished(guid, "finished")
            }
        }
        timer!!.start()
    }

    private fun auctionFinished(endTime: Long) {
        // The end is treated as epoch milliseconds and shown as a date such as "Mar 05" in the
        // default locale.
        text = dayOfMonthFormatter.format(Date(endTime))
    }
}
