/*
 * Drives the app's main activity through AppJobTest to check sign-in and the forgot-password link.
 * The first test leaves filling and sending the form to SignIn, then reads the user id from
 * ProfileManager. The second opens the sign-in page directly, types a login, presses the link and
 * waits for the router to reach the restore page.
 */
package ng.jiji.app.pages.auth;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.views.fields.inputs.EmailInputView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Getting into my account. */
public class AuthJobsTest extends AppJobTest {

    /** The sign-in page sends a seeded user's email and password; the app then holds their profile and goes on to home. */
    @Test
    public void signInPageSignsTheUserIn() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        assertEquals(1001, ProfileManager.instance.getUserId());
    }

    /** 'Forgot password' on the sign-in page opens the restore page with the login already typed. */
    @Test
    public void forgotPasswordKeepsTheTypedLogin() {
        startMain();
        open(RequestBuilder.makeUnauthorized(RequestBuilder.makeHome(), false));
        ((EmailInputView) activity.findViewById(R.id.email)).getEditText().setText("ada@classifieds.example");
        activity.findViewById(R.id.forgotBut).performClick();
        // The wait needs both the restore layout in the router and a shown fragment that belongs
        // to that request, so the email view read next comes from the new page and not the old
        // one.
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_user_forgot_password_v2
                && activity.getCurrentFragment() != null && activity.getCurrentFragment().request == activity.getRouter().currentRequest()));
        EmailInputView login = activity.getCurrentFragment().getView().findViewById(R.id.email);
        // The login is read through a wait because the restore page fills its field after it
        // opens.
        assertTrue(waitFor(() -> "ada@classifieds.example".equals(login.getEditText().getText().toString())));
    }
}
