/*
 * Checks that an event passed to JijiApp.trackEvent shows up in the server's tag-events log once
 * the events manager completes. It relies on AppJobTest's server and polling helpers.
 */
package ng.jiji.app.analytics;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.testing.AppJobTest;

import static org.junit.Assert.assertTrue;

/** An event the app tracks (JijiApp.trackEvent) reaches the tag events log when the pending events are sent. */
public class AnalyticsJobsTest extends AppJobTest {

    private boolean logged(String log, String key, String value) {
        // The logs map is read under its own lock, matching writers that also lock it. A log that
        // does not exist yet reads as empty.
        synchronized (server.state().logs) {
            List<JsonObject> items = server.state().logs.getOrDefault(log, Collections.emptyList());
            // Returns true when any entry of the named log has the key with exactly this string
            // value.
            return items.stream().anyMatch(i -> i.has(key) && value.equals(i.get(key).getAsString()));
        }
    }

    @Test
    public void trackedEventReachesTheTagEventsLog() {
        startMain();
        // as a refused request is reported
        JijiApp.trackEvent(activity, "android_Server_error", "http-403", "https://example.test/x");
        // idle lets the tracking call's work run before the pending events are sent.
        idle(500);
        // what the app does as it goes to the background (LifecycleTracker): the pending events are sent
        JijiApp.app().getEventsManager().complete();
        assertTrue(waitFor(() -> logged("tag-events", "event", "android_Server_error")
                && logged("tag-events", "param_1", "http-403")));
    }
}
