/*
 * Opens a category listing through the app, then checks what it shows and what happens when a
 * guest tries to save it.
 */
package ng.jiji.app.ui.adverts;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ad listing of a category. */
public class AdvertsJobsTest extends AppJobTest {

    /** The Cars listing shows the server's car ad and not ads of other categories; saving it needs an account. */
    @Test
    public void categoryListingShowsItsAds() {
        startMain();
        // A listing request for category 30, the category that holds the sedan.
        open(RequestBuilder.makeAdvertList(30, -1));
        assertTrue("the car ad is listed", waitForText("Sedan 2015, one owner"));
        assertFalse(screenText().contains("Three seat sofa"));
        // a guest saving the search is refused by the server (401) and asked to sign in
        activity.findViewById(R.id.flFavorite).performClick();
        // The sign-in screen shows up as the fragment tagged auth.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("auth") != null));
    }
}
