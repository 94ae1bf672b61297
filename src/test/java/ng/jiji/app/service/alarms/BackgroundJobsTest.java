/*
 * Runs background work the way the scheduler would, but without a scheduler: run builds
 * WorkerParameters that carry only the job name and calls UniversalWorker.doWork on the test
 * thread. One test logs a guest's tab tap, runs the recycling job, waits for the tag event to
 * reach the server, and then checks that an unknown job name fails. The other seeds two chat
 * messages, delivers a messages push to the FCM service, starts the service that push launched,
 * and waits for one notification per chat.
 */
package ng.jiji.app.service.alarms;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import ng.jiji.app.R;
import ng.jiji.app.fcm.FcmListenerService;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The worker JobsManager schedules runs the named job; the recycling job uploads the
 * events logged meanwhile (WorkManager's test helpers are not to be had, so the worker is run
 * directly).
 */
public class BackgroundJobsTest extends AppJobTest {

    private static ListenableWorker.Result run(String jobName) {
        // Only the job name is set in the input data; the tags are empty and both counters are
        // zero.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putString(UniversalWorker.PARAM_JOB_NAME, jobName).build(),
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0,
                Executors.newSingleThreadExecutor(), null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        // doWork is called directly, so the result is the worker's own answer and no retry or
        // rescheduling takes place.
        return new UniversalWorker(ng.jiji.app.JijiApp.app(), params).doWork();
    }

    @Test
    public void recyclingJobUploadsTheLoggedEvents() {
        startMain();
        // a guest's tap on the home tab is logged as a tag event
        activity.findViewById(R.id.tab_home).performClick();
        idle(500);
        assertEquals(ListenableWorker.Result.success(), run("ng.jiji.app.RECYCLING_JOB"));
        // The server's logs map is read under its own lock. Events are grouped by log name, and a
        // missing "tag-events" list counts as empty until the upload arrives.
        assertTrue(waitFor(() -> {
            synchronized (server.state().logs) {
                List<JsonObject> tags = server.state().logs.getOrDefault("tag-events", Collections.emptyList());
                return tags.stream().anyMatch(t -> "tab_bar_action".equals(t.get("event").getAsString())
                        && "home".equals(t.get("param_1").getAsString()));
            }
        }));
        // a job of no known name fails
        assertEquals(ListenableWorker.Result.failure(), run("ng.jiji.app.NO_SUCH_JOB"));
    }

    @Test
    public void messagesPushNotifiesEveryChatWithANewMessage() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        server.state().chats.send(5001, 1002, 1001, "Is the sedan still for sale?", List.of(), null, null);
        server.state().chats.send(5001, 1003, 1001, "Can I see the sedan today?", List.of(), null, null);
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm.example").addData("action", "messages").build());
        // the push starts the app's service, which runs the new-messages job
        Intent started;
        // Recorded service starts are taken in order, skipping any other start until the one with
        // the messages action. If none is left, the queue yields null and the loop fails on the
        // null intent.
        do started = shadowOf(activity.getApplication()).getNextStartedService();
        while (!"messages".equals(started.getAction()));
        // The recorded intent is handed to a new service instance, and startCommand runs its start
        // command with flags 0 and start id 1.
        Robolectric.buildService(JijiService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // both chats are notified, the older one too (listed after the newer)
        assertTrue(waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2));
    }
}
