package ng.jiji.app.pages.profile.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import ng.jiji.app.R;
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
        assertTrue(text, text.indexOf("Sedan 2015, one owner") < text.indexOf("43 inch smart TV"));
    }

    /** A notification group opens with its first page; a next page that fails shows the connection error under the shown items. */
    @Test
    public void groupOpensWithItsFirstPageAndAFailedNextPageShowsTheError() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        for (int i = 1; i <= 25; i++) { // more than the server's page of 20; group 70 lists type 69
            JsonObject params = new JsonObject();
            params.addProperty("title", "Feedback no. " + i + ".");
            params.addProperty("text", "Dana Smith left feedback");
            server.state().accounts.notify(server.state().user(1001), 69, params);
        }
        open(RequestBuilder.makeGroupNotifications(70));
        assertTrue(screenText(), waitForText("Feedback no. 25."));

        View list = findText(activity.getWindow().getDecorView(), "Feedback no. 25.");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        server.stop();
        ShadowChoreographer.setPaused(true); // the message stays instead of fading out
        try {
            list.scrollBy(0, 100_000);
            assertTrue(screenText(), waitForText(activity.getString(R.string.connection_error)));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        assertTrue(screenText(), screenText().contains("Feedback no. 6."));
    }
}
