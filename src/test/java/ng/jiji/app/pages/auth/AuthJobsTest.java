package ng.jiji.app.pages.auth;

import org.junit.Test;

import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 15: getting into my account. */
public class AuthJobsTest extends AppJobTest {

    /** The sign-in page sends a seeded user's email and password; the app then holds their profile and goes on to home. */
    @Test
    public void signInPageSignsTheUserIn() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        assertEquals(1001, ProfileManager.instance.getUserId());
    }
}
