/*
 * Seeds the server so that the user's phone is unconfirmed, then signs in and opens the profile
 * home, expecting the user's name and a phone-confirmation alert. Closing the alert must be
 * recorded on the server as alert 2 closed for that account.
 */
package ng.jiji.app.pages.profile.profile;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import stubserver.State;

import static org.junit.Assert.assertTrue;

/** The profile dashboard of a signed-in user. */
public class ProfileJobsTest extends AppJobTest {

    /** The profile page shows the user's name and the server's alert; a closed alert stays closed on the server. */
    @Test
    public void profileShowsTheNameAndWhatNeedsAttention() {
        State state = server.state();
        State.User ada = state.user(1001);
        // The flag is changed under the state's lock because the server reads the same state
        // object.
        synchronized (state) {
            ada.phoneConfirmed = false;
        }
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeProfileHome());
        assertTrue(waitForText("Ada Lee"));
        assertTrue(waitForText("Confirm your phone number"));

        activity.findViewById(R.id.alert_close).performClick();
        assertTrue(waitFor(() -> state.accounts.of(ada).closedAlerts.contains(2)));
    }
}
