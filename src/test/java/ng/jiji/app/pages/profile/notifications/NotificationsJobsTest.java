/*
 * Opens the notifications page for a signed-in user and reads it back as screen text. One test
 * checks that a seeded item appears. The other compares the positions of two items in that text to
 * confirm the newer one is rendered above the older one.
 */
package ng.jiji.app.pages.profile.notifications;

import org.junit.Test;

import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertTrue;

/** Reading my notifications. */
public class NotificationsJobsTest extends AppJobTest {

    /** The notifications page shows Ada'\''s notifications from the server. */
    @Test
    public void notificationsShowTheServersItems() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeUserJijiNotifications());
        assertTrue(screenText(), waitForText("43 inch smart TV"));
    }

    /** The newest notification (yesterday's) is listed above the oldest (three days ago). */
    @Test
    public void notificationsListNewestFirst() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeUserJijiNotifications());
        assertTrue(screenText(), waitForText("Sedan 2015, one owner") && waitForText("43 inch smart TV"));
        String text = screenText();
        // screenText lists views in tree order, so a lower index means the item comes earlier on
        // the page.
        assertTrue(text, text.indexOf("Sedan 2015, one owner") < text.indexOf("43 inch smart TV"));
    }
}
