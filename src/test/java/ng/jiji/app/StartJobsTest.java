package ng.jiji.app;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start as Android makes it, and moving around the main window (tabs, back, a lost session). */
public class StartJobsTest extends AppJobTest {

    /** Launcher, language and buyer choice on the splash, then home filled from the server (its country's name). */
    @Test
    public void launcherOpensHomeWithTheServersData() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        launch.putExtra("host", server.baseUrl()).putExtra("http", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(1500);
        Fragment languages = splash.getSupportFragmentManager().findFragmentByTag("change_language_dialog");
        assertTrue("the first start asks for one of the server's languages", languages != null && languages.getView() != null);
        languages.getView().findViewById(R.id.change_language_ll_background).performClick();
        idle(500);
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

    /** Signed in, each tab opens its page, back returns to the page before, and the home tab goes home. */
    @Test
    public void tabsOpenTheirPagesAndBackGoesToThePreviousOne() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        int[][] tabs = {{R.id.tab_saved, R.layout.fragment_saved}, {R.id.tab_msg, R.layout.fragment_user_chats},
                {R.id.tab_user, R.layout.fragment_profile_home_v2}, {R.id.tab_postad, R.layout.fragment_post_ad}};
        for (int[] tab : tabs) {
            activity.findViewById(tab[0]).performClick();
            assertTrue(activity.getResources().getResourceEntryName(tab[1]), waitFor(() -> shows(tab[1])));
        }
        activity.onBackPressed();
        assertTrue("back to the profile page", waitFor(() -> shows(R.layout.fragment_profile_home_v2)));
        activity.onBackPressed();
        assertTrue("back to the chats", waitFor(() -> shows(R.layout.fragment_user_chats)));
        activity.findViewById(R.id.tab_home).performClick();
        assertTrue(waitFor(() -> shows(R.layout.fragment_home)));
    }

    /** Back to a page whose data must load again (a restored page): when that load fails, the page stays in the history. */
    @Test
    public void backToAPageWhoseLoadFailsKeepsItInTheHistory() {
        startMain();
        PageRequest report = RequestBuilder.makeAbuseTypes(1, 0, 0, 1);
        activity.getRouter().addToStack(report);
        open(RequestBuilder.makeViewHistory());
        assertTrue(waitFor(() -> shows(R.layout.fragment_recently_viewed)));
        server.stop();
        activity.onBackPressed();
        idle(1500);
        assertNotNull(activity.getRouter().findPage(request -> request == report));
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

    /** The router's top page is the given one and its fragment is the one on screen. */
    private boolean shows(int layout) {
        return activity.getRouter().currentRequest().layout_2 == layout && activity.getCurrentFragment() != null
                && activity.getCurrentFragment().request == activity.getRouter().currentRequest()
                && activity.getCurrentFragment().isResumed();
    }
}
