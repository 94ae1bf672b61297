/*
 * Runs a phone-number confirmation screen as a state machine over PhoneConfirmState, moving
 * between SMS, call, retry, limit and success states on button clicks, API callbacks and a
 * one-second countdown timer. setInitialData must run before present and onViewResumed, because it
 * builds the SMS code field, resolves the phone and picks the starting state from the saved
 * bundle, the after-post-ad flag or stored preferences. setState stores the new state, starts or
 * stops the timer and asks the view to render it; setInitialData assigns the state without
 * rendering. PhonePrefs, keyed by phone, remember which confirmation method is allowed and whether
 * SMS can be resent, so a later opening starts in the matching state.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jiji.ng.core_di.qualifier.AppContext
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.config.PhonePrefs
import ng.jiji.app.fields.CustomAttributesProvider
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.fields.fields.MapSnapshotStream
import ng.jiji.app.managers.ProfileManager
import ng.jiji.bl_entities.fields.ValidatorNew
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON
import ng.jiji.utils.numbers.Numbers
import org.json.JSONObject
import ng.jiji.views.fields.inputs.IInputFieldView

class ConfirmPhoneNumberPresenter @Inject constructor(
    @param:AppContext private val appContext: Context,
    private val view: IConfirmPhoneNumberView,
    private val profileManager: ProfileManager
) {
    private val prefs: PhonePrefs = PhonePrefs(appContext)
    /**
     * Handler() with no arguments binds to the constructing thread's looper, so the presenter must
     * be built on a looper thread; timer ticks and call-status polls are posted back through it.
     */
    private val handler: Handler = Handler()

    private var phone: String? = null
    /**
     * Digits-only form of phone, e.g. "+234 801-234" becomes "234801234"; every API call sends
     * this, while the view is given phone as stored.
     */
    private var phoneDigits: String? = null
    /**
     * Created in setInitialData; present and sendSMSCode dereference it with !!, so setInitialData
     * has to be called first.
     */
    private var smsCode: InputStringField<*>? = null

    private var callingTimer: Timer? = null
    /**
     * System.nanoTime() base captured by startTimer; ticks subtract it to get whole elapsed
     * seconds.
     */
    private var callingStartTime: Long = 0L
    private var viewState: PhoneConfirmState = PhoneConfirmState.CONFIRM_BY_SMS_START
    /**
     * Length of the visible countdown in seconds: 180 by default, the server's can_resend value
     * after an SMS request, or 300 after a call is started.
     */
    private var currentTimerTimeout: Long = SMS_RETRY_TIMEOUT_SECONDS
    private var canResendSMS: Boolean = true


    /**
     * Builds the required "code" input field, then resolves state and phone; no view calls happen
     * here.
     */
    fun setInitialData(confirmPhone: String?, afterPostAd: Boolean, tempState: Bundle?) {
        val hintTitle = appContext.getString(R.string.enter_sms_code)
        val hintHint = appContext.getString(R.string.enter_sms_code)
        val validators =
            arrayOf<ValidatorNew>(CustomAttributesProvider.createRequiredValidator("This field is mandatory"))
        smsCode =
            InputStringField<IInputFieldView>(CustomAttributesProvider.strField("code", hintTitle, hintHint, *validators)!!)

        // A restored ordinal wins over everything else, so a recreated screen returns to the exact
        // step; this relies on PhoneConfirmState keeping the same declaration order between
        // saveTempState and restore.
        this.viewState = if (tempState != null && tempState.containsKey(Param.PHONE_CONFIRMATION_STATE)) {
            val i = tempState.getInt(
                Param.PHONE_CONFIRMATION_STATE,
                PhoneConfirmState.CONFIRM_BY_SMS_START.ordinal
            )
            PhoneConfirmState.entries.toTypedArray()[i]
        } else if (afterPostAd) {
            PhoneConfirmState.CONFIRM_BY_SMS_AFTER_POST_AD
        } else {
            PhoneConfirmState.CONFIRM_BY_SMS_START
        }

        // A null or blank argument falls back to the profile phone, which may itself be null;
        // present then cancels the screen.
        this.phone = if (confirmPhone.isNullOrBlank()) profileManager.profile?.phone
        else confirmPhone

        phoneDigits = Numbers.extractDigits(this.phone)

        // Only the fresh-start case consults preferences; restored and after-post-ad states are
        // kept as they are.
        if (viewState == PhoneConfirmState.CONFIRM_BY_SMS_START) {
            // try to read what methods to check phone are supported
            val profile = profileManager.profile
            // Server values from the profile overwrite what was stored for this phone, so the
            // lookup below sees the newest allowed types.
            if (profile != null && profile.phoneConfirmType != null) {
                prefs.setPhoneAllowedConfirmTypes(this.phone, profile.phoneConfirmType)
                prefs.setCanResendSMS(profile.phoneCanSendSms == true)
            }

            // With nothing stored the default "sms" is used. "none" goes to the limit screen,
            // "call" to the call start, and "sms" or any other value to the SMS start when
            // resending is allowed, else straight to code entry with a retry option.
            val allowedTypes =
                prefs.getPhoneAllowedConfirmTypes(this.phone, "sms")
            when (allowedTypes) {
                "none" -> this.viewState = PhoneConfirmState.CALL_LIMIT_REACHED
                "call" -> this.viewState =
                    PhoneConfirmState.CONFIRM_BY_CALL_START

                "sms" -> {
                    canResendSMS = prefs.canResendSMS(true)
                    this.viewState = if (canResendSMS) {
                        PhoneConfirmState.CONFIRM_BY_SMS_START
                    } else {
                        PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY
                    }
                }

                else -> {
                    canResendSMS = prefs.canResendSMS(true)
                    this.viewState = if (canResendSMS) {
                        PhoneConfirmState.CONFIRM_BY_SMS_START
                    } else {
                        PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY
                    }
                }
            }
        }
    }

    /**
     * Only the state ordinal is saved; phone, field and timers are rebuilt from setInitialData and
     * onViewResumed.
     */
    fun saveTempState(tempState: Bundle) {
        tempState.putInt(Param.PHONE_CONFIRMATION_STATE, viewState.ordinal)
    }

    fun present() {
        if (phone == null) {
            view.cancelConfirmPhone()
            return
        }

        view.attachFields(smsCode!!)
    }

    /**
     * Called on each resume: re-renders the state, which restarts the countdown from zero for
     * ENTER_SMS_CODE and CALLING, and resumes polling if a call is in progress.
     */
    fun onViewResumed() {
        setState(this.viewState)
        checkCallStatus()
    }

    /**
     * The state is stored before the finishing check, so even when the view is closing a later
     * resume renders the newest state.
     */
    private fun setState(viewState: PhoneConfirmState) {
        this.viewState = viewState

        if (isFinishing) return
        when (viewState) {
            // Leaves the running timer alone so the countdown started in ENTER_SMS_CODE keeps
            // going after a wrong code.
            PhoneConfirmState.INVALID_SMS_CODE_AGAIN -> {}

            // startTimer resets the start time, so each entry into these states begins a full
            // countdown.
            PhoneConfirmState.ENTER_SMS_CODE, PhoneConfirmState.CALLING -> {
                startTimer()
            }

            // Clears the pending-confirmation fields in memory only; phoneConfirmed is set and the
            // profile saved when the action button is pressed on this state.
            PhoneConfirmState.CONFIRM_SUCCESS -> {
                val profile = profileManager.profile
                if (profile != null) {
                    profile.phoneCanSendSms = true
                    profile.phoneConfirmType = null
                    profile.phoneNeedConfirm = null
                }

                stopTimer()
            }

            else -> stopTimer()
        }

        // phone!! relies on present having cancelled the screen when no phone was found.
        view.showState(viewState, phone!!)
    }

    /**
     * The one action button does different work per state; states not listed, such as CALLING,
     * ignore the click.
     */
    fun actionButtonClicked() {
        when (viewState) {
            PhoneConfirmState.CALL_LIMIT_REACHED -> requestManagersHelp()
            PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_SMS, PhoneConfirmState.CONFIRM_BY_SMS_START, PhoneConfirmState.CONFIRM_BY_SMS_AFTER_POST_AD -> requestSMSWithCode()
            PhoneConfirmState.CONFIRM_BY_CALL_START, PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL, PhoneConfirmState.CALL_FAILED_RETRY -> requestPhoneCall()
            PhoneConfirmState.ENTER_SMS_CODE, PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY, PhoneConfirmState.INVALID_SMS_CODE_AGAIN, PhoneConfirmState.INVALID_SMS_CODE_AGAIN_OR_RETRY -> sendSMSCode()

            PhoneConfirmState.CONFIRM_SUCCESS -> {
                val profile = profileManager.profile
                if (profile != null) {
                    profile.phoneConfirmed = true
                }

                profileManager.saveProfile()
                view.leavePage()
            }

            else -> {}
        }
    }

    private fun requestManagersHelp() {
        view.requestManagersHelp(this.phone!!)
    }

    /**
     * With SMS resends left the user goes back to requesting an SMS; otherwise they are offered a
     * call instead.
     */
    fun retryButtonClicked() {
        if (canResendSMS) {
            JijiApp.app().eventsManager.log(Event.SendAgainPhoneNumberConfirmationCodeClick)
            setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_SMS)
        } else {
            setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL)
        }
    }

    private fun requestSMSWithCode() {
        view.setLoadingState(true)
        JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberBySmsClick)
        JijiApp.app().api.requestSMStoConfirmPhone(
            phoneDigits
        ) { result, status ->
            if (!this.isFinishing) view.setLoadingState(false)

            // A null result leaves the state unchanged; only the loading indicator is cleared.
            if (result != null) {
                val c: String?
                c = JSON.optString(result, "status")
                // A negative can_resend means no more resends and the default 180 s countdown; a
                // non-negative value is used as the countdown length, so 60 shows "01:00". A
                // missing key is treated as no resend without writing prefs.
                if (result.has("can_resend")) {
                    val can_resend = result.optLong("can_resend", -1)
                    if (can_resend < 0) {
                        canResendSMS = false
                        currentTimerTimeout = SMS_RETRY_TIMEOUT_SECONDS
                    } else {
                        canResendSMS = true
                        currentTimerTimeout = can_resend
                    }
                    prefs.setCanResendSMS(canResendSMS)
                } else {
                    canResendSMS = false
                    currentTimerTimeout = SMS_RETRY_TIMEOUT_SECONDS
                }

                // Success moves to code entry and records SMS as the allowed method for this
                // phone.
                if ("ok" == c) {
                    setState(PhoneConfirmState.ENTER_SMS_CODE)
                    prefs.setPhoneAllowedConfirmTypes(phone, "sms")
                } else {
                    if (handleError(status, result)) return@requestSMStoConfirmPhone
                    // Non-ok replies still go to code entry while resends remain; either way
                    // "call" becomes the allowed method and resend is turned off in prefs,
                    // overriding the value stored above.
                    if (canResendSMS) {
                        setState(PhoneConfirmState.ENTER_SMS_CODE)
                    } else {
                        JijiApp.app().eventsManager.log(Event.SmsConfirmationPhoneNumberNoAttemptsLeft)
                        setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL)
                    }

                    prefs.setPhoneAllowedConfirmTypes(phone, "call")
                    prefs.setCanResendSMS(false)

                    if (!result.isNull("message") && !this.isFinishing) {
                        view.showInstantMessage(JSON.optString(result, "message"))
                    }
                }
            }
        }
    }

    /**
     * Stops silently if the required-value validator fails; the view field shows the validation
     * result.
     */
    private fun sendSMSCode() {
        if (!smsCode!!.validateValue()) return

        val request = JSONObject()
        // MapSnapshotStream writes the field's value into request under its "code" key.
        val s = MapSnapshotStream(JSON.wrap(request))
        s.write(this.smsCode as BaseFormField<*>)

        view.setLoadingState(true)
        JijiApp.app().eventsManager.log(Event.VerifyPhoneNumberConfirmationCodeClick)
        JijiApp.app().api.verifySMSCodeToConfirmPhone(phoneDigits, request
        ) { result, status ->
            if (!this.isFinishing) view.setLoadingState(false)
            if (handleError(status, result)) return@verifySMSCodeToConfirmPhone


            // check if we can continue to resend sms
            if (!result.isNull("can_resend")) {
                canResendSMS = result.optBoolean("can_resend")
                prefs.setCanResendSMS(canResendSMS)
            }
            if ("ok" == JSON.optString(result, "status")) {
                // sms code valid
                JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberBySmsSuccess)

                setState(PhoneConfirmState.CONFIRM_SUCCESS)

                if (!result.isNull("message")) {
                    view.showSuccessMessage(JSON.optString(result, "message"))
                }
            } else {
                // sms code was not valid

                var errorMessage = JSON.optString(result, "message")
                // A missing rest_of_attempts counts as one attempt left, so the user stays on code
                // entry.
                val attemptsLeft = result.optInt("rest_of_attempts", 1)


                // When attempts remain, the "or retry" variant of the state is kept if the user
                // was already offered a retry.
                if (attemptsLeft > 0) {
                    // some attempts left for sms code
                    when (viewState) {
                        PhoneConfirmState.ENTER_SMS_CODE -> setState(PhoneConfirmState.INVALID_SMS_CODE_AGAIN)
                        PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY -> setState(PhoneConfirmState.INVALID_SMS_CODE_AGAIN_OR_RETRY)
                        else -> setState(PhoneConfirmState.INVALID_SMS_CODE_AGAIN)
                    }
                    if (errorMessage == null) errorMessage = appContext.getString(R.string.sms_code_invalid)
                    view.showError(errorMessage)
                } else {
                    // all attempts were used - suggest user to get sms code again
                    if (errorMessage != null) { // as there were no attempts error should be displayed in instant message.
                        view.showInstantMessage(errorMessage)
                    }

                    // With no attempts left, the next step depends on whether another SMS may be
                    // sent.
                    if (canResendSMS) {
                        setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_SMS)
                    } else {
                        JijiApp.app().eventsManager.log(Event.SmsConfirmationPhoneNumberNoAttemptsLeft)
                        setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL)
                    }
                }
            }
        }
    }

    /**
     * An "ok" reply starts a 300 s countdown in CALLING and polls at once; a limit reply moves to
     * CALL_LIMIT_REACHED; anything else only shows the server message.
     */
    private fun requestPhoneCall() {
        view.setLoadingState(true)
        JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberByCallClick)
        JijiApp.app().api.requestCallToConfirmPhone(
            phoneDigits
        ) { result, status ->
            if (!this.isFinishing) view.setLoadingState(false)
            if (handleError(status, result)) {
                return@requestCallToConfirmPhone
            }


            if ("ok" == JSON.optString(result, "status")) {
                this.currentTimerTimeout = CALL_RETRY_TIMEOUT_SECONDS
                setState(PhoneConfirmState.CALLING)
                checkCallStatus()
            } else if (result.optBoolean("limit_reached", false)) {
                JijiApp.app().eventsManager.log(Event.CallConfirmationPhoneNumberNoAttemptsLeft)
                setState(PhoneConfirmState.CALL_LIMIT_REACHED)
            } else if (!result.isNull("message")) {
                view.showInstantMessage(JSON.optString(result, "message"))
            }
        }
    }

    /**
     * Returns true when the view is finishing, so callers drop the result. S_OK and S_NOT_FOUND
     * return false and go to normal parsing; any other status is passed to the view, whose answer
     * tells the caller whether to stop.
     */
    private fun handleError(status: Status, result: JSONObject?): Boolean {
        if (this.isFinishing) return true

        return if (status != Status.S_OK && status != Status.S_NOT_FOUND) {
            view.handleError(status, result)
        } else false
    }

    /**
     * Polling continues only while the state is CALLING, since each delayed poll checks this again
     * on entry; an action other than the three handled ones schedules no further poll.
     */
    private fun checkCallStatus() {
        if (viewState != PhoneConfirmState.CALLING) return


        JijiApp.app().api.checkCallStatusToConfirmPhone(
            phoneDigits
        ) { result, status ->
            if (!handleError(status, result) && result != null) {
                val action = JSON.optString(result, "action")
                if ("ok" == JSON.optString(result, "status") && CallStatus.FINISHED == action) {
                    JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberByCallSuccess)
                    setState(PhoneConfirmState.CONFIRM_SUCCESS)
                } else if (result.optBoolean("limit_reached", false)) {
                    JijiApp.app().eventsManager.log(Event.CallConfirmationPhoneNumberNoAttemptsLeft)
                    setState(PhoneConfirmState.CALL_LIMIT_REACHED)

                    if (!result.isNull("message")) {
                        view.showInstantMessage(JSON.optString(result, "message"))
                    }
                } else if (CallStatus.IN_PROGRESS == action) {
                    // Re-polls once a second while the server reports the call as still in
                    // progress.
                    handler.postDelayed({ this.checkCallStatus() }, 1000L)
                } else if (CallStatus.FAILED == action) {
                    JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberByCallFailed)

                    if (!result.isNull("message")) {
                        view.showInstantMessage(JSON.optString(result, "message"))
                    }

                    setState(PhoneConfirmState.CALL_FAILED_RETRY)
                }
            }
        }
    }

    private val isFinishing: Boolean
        get() = view.isFinishing()

    private fun stopTimer() {
        if (callingTimer != null) {
            callingTimer!!.cancel()
            callingTimer = null
        }
    }

    /**
     * A non-daemon Timer fires every 1000 ms after a 1000 ms delay on its own thread; the elapsed
     * value is posted to the handler so state and view change on the handler's thread.
     */
    private fun startTimer() {
        stopTimer()
        callingStartTime = System.nanoTime()
        callingTimer = Timer(false)
        callingTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // Once the view is finishing the timer cancels itself, so no thread keeps running
                // after the screen closes.
                if (this@ConfirmPhoneNumberPresenter.isFinishing) {
                    if (callingTimer != null) callingTimer!!.cancel()
                    return
                }

                // Integer division truncates, e.g. 61.9e9 ns gives 61 seconds.
                val spentTimeSeconds = (System.nanoTime() - callingStartTime) / 1000000000
                handler.post { this@ConfirmPhoneNumberPresenter.updateTimerTime(spentTimeSeconds) }
            }
        }, 1000, 1000)
    }

    /**
     * Before the timeout it shows the remaining time as mm:ss: with a 180 s timeout and 45 s
     * passed, 135 s remain, giving 15 seconds and 2 minutes, shown as "02:15". At or after the
     * timeout, code entry becomes code entry with retry and a call becomes a failed call, both of
     * which stop the timer.
     */
    private fun updateTimerTime(timePast: Long) {
        if (timePast >= currentTimerTimeout) {
            when (viewState) {
                PhoneConfirmState.ENTER_SMS_CODE, PhoneConfirmState.INVALID_SMS_CODE_AGAIN -> setState(
                    PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY
                )

                PhoneConfirmState.CALLING -> setState(PhoneConfirmState.CALL_FAILED_RETRY)

                else -> {}
            }
        } else { // show current time to major screen
            val leftSeconds = currentTimerTimeout - timePast
            val seconds = leftSeconds % 60
            val minutes = (leftSeconds - seconds) / 60
            val s =
                ((if (minutes < 10) "0" else "") + minutes + ':' + (if (seconds < 10) "0" else "") + seconds)
            view.showTimer(viewState, s)
        }
    }

    /**
     * A reply with no "status" counts as ok and shows the standard sent message; any other status
     * shows the "result" string, and a missing key throws and is only printed.
     */
    fun sendManagersHelpRequest(phone: String) {
        view.setLoadingState(true)
        JijiApp.app().api.requestHelp(phone) { result, status ->
            if (!this.isFinishing) view.setLoadingState(false)
            if (handleError(status, result)) return@requestHelp

            try {
                val message = if (JSON.optString(result, "status", "ok").equals(
                        "ok", ignoreCase = true
                    )
                ) appContext.getString(R.string.manager_request_sent)
                else result.getString("result")
                view.showInstantMessage(message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Bundle key used by saveTempState and setInitialData.
     */
    private object Param {
        const val PHONE_CONFIRMATION_STATE: String = "phone_confirmation_state"
    }

    /**
     * Values of the "action" field returned by the call-status check.
     */
    private object CallStatus {
        const val IN_PROGRESS: String = "in_progress"
        const val FINISHED: String = "finished"
        const val FAILED: String = "failed"
    }

    companion object {
        /**
         * 180 seconds for SMS code entry and 300 seconds for a call.
         */
        private val SMS_RETRY_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(3)
        private val CALL_RETRY_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(5)
    }
}
