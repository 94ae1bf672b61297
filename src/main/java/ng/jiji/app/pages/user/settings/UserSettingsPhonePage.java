/*
 * Runs a screen that changes the account's phone number as a small state machine driven by
 * setState. The main button moves INITIAL to ENTER_PHONE to PHONE_CHANGE_REQUEST, which validates
 * the number and sends it. The server's reply goes through parseConfirmationInfo, which picks the
 * next state: email confirmation, blocked, failed, confirmed, or OBSERVING_CALLING_STATE. While
 * observing, a one-second Timer shows elapsed call time and the Handler polls the change status
 * every five seconds until the reply settles into another state. Any actual state change cancels
 * the Timer, and callbacks check isFinishing so no work runs after the page closes.
 */
package ng.jiji.app.pages.user.settings;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.URL;
import ng.jiji.app.model.Profile;
import ng.jiji.app.common.entities.profile.ProfileStatus;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.labels.HtmlTextView;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.inputs.PhoneInputView;

import org.json.JSONObject;

public class UserSettingsPhonePage extends BasePage implements TextUtils.ILinkClickListener {

    /**
     * Delay between phone-change status polls while observing: 1000 * 5 = 5000 ms.
     */
    private static final int OBSERVER_TIMEOUT_MS = 1000 * 5;

    private TextView phoneText;
    private View changePhoneBlock;
    private PhoneInputView newPhoneInputView;
    private HtmlTextView resultMessageLabel;
    private Button button;
    /**
     * Wraps the new-number input view; it validates the entry and writes it into request JSON
     * under the attribute created as "new_phone".
     */
    private final InputStringField<PhoneInputView> newPhoneField = new InputStringField<>(
            AttributeFactory.createPhoneAttribute("new_phone",
                    "New phone number (digits only)",
                    "New phone number (digits only)"));

    /**
     * Null until the first setState, so the setState(INITIAL) call in onViewCreated counts as a
     * change.
     */
    private State state;
    /**
     * Runs the delayed status polls and receives the label updates that the Timer thread posts.
     */
    private final Handler handler = new Handler();

    private Profile profile;

