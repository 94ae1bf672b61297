/*
 * Starts the main activity, opens the landing page named home-essentials and waits for one of its
 * ads, printing the screen's text if that ad never shows.
 */
package ng.jiji.app.ui.landing;

import org.junit.Test;

import ng.jiji.app.testing.AppJobTest;

import static org.junit.Assert.assertTrue;

/** A landing page opened by its name. */
public class LandingJobsTest extends AppJobTest {

    /** The landing page of a category shows that category's ads from the server. */
    @Test
    public void landingShowsItsAds() {
        startMain();
        open(LandingFragment.Companion.makePageRequest("home-essentials"));
        assertTrue(screenText(), waitForText("Three seat sofa"));
    }
}
