package ng.jiji.app;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the start as Android makes it, and moving around the main window (tabs, back, a lost session). */
public class StartJobsTest extends AppJobTest {

    /** Launcher, buyer choice on the splash, then home filled from the server (its country's name). */
    @Test
    public void launcherOpensHomeWithTheServersData() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        launch.putExtra("host", server.baseUrl()).putExtra("http", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(1500);
        splash.findViewById(R.id.bBuy).performClick();
        assertTrue("the splash opens the main window", waitFor(() ->
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JijiActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(JijiActivity.class, next).setup().get();
        assertEquals(R.layout.fragment_home, activity.getRouter().currentRequest().layout_2);
        assertTrue("home shows the server's country", waitForText("Testland"));
    }

    /** The saved tab needs an account: a guest gets the sign-in dialog and stays on home. */
    @Test
    public void savedTabAsksAGuestToSignIn() {
        startMain();
        assertEquals(R.layout.fragment_home, activity.getRouter().currentRequest().layout_2);
        activity.findViewById(R.id.tab_saved).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("auth") != null));
        assertEquals(R.layout.fragment_home, activity.getRouter().currentRequest().layout_2);
    }

    /** The server no longer knows the session (the account was closed there): its 401 brings the sign-in dialog. */
    @Test
    public void anUnauthorizedAnswerBringsTheSignInDialog() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        server.state().removeUser(1001);
        activity.findViewById(R.id.tab_user).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("auth") != null));
        assertFalse(ProfileManager.instance.hasProfile());
        assertEquals(R.layout.fragment_home, activity.getRouter().currentRequest().layout_2);
    }
}