    public UserSettingsPhonePage() {
        this.layout_2 = R.layout.fragment_user_settings_phone;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        final Set<Integer> result = Sets.newHashSet();
        result.add(R.id.title);
        result.add(R.id.back);
        return result;
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    protected CharSequence getTitle() {
        return "Mobile phone settings";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.button = view.findViewById(R.id.main_action);
        this.button.setOnClickListener(this);

        this.changePhoneBlock = view.findViewById(R.id.change_phone_block);
        this.phoneText = view.findViewById(R.id.phone_number);
        this.newPhoneInputView = view.findViewById(R.id.new_phone);
        this.newPhoneField.attachView(newPhoneInputView);
        this.resultMessageLabel = view.findViewById(R.id.result_state_text);

        // The profile is read once here; later code relies on this snapshot, not on fresh reads.
        profile = JijiApp.app().getProfileManager().getProfile();
        fillProfile();

        setState(State.INITIAL);
    }

    public void fillProfile() {
        // A null profile or an empty phone both fall back to the "Unspecified" text.
        String phone_number = profile != null ? profile.getPhone() : null;
        if (phone_number == null || phone_number.isEmpty()) {
            phone_number = "Unspecified";
        }
        phoneText.setText(getString(R.string.your_phone, phone_number));
    }

    /**
     * Only a real transition cancels the call timer; re-entering the same state keeps it running.
     * OBSERVING_CALLING_STATE relies on this, because each poll re-enters it to schedule the next
     * poll.
     */
    public void setState(State newState) {
        boolean stateChange = newState != state;
        state = newState;
        if (stateChange) {
            // Stop the observer if state is changed
            stopCallingStateObserverIfAny();
        }
        switch (state) {
            case INITIAL:
                button.setText("Edit");
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
                changePhoneBlock.setVisibility(View.GONE);
                resultMessageLabel.setVisibility(View.GONE);
                break;
            case ENTER_PHONE:
                button.setText("Continue");
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
                changePhoneBlock.setVisibility(View.VISIBLE);
                newPhoneInputView.setEnabled(true);
                resultMessageLabel.setVisibility(View.GONE);
                break;
            case PHONE_CHANGE_REQUEST:
                button.setText("Continue");
                button.setEnabled(false);
                button.setVisibility(View.VISIBLE);
                changePhoneBlock.setVisibility(View.VISIBLE);
                newPhoneInputView.setEnabled(false);
                resultMessageLabel.setVisibility(View.GONE);
                // Sending starts from inside the state change; requestPhoneChange may call
                // setState(ENTER_PHONE) again, which re-enables the input.
                requestPhoneChange();
                break;
            case CONFIRM_BY_EMAIL:
                button.setVisibility(View.GONE);
                changePhoneBlock.setVisibility(View.VISIBLE);
                newPhoneInputView.setEnabled(false);
                resultMessageLabel.setVisibility(View.VISIBLE);
                resultMessageLabel.setText(getString(R.string.we_could_not_call_you, profile.getEmail("Your email")));
                break;
            case OBSERVING_CALLING_STATE:
                // Layout and the Timer are set up only on entry; a repeated call from a poll skips
                // this block, so elapsed time keeps counting from the first entry.
                if (stateChange) {
                    button.setVisibility(View.GONE);
                    changePhoneBlock.setVisibility(View.VISIBLE);
                    newPhoneInputView.setEnabled(false);
                    resultMessageLabel.setVisibility(View.VISIBLE);
                    resultMessageLabel.setText(getString(R.string.we_are_calling_you, ""));
                    startCallingStateObserver();
                }
                // Runs on every entry, including repeats, so each failed or pending poll schedules
                // the next one 5000 ms later.
                handler.postDelayed(this::getPhoneChangeStatus, OBSERVER_TIMEOUT_MS);
                break;
            case PHONE_CHANGE_BLOCKED:
                button.setVisibility(View.GONE);
                changePhoneBlock.setVisibility(View.VISIBLE);
                newPhoneInputView.setEnabled(false);
                resultMessageLabel.setVisibility(View.VISIBLE);
                resultMessageLabel.setText(String.format(
                        getString(R.string.phone_change_denied), URL.GET_SUPPORT_EMAIL()));
                break;
            case PHONE_CHANGE_FAILED:
                resultMessageLabel.setVisibility(View.VISIBLE);
                // The failure text holds links; clicking one reaches onLinkClicked, where a
                // "/support" path asks support to make the change.
                resultMessageLabel.setLinksListener(this);
                resultMessageLabel.setTextWithLinks(getString(R.string.phone_change_failed));
                button.setText("Retry");
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
                newPhoneInputView.setEnabled(false);
                break;
            case PHONE_CHANGE_REQUEST_SUPPORT:
                button.setVisibility(View.GONE);
                changePhoneBlock.setVisibility(View.VISIBLE);
                newPhoneInputView.setEnabled(false);
                resultMessageLabel.setVisibility(View.VISIBLE);
                resultMessageLabel.setText(R.string.phone_change_support_requested);
                break;
            case PHONE_CHANGE_CONFIRMED:
                changePhoneBlock.setVisibility(View.GONE);
                newPhoneInputView.setEnabled(false);
                // Shows the number kept in the input field, rather than the formatted "your phone"
                // string, as the current phone.
                JSONObject res = new JSONObject();
                newPhoneField.writeAttrValue(JSON.wrap(res));
                String newPhoneStr = newPhoneField.userReadableValue();
                phoneText.setText(newPhoneStr);
                resultMessageLabel.setVisibility(View.VISIBLE);
                resultMessageLabel.setText(R.string.phone_number_updated);
        }
    }

    /**
     * Fetches the change status; a server error or empty reply goes back to observing, which
     * schedules another poll. isFinishing is checked before the request and again in the callback
     * because the page may close while the request is in flight.
     */
    private void getPhoneChangeStatus() {
        if (isFinishing()) {
            return;
        }

        Api.getPhoneChangeStatus((json, status) -> {
            if (isFinishing()) {
                return;
            }

            if (status == Status.S_ERROR || json == null) {
                setState(State.OBSERVING_CALLING_STATE);
            } else {
                parseConfirmationInfo(json);
            }
        });
    }

    /**
     * Sends the entered number as a support request behind a progress dialog. Only S_OK moves to
     * PHONE_CHANGE_REQUEST_SUPPORT; any other unhandled status leaves the screen in its failed
     * state.
     */
    private void requestSupportPhoneChange() {
        try {
            JSONObject req = new JSONObject();
            newPhoneField.writeAttrValue(JSON.wrap(req));
            callbacks.progressShow(R.string.sending_request);
            Api.requestPhoneChangeBySupport(req, (json, status) -> {
                try {
                    callbacks.progressHide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (handleError(status, json)) {
                    return;
                }

                if (status == Status.S_OK) {
                    setState(State.PHONE_CHANGE_REQUEST_SUPPORT);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Timer callingTimer;

    /**
     * Cancels and clears the Timer; safe to call when none is running, so setState can call it on
     * every transition.
     */
    private void stopCallingStateObserverIfAny() {
        if (callingTimer != null) {
            callingTimer.cancel();
            callingTimer = null;
        }
    }

    /**
     * Records the start time and ticks every second after a one-second delay. The Timer thread
     * never touches views: it posts getCallingState to the Handler with a 1 ms delay. If the page
     * is finishing, the task cancels its own Timer.
     */
    private void startCallingStateObserver() {
        callingStartTime = System.nanoTime();
        // Passing false makes this a non-daemon Timer thread, so it must be cancelled to stop.
        callingTimer = new Timer(false);
        callingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isFinishing()) {
                    try {
                        callingTimer.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }

                handler.postDelayed(UserSettingsPhonePage.this::getCallingState, 1);
            }
        }, 1000, 1000);
    }

    /**
     * nanoTime base set when observing starts; getCallingState measures elapsed time from it.
     */
    private long callingStartTime;
    private void getCallingState() {
        // Whole seconds elapsed, formatted as mm:ss. Example: 125 s gives 125 % 60 = 5 seconds and
        // (125 - 5) / 60 = 2 minutes, shown as "02:05".
        long timerSeconds = (System.nanoTime() - callingStartTime) / 1000000000;
        long secondsLeft = timerSeconds % 60;
        long minutesLeft = (timerSeconds - secondsLeft) / 60;
        resultMessageLabel.setText(getString(R.string.we_are_calling_you,
                (minutesLeft < 10 ? "0" : "") + minutesLeft + ":" +
                        (secondsLeft < 10 ? "0" : "") + secondsLeft));
    }

    /**
     * Maps a reply to a state. A missing confirmation_type counts as "phone", and a missing status
     * counts as "pending", which keeps polling.
     */
    private void parseConfirmationInfo(JSONObject json) {
        String confirmationType = JSON.optString(json, "confirmation_type", "phone");

        switch (confirmationType) {
            case "email": // confirm via email
                setState(State.CONFIRM_BY_EMAIL);
                break;

            default: // "phone" or anything else: confirm via call
                String status = JSON.optString(json, "status", "pending");
                switch (status) {
                    case "blocked": // phone change is blocked
                        setState(State.PHONE_CHANGE_BLOCKED);
                        break;

                    case "failed": // call failed
                        setState(State.PHONE_CHANGE_FAILED);
                        break;

                    case "confirmed": // new phone number was set
                        callbacks.progressShow(R.string.loading);
                        // Reloads the session so the profile reflects the new number. The screen
                        // moves to CONFIRMED whether or not the reload worked.
                        JijiApp.app().getProfileManager().checkSession(callbacks, (result, status1) -> {
                            if (!isFinishing()) {
                                try {
                                    callbacks.progressHide();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            if (status1 == Status.S_OK && result != null
                                    && "ok".equals(JSON.optString(result, "status"))) {
                                // all good
                            } else {
                                handleError(status1, result);

                                // user is updated, but fetching new user data wasn't successful.
                                // let's change locally saved info
                                profile.setPhone(newPhoneField.userReadableValue());
                                JijiApp.app().getProfileManager()
                                        .setNewPhone(newPhoneField.userReadableValue());
                                JijiApp.app().getProfileManager()
                                        .setUserStatus(ProfileStatus.UNKNOWN.getKey());
                            }

                            if (!isFinishing()) {
                                // anyway, phone number was updated locally, let's show it
                                setState(State.PHONE_CHANGE_CONFIRMED);
                            }
                        });
                        break;

                    default: // "pending" or anything else: need further check
                        setState(State.OBSERVING_CALLING_STATE);
                        break;
                }
                break;
        }
    }

    /**
     * Invalid input returns to ENTER_PHONE without a request. A handled error or a null reply does
     * the same.
     */
    private void requestPhoneChange() {
        if (!newPhoneField.validateValue()) {
            setState(State.ENTER_PHONE);
            return;
        }

        JSONObject req = new JSONObject();
        newPhoneField.writeAttrValue(JSON.wrap(req));
        Api.requestPhoneChange(req, (json, status) -> {
            if (handleError(status, json) || json == null) {
                setState(State.ENTER_PHONE);
                return;
            }

            // A missing status counts as "ok", and the reply is parsed. Only an explicit "error"
            // shows error_message, or "Unknown error" when that key is absent.
            if (JSON.optString(json, "status", "ok").equals("error")) {
                setState(State.ENTER_PHONE);
                resultMessageLabel.setVisibility(View.VISIBLE);
                resultMessageLabel.setText(JSON.optString(json, "error_message", "Unknown error"));
            } else {
                parseConfirmationInfo(json);
            }
        });
    }

    @Override
    public void onClick(View v) {
        callbacks.hideSoftKeyboard();
        if (v.getId() == R.id.main_action) {
            buttonPressed();
        } else {
            super.onClick(v);
        }
    }

    /**
     * The button acts only in these three states; elsewhere it is hidden, or disabled while the
     * request is in flight.
     */
    private void buttonPressed() {
        switch (state) {
            case INITIAL:
                setState(State.ENTER_PHONE);
                break;
            case ENTER_PHONE:
                setState(State.PHONE_CHANGE_REQUEST);
                break;
            case PHONE_CHANGE_FAILED:
                setState(State.ENTER_PHONE);
                break;
        }
    }

    @Override
    public void onLinkClicked(String link) {
        try {
            Uri uri = Uri.parse(link);
            // A link with no path makes the switch on null throw; the catch absorbs it. Paths
            // other than "/support" are ignored.
            switch (uri.getPath()) {
                case "/support":
                    requestSupportPhoneChange();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return "PhoneSettings";
    }

    /**
     * Screen stages; setState holds the view layout for each one, and buttonPressed and
     * parseConfirmationInfo hold the transitions.
     */
    private enum State {
        INITIAL,
        ENTER_PHONE,
        PHONE_CHANGE_REQUEST, // sends the new phone number
        CONFIRM_BY_EMAIL,
        PHONE_CHANGE_CONFIRMED,
        PHONE_CHANGE_BLOCKED,
        PHONE_CHANGE_FAILED,
        PHONE_CHANGE_REQUEST_SUPPORT,
        OBSERVING_CALLING_STATE
    }
}
