package ng.jiji.app.ui.settings.phone_numbers;

import android.widget.ImageView;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import stubserver.State;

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
        assertTrue(screenText(), waitFor(() -> screenText().replaceAll("[^0-9\\n]", "").contains("10000000001")));
    }

    /** A phone on moderation shows the reviewing icon; once declined, the declined icon. */
    @Test
    public void phoneOnModerationThenDeclinedShowsItsStatusIcon() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        State state = server.state();
        state.accounts.of(state.user(1001)).phones.get(0).status = "moderation";
        open(PhoneNumbersFragment.Companion.makePageRequest(false));
        assertTrue(waitFor(() -> statusIcon() == R.drawable.ic_reviewing));

        state.accounts.of(state.user(1001)).phones.get(0).status = "declined";
        open(RequestBuilder.makeSettingsList());
        activity.getRouter().goBack();
        assertTrue(waitFor(() -> statusIcon() == R.drawable.ic_declined));
    }

    /** The drawable the shown phone row's status icon was made from, or 0. */
    private int statusIcon() {
        ImageView icon = activity.findViewById(R.id.ivStatus);
        return icon == null || icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
