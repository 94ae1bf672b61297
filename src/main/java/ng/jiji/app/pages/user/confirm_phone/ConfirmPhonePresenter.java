/*
 * Drives the phone confirmation screen as a state machine over IConfirmPhoneView.ViewState. Each
 * button click picks an API call from the current state, and each response moves to a new state
 * through setState, which also starts or stops the countdown timer and redraws the view. The flow
 * goes from requesting an SMS code, to verifying it, to requesting a confirmation call and polling
 * its status, and last to asking managers for help. setInitialData must run before present, since
 * it builds the code field and picks the starting state and phone; viewState survives recreation
 * as an ordinal in the saved bundle.
 */
package ng.jiji.app.pages.user.confirm_phone;

import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.pages.user.confirm_phone.view.IConfirmPhoneView;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class ConfirmPhonePresenter extends BasePresenter<IConfirmPhoneView> {

    /**
     * Values the call status endpoint returns in its "action" field, matched in checkCallStatus.
     */
    private static final class CallStatus {
        static final String IN_PROGRESS = "in_progress";
        static final String FINISHED = "finished";
        static final String FAILED = "failed";
    }

    private static final class Param {
        private static final String PHONE_CONFIRMATION_STATE = "phone_confirmation_state";
    }

    /**
     * Delays before the retry button unlocks: 180 seconds after an SMS is sent, 300 seconds into a
     * call.
     */
    private static final long SMS_RETRY_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(3);
    private static final long CALL_RETRY_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(5);

    /**
     * Bound to the thread that builds the presenter; timer ticks and call polls are posted through
     * it, so view updates run on that thread.
     */
    private final Handler handler = new Handler();
    private String phone;
    /**
     * The phone with every non-digit character removed; this is what each API call sends, while
     * phone is only shown.
     */
    private String phoneDigits;

    private InputStringField smsCode;

    private IConfirmPhoneView.ViewState viewState;
    private Timer callingTimer;
    /**
     * System.nanoTime() value when the current countdown began; elapsed seconds are measured from
     * it.
     */
    private long callingStartTime;

    public ConfirmPhonePresenter(IConfirmPhoneView view) {
        super(view);
    }

    public void setInitialData(PageRequest request, Bundle tempState) {
        smsCode = new InputStringField(AttributeFactory.strField("code", "Enter SMS-code", "Enter SMS-code",
                AttrValidation.required("This field is mandatory")));

        // A saved state wins over the request, so recreation resumes the same step; the stored int
        // indexes values(), so it depends on the enum's order.
        if (tempState != null && tempState.containsKey(Param.PHONE_CONFIRMATION_STATE)) {
            viewState = IConfirmPhoneView.ViewState.values()[tempState.getInt(Param.PHONE_CONFIRMATION_STATE,
                    IConfirmPhoneView.ViewState.INITIAL.ordinal())];
        } else {
            // A positive request id marks arrival right after posting an ad, which adds the
            // ad-posted block to the first screen.
            boolean isPostAdRequest = request.getId() > 0;
            if (isPostAdRequest) {
                viewState = IConfirmPhoneView.ViewState.CONFIRM_AFTER_POST_AD;
            } else {
                viewState = IConfirmPhoneView.ViewState.INITIAL;
            }
        }

        phone = request.getUserExtra();
        // Falls back to the profile's phone when the request carries none or an empty one.
        if (phone == null || phone.isEmpty()) {
            phone = JijiApp.app().getProfileManager().getProfile().getPhone();
        }

        phoneDigits = AttrUtils.replaceNonDigits(phone);
    }

    public void saveTempState(Bundle tempState) {
        tempState.putInt(Param.PHONE_CONFIRMATION_STATE, viewState.ordinal());
    }

    public void present() {
        view.showPhone(phone);
        view.attachFields(smsCode);
        // Goes through setState rather than only showing, so a restored SMS_SENT_ENTER_CODE or
        // CALLING restarts its countdown from zero.
        setState(viewState);
    }

    private void setState(IConfirmPhoneView.ViewState state) {
        viewState = state;
        // SMS_SENT_ENTER_CODE and CALLING restart the countdown and the default branch stops it;
        // CONFIRM_SUCCESS clears the pending-confirmation flag and the navigation history instead.
        switch (state) {
            case CONFIRM_SUCCESS:
                // Failures here are only logged, so the success state is still shown.
                try {
                    JijiApp.app().getProfileManager().setPhoneNeedConfirm(null);
                    view.callbacks().getRouter().clearHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SMS_SENT_ENTER_CODE:
            case CALLING:
                startTimer();
                break;
            default:
                stopTimer();
                break;
        }
        view.showState(state);
    }

    public void actionButtonClicked() {
        // The same button does a different thing per state; in CALLING it does nothing, as the
        // result comes from polling.
        switch (viewState) {
            case INITIAL:
            case CONFIRM_AFTER_POST_AD:
                requestSMSWithCode();
                break;
            case SMS_SENT_ENTER_CODE:
            case SMS_SENT_ENTER_CODE_CAN_RETRY:
            case SMS_INVALID_CODE_CAN_RETRY:
                sendSMSCode();
                break;
            case SMS_CONFIRMATION_FAILED_REQUEST_CALL:
            case CALL_FAILED_RETRY:
                requestPhoneCall();
                break;
            case CALL_LIMIT_REACHED_REQUEST_HELP:
                requestManagersHelp();
                break;
            case CONFIRM_SUCCESS:
                view.leavePage();
                break;
            case CALLING:
                // nothing
                break;
        }
    }

    private void requestManagersHelp() {
        view.requestManagersHelp();
    }

    public void retryButtonClicked() {
        // Retry acts only in the three retryable states: after an SMS step it switches to offering
        // a call, after a failed call it requests a new call.
        switch (viewState) {
            case SMS_SENT_ENTER_CODE_CAN_RETRY:
            case SMS_INVALID_CODE_CAN_RETRY:
                setState(IConfirmPhoneView.ViewState.SMS_CONFIRMATION_FAILED_REQUEST_CALL);
                break;
            case CALL_FAILED_RETRY:
                requestPhoneCall();
                break;
            default:
                // nothing
        }
    }

    private void requestSMSWithCode() {
        view.setLoadingState(true);
        JijiApp.app().getApi().requestSMStoConfirmPhone(phoneDigits, (response, status) -> {
            // Hides the progress only while the view is alive; handleError then ends the callback
            // when the view is gone or reports an error.
            if (!isFinishing()) view.setLoadingState(false);
            if (handleError(status, response)) return;
            // Any status other than "ok" moves to offering a phone call and shows the server
            // message when one is present.
            if ("ok".equals(JSON.optString(response, "status"))) {
                setState(IConfirmPhoneView.ViewState.SMS_SENT_ENTER_CODE);
            } else {
                setState(IConfirmPhoneView.ViewState.SMS_CONFIRMATION_FAILED_REQUEST_CALL);
                if (!response.isNull("message")) {
                    view.showInstantMessage(MessageType.SHORT, JSON.optString(response, "message"));
                }
            }
        });
    }

    private void sendSMSCode() {
        // Stops without a request when the required code field fails validation.
        if (!smsCode.validateValue()) return;

        JSONObject data = new JSONObject();
        // Puts the code field's value into data, which is sent along with the phone digits.
        smsCode.writeAttrValue(JSON.wrap(data));

        view.setLoadingState(true);
        JijiApp.app().getApi().verifySMSCodeToConfirmPhone(phoneDigits, data, (response, status) -> {
            if (!isFinishing()) view.setLoadingState(false);
            if (handleError(status, response)) return;
            // "ok" confirms the phone; anything else keeps the user in the SMS flow with an
            // invalid-code error and an enabled retry button.
            if ("ok".equals(JSON.optString(response, "status"))) {
                setState(IConfirmPhoneView.ViewState.CONFIRM_SUCCESS);
                if (!response.isNull("message")) {
                    view.showSuccessMessage(JSON.optString(response, "message"));
                }
            } else {
                setState(IConfirmPhoneView.ViewState.SMS_INVALID_CODE_CAN_RETRY);
            }
        });
    }

    private void requestPhoneCall() {
        view.setLoadingState(true);
        JijiApp.app().getApi().requestCallToConfirmPhone(phoneDigits, (response, status) -> {
            if (!isFinishing()) view.setLoadingState(false);
            if (handleError(status, response)) return;
            if ("ok".equals(JSON.optString(response, "status"))) {
                // Polling starts only after the state is CALLING, since checkCallStatus returns at
                // once in any other state.
                setState(IConfirmPhoneView.ViewState.CALLING);
                checkCallStatus();
            } else {
                // A refusal with limit_reached true leads to the manager help state; other
                // refusals only show the message and keep the current state.
                if (response.optBoolean("limit_reached", false)) {
                    setState(IConfirmPhoneView.ViewState.CALL_LIMIT_REACHED_REQUEST_HELP);
                } else {
                    if (!response.isNull("message")) {
                        view.showInstantMessage(MessageType.SHORT, JSON.optString(response, "message"));
                    }
                }
            }
        });
    }

    /**
     * Polls call status once per second while CALLING; a state change, such as the countdown
     * running out, ends the chain at this check.
     */
    private void checkCallStatus() {
        if (viewState != IConfirmPhoneView.ViewState.CALLING) return;

        JijiApp.app().getApi().checkCallStatusToConfirmPhone(phoneDigits, (response, status) -> {
            if (handleError(status, response)) return;
            if (response == null) return;
            String callAction = JSON.optString(response, "action");

            // Success needs both status "ok" and action "finished"; limit_reached is checked
            // before the in_progress and failed actions, and any other action leaves the state as
            // is and schedules no further poll.
            if ("ok".equals(JSON.optString(response, "status")) && CallStatus.FINISHED.equals(callAction)) {
                setState(IConfirmPhoneView.ViewState.CONFIRM_SUCCESS);
            } else if (response.optBoolean("limit_reached", false)) {
                setState(IConfirmPhoneView.ViewState.CALL_LIMIT_REACHED_REQUEST_HELP);
                if (!response.isNull("message")) {
                    view.showInstantMessage(MessageType.SHORT, JSON.optString(response, "message"));
                }
            } else if (CallStatus.IN_PROGRESS.equals(callAction)) {
                handler.postDelayed(this::checkCallStatus, 1000);
            } else if (CallStatus.FAILED.equals(callAction)) {
                if (!response.isNull("message")) {
                    view.showInstantMessage(MessageType.SHORT, JSON.optString(response, "message"));
                }
                setState(IConfirmPhoneView.ViewState.CALL_FAILED_RETRY);
            }
        });
    }


    private boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    /**
     * Returns true when the callback should stop: there is no view, or the view reports it handled
     * an error.
     */
    private boolean handleError(Status status, JSONObject response) {
        return view == null || view.handleError(status, response);
    }

    private void stopTimer() {
        if (callingTimer != null) {
            callingTimer.cancel();
            callingTimer = null;
        }
    }

    /**
     * Cancels any earlier timer first, so at most one countdown runs and it counts from now.
     */
    private void startTimer() {
        stopTimer();
        callingStartTime = System.nanoTime();
        // Ticks start one second after scheduling and repeat every second on the timer's own
        // thread.
        callingTimer = new Timer(false);
        callingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the view is finishing, the timer cancels itself instead of posting more
                // updates.
                if (isFinishing()) {
                    try {
                        callingTimer.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Whole seconds since the start, by integer division of nanoseconds.
                long secondsPassed = ((System.nanoTime() - callingStartTime) / 1000000000);
                handler.post(() -> {
                    updateTimerTime(secondsPassed);
                });
            }
        }, 1000, 1000);
    }

    /**
     * Turns elapsed seconds into a mm:ss countdown for the current waiting state, or moves to its
     * retryable state when time is up; ticks in any other state do nothing. For an SMS with 45
     * seconds passed, 180 - 45 = 135 gives 15 seconds and 2 minutes, shown as "02:15".
     */
    private void updateTimerTime(long secondsPassed) {
        long secondsLeft;
        long minutesLeft;
        switch (viewState) {
            case SMS_SENT_ENTER_CODE:
                if (secondsPassed >= SMS_RETRY_TIMEOUT_SECONDS) {
                    setState(IConfirmPhoneView.ViewState.SMS_SENT_ENTER_CODE_CAN_RETRY);
                } else {
                    long secondsDiff = SMS_RETRY_TIMEOUT_SECONDS - secondsPassed;
                    secondsLeft = secondsDiff % 60;
                    minutesLeft = (secondsDiff - secondsLeft) / 60;
                    view.showSMSRetryTime((minutesLeft < 10 ? "0" : "") + minutesLeft + ":" + (secondsLeft < 10 ? "0" : "") + secondsLeft);
                }
                break;
            case CALLING:
                // Reaching 300 seconds while calling counts as a failed call; the state change
                // also stops the polling chain.
                if (secondsPassed >= CALL_RETRY_TIMEOUT_SECONDS) {
                    setState(IConfirmPhoneView.ViewState.CALL_FAILED_RETRY);
                } else {
                    // With 295 seconds passed, 5 remain, shown as "00:05".
                    long secondsDiff = CALL_RETRY_TIMEOUT_SECONDS - secondsPassed;
                    secondsLeft = secondsDiff % 60;
                    minutesLeft = (secondsDiff - secondsLeft) / 60;
                    view.showCallingTime((minutesLeft < 10 ? "0" : "") + minutesLeft + ":" + (secondsLeft < 10 ? "0" : "") + secondsLeft);
                }
                break;
        }

    }

    /**
     * Sends the dialog's data to the help endpoint; a missing status counts as "ok" and the
     * comparison ignores case, otherwise the "result" text is shown. Errors while reading the
     * response are only logged.
     */
    public void sendManagersHelpRequest(JSONObject data) {
        view.setLoadingState(true);
        Api.requestHelp(data, (response, status) -> {
            if (!isFinishing()) view.setLoadingState(false);
            if (handleError(status, response)) return;
            try {
                if (JSON.optString(response, "status", "ok").equalsIgnoreCase("ok")) {
                    view.showInstantMessage(MessageType.SHORT, R.string.manager_request_sent);
                } else {
                    view.showInstantMessage(MessageType.SHORT, response.getString("result"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
