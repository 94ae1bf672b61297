/*
 * UI tests for the phone-number pages. Each test starts the main screen, signs in as Ada, opens
 * one page and polls until the expected view or text appears. The status test edits the phone's
 * status in the server's state, then leaves the list and comes back so it shows again. The SMS
 * test hands SmsReceiver a retrieved-SMS intent directly, then checks the last broadcast it sent
 * and the confirm page's code field.
 */
package ng.jiji.app.ui.settings.phone_numbers;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.junit.Test;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.receivers.SmsReceiver;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My phone numbers. */
public class PhoneJobsTest extends AppJobTest {

    /** The phone numbers page lists Ada'\''s phone from the server. */
    @Test
    public void phonesListTheUsersPhone() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(PhoneNumbersFragment.Companion.makePageRequest(false));
        // Everything but digits and newlines is removed, so spacing or a leading "+" in the shown
        // number does not matter. The message is the screen text as it was before the wait began.
        assertTrue(screenText(), waitFor(() -> screenText().replaceAll("[^0-9\\n]", "").contains("10000000001")));
    }

    /** A phone on moderation shows the reviewing icon; once declined, the declined icon. */
    @Test
    public void phoneOnModerationThenDeclinedShowsItsStatusIcon() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        State state = server.state();
        // Sets the status of Ada's first phone directly in the server's state, before the page is
        // opened.
        state.accounts.of(state.user(1001)).phones.get(0).status = "moderation";
        open(PhoneNumbersFragment.Companion.makePageRequest(false));
        assertTrue(waitFor(() -> statusIcon() == R.drawable.ic_reviewing));

        state.accounts.of(state.user(1001)).phones.get(0).status = "declined";
        // Opening another page and going back shows the phone list again, so the list reads the
        // declined status.
        open(RequestBuilder.makeSettingsList());
        activity.getRouter().goBack();
        assertTrue(waitFor(() -> statusIcon() == R.drawable.ic_declined));
    }

    /** The drawable the shown phone row's status icon was made from, or 0. */
    private int statusIcon() {
        ImageView icon = activity.findViewById(R.id.ivStatus);
        // Gives the resource id the drawable was created from, or 0 when no status icon or no
        // drawable is shown.
        return icon == null || icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** A retrieved verification SMS fills the confirm page's code field; the code goes to the app itself only. */
    @Test
    public void retrievedSmsCodeFillsTheConfirmPage() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(PhoneConfirmFragment.Companion.makePageRequest("+10000000001"));
        // The intent carries a success status and the message text, as SmsRetriever delivers them.
        new SmsReceiver().onReceive(activity.getApplicationContext(), new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 4321"));
        idle(200);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast is addressed to the app's own package, so the code is not sent to
        // other apps.
        assertEquals(activity.getPackageName(), sent.get(sent.size() - 1).getPackage());
        // The four digits in the message end up in the code field.
        assertEquals("4321", ((EditText) activity.findViewById(R.id.etCode)).getText().toString());
    }
}
