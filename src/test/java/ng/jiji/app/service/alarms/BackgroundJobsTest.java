package ng.jiji.app.service.alarms;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import ng.jiji.app.R;
import ng.jiji.app.testing.AppJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 43: the worker JobsManager schedules runs the named job; the recycling job uploads the
 * events logged meanwhile (WorkManager's test helpers are not to be had, so the worker is run
 * directly).
 */
public class BackgroundJobsTest extends AppJobTest {

    private static ListenableWorker.Result run(String jobName) {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putString(UniversalWorker.PARAM_JOB_NAME, jobName).build(),
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0,
                Executors.newSingleThreadExecutor(), null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        return new UniversalWorker(ng.jiji.app.JijiApp.app(), params).doWork();
    }

    @Test
    public void recyclingJobUploadsTheLoggedEvents() {
        startMain();
        // a guest's tap on the home tab is logged as a tag event
        activity.findViewById(R.id.tab_home).performClick();
        idle(500);
        assertEquals(ListenableWorker.Result.success(), run("ng.jiji.app.RECYCLING_JOB"));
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
}
