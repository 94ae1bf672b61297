/*
 * Backs a rate-the-app dialog. onShow, onRateSkip and onGoodRate report the user's step to the
 * server as an event, and onGoodRate also records the store visit with RateAppManager.
 * sendFeedback posts the low-rate text and signals success with an event, using the loading state
 * as a guard against overlapping sends.
 */
package ng.jiji.app.ui.rate_app

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.FeedbackRequest
import ng.jiji.app.api.model.request.toRequest
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * The rate-the-app prompt: a good rate (see [RateAppManager.isGoodRate]) sends the user to the
 * store and stops further prompts; a lower rate sends the typed feedback to support. Showing,
 * skipping and the store visit are tagged on the server as "rate_app" events.
 */
class RateAppViewModel @Inject constructor(
    private val api: JijiApi,
    private val rateAppManager: RateAppManager,
) : BaseViewModel() {

    companion object {
        /**
         * The value of the "event" field in every tagged event; the step name goes in param_1.
         */
        const val TAG_EVENT = "rate_app"
    }

    object ShowFeedbackSendSuccess : Event

    override fun onShow() {
        tagEvent("show")
    }

    fun onRateSkip() {
        tagEvent("skip")
    }

    fun onGoodRate() {
        rateAppManager.onRatedInStore()
        tagEvent("store")
    }

    /**
     * Sends the feedback of a low rate; a blank text or a send already running is ignored. The
     * dialog closes on [ShowFeedbackSendSuccess].
     */
    fun sendFeedback(text: String) {
        val message = text.trim()
        // Trimming first means a text of only spaces counts as empty and sends nothing.
        if (message.isEmpty() || loading != Loading.NONE) return
        showLoading(Loading.BLOCKING, Error.NONE)
        launch {
            val result = api.feedback(FeedbackRequest(email = null, message = message))
            // Loading is cleared before the outcome is handled, so the guard reopens whether the
            // send worked or not.
            showLoading(Loading.NONE)
            result.handleErrors().onSuccess { response ->
                if (response.isSuccess) {
                    event(ShowFeedbackSendSuccess)
                } else {
                    val error = response.message
                    // A refusal without a message falls back to the generic bad-request text.
                    if (error.isNullOrEmpty()) showMessage(R.string.bad_request) else showMessage(error)
                }
            }
        }
    }

    private fun tagEvent(action: String) {
        launch {
            // The call's result is never read, so a failed tag shows nothing to the user; param_2
            // is always sent empty.
            api.tagEvent(mapOf("event" to TAG_EVENT, "param_1" to action, "param_2" to "").toRequest())
        }
    }
}
