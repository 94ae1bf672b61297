/*
 * Delays a push notification through the job scheduler. scheduleDelayedNotification packs the
 * push's key/value pairs into the job's Data. When the job runs, run() shows the resulting map
 * through FcmListenerService.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import androidx.work.Data;

import java.util.LinkedHashMap;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.fcm.FcmListenerService;
import ng.jiji.app.service.alarms.UniversalWorker;

/**
 * Shows a push notification later than it came: the push's data is kept with the scheduled job
 * and shown when the job runs.
 */
public class DelayedNotificationJob extends BaseJob {

    public static final String JOB_NAME = "ng.jiji.app.DELAYED_NOTIFICATION";

    private final Map<String, String> pushData;

    public DelayedNotificationJob(Context appContext, Map<String, String> pushData) {
        super(appContext);
        // The map is copied, so removing the job-name key leaves the caller's map untouched.
        this.pushData = new LinkedHashMap<>(pushData);
        // The worker passes the job's name along with the push data.
        this.pushData.remove(UniversalWorker.PARAM_JOB_NAME);
    }

    @Override
    public void run() {
        // An empty map, for example one that held only the job name, shows nothing.
        if (!pushData.isEmpty()) {
            FcmListenerService.showNotificationForExtras(appContext, pushData);
        }
    }

    /**
     * Shows the push in delayMs; while one push waits, a later one is not scheduled.
     */
    public static void scheduleDelayedNotification(long delayMs, Map<String, String> pushData) {
        Data.Builder data = new Data.Builder();
        // Every pair becomes a string entry, since the push data is all strings.
        for (Map.Entry<String, String> e : pushData.entrySet()) {
            data.putString(e.getKey(), e.getValue());
        }
        // A window of 0 asks for the job at the computed time with no slack.
        JijiApp.app().getScheduler().scheduleJob(
                JOB_NAME,
                data.build(),
                System.currentTimeMillis() + delayMs,
                0);
    }
}
