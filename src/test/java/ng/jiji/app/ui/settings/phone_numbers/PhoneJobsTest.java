/*
 * Signs a user in against the test server, opens the phone numbers page and waits until that
 * user's phone number appears on screen.
 */
package ng.jiji.app.ui.settings.phone_numbers;

import org.junit.Test;

import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertTrue;

/** My phone numbers. */
public class PhoneJobsTest extends AppJobTest {

    /** The phone numbers page lists Ada'\''s phone from the server. */
    @Test
    public void phonesListTheUsersPhone() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(PhoneNumbersFragment.Companion.makePageRequest(false));
        // Everything except digits and line breaks is stripped, so the number matches however the
        // page spaces or punctuates it, while digits on separate lines still don't run together.
        assertTrue(screenText(), waitFor(() -> screenText().replaceAll("[^0-9\\n]", "").contains("10000000001")));
    }
}
