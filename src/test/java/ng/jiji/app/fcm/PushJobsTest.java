/*
 * Drives push handling on Robolectric. The main activity is started, FcmListenerService gets a new
 * token and a data message, and the notification it posts is read from the shadow
 * NotificationManager. Its content intent is replayed into the activity through newIntent, which
 * must move the router to the page the link names. The token must reach the server's save_token
 * log. A second test builds a saved-search notification directly from a search's JSON and checks
 * that its intent opens that search's listing.
 */
package ng.jiji.app.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push is shown as a notification whose tap opens the page of its link; the token reaches the server. */
public class PushJobsTest extends AppJobTest {

    @Test
    public void pushNotificationOpensItsLinkAndTheTokenIsSaved() {
        ActivityController<JijiActivity> main = Robolectric.buildActivity(JijiActivity.class).setup();
        activity = main.get();
        idle(1000);
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onNewToken("push-token-1");
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example")
                .addData("title", "Know your price").addData("text", "Free valuation of your car")
                .addData("link", "jiji://content/price-valuation?categoryId=30").build());

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Know your price", shadowOf(shown.get(0)).getContentTitle().toString());
        // The saved intent is the one a tap would fire. Passing it to newIntent delivers it to the
        // running activity, so the router handles the link as it would after a real tap.
        main.newIntent(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        idle(500);
        assertEquals(R.layout.fragment_free_evaluation, activity.getRouter().currentRequest().layout_2);
        // The save_token call may reach the server after onNewToken returns, so the log is polled.
        // Every read locks the logs map, both here and in the check of its content below.
        assertTrue(waitFor(() -> {
            synchronized (server.state().logs) {
                return !server.state().logs.getOrDefault("save_token", List.of()).isEmpty();
            }
        }));
        synchronized (server.state().logs) {
            assertEquals("push-token-1", server.state().logs.get("save_token").get(0).get("token").getAsString());
        }
    }

    @Test
    public void savedSearchNotificationOpensTheSearch() {
        ActivityController<JijiActivity> main = Robolectric.buildActivity(JijiActivity.class).setup();
        activity = main.get();
        // The new intent is sent only once the start page's fragment carries the router's current
        // request, so it is not handled while the start page is still loading.
        assertTrue(waitFor(() -> activity.getCurrentFragment() != null
                && activity.getCurrentFragment().request == activity.getRouter().currentRequest()));
        SearchRequest search = new SearchRequest();
        search.setText("sofa");
        NotificationCompat.Builder builder = NotificationChannels.createNotificationBuilder(activity, NotificationChannels.Channel.DEFAULT);
        // The search travels only as the JSON string from SearchRequestConverter. The listing
        // opened by the content intent is rebuilt from it, and the result text checked below comes
        // from the server's answer to that search.
        NotificationUtils.createSearchResultsNotificationCustom(activity, builder, new ArrayList<>(), 1,
                new SearchRequestConverter().toJSON(search).toString());
        main.newIntent(shadowOf(builder.build().contentIntent).getSavedIntent());
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_adverts));
        assertTrue(waitForText("Three seat sofa"));
    }
}
