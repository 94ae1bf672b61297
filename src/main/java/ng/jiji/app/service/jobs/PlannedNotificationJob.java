/*
 * Shows a locally scheduled push notification. run() asks BackendNotificationPlanningJob for a
 * notification of the stored push type and hands its fields to FcmListenerService as push extras.
 * scheduleNotification() registers one repeating job per hour value.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import androidx.work.Data;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.fcm.FcmListenerService;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class PlannedNotificationJob extends BaseJob {

    public static final String JOB_NAME = "ng.jiji.app.SCHEDULED_NOTIFICATION";

    private int pushType;

    public PlannedNotificationJob(Context appContext, int pushType) {
        super(appContext);

        this.pushType = pushType;
    }

    @Override
    public void run() {
        JSONObject push = BackendNotificationPlanningJob.getNotificationOfTypeOncePerDay(appContext, pushType);

        // A null result means there is nothing to show for this type on this run.
        if (push == null) {
            return;
        }

        Map<String, String> payload = JSON.jsonToMap(push);
        FcmListenerService.showNotificationForExtras(appContext, payload);
    }

    static void scheduleNotification(int hour, long runAt) {

        // The hour is stored under the push-type key and also suffixes the job name, so each hour
        // gets its own job; for example, hour 9 gives "ng.jiji.app.SCHEDULED_NOTIFICATION9".
        Data data = new Data.Builder()
                .putInt(Extras.PUSH_TYPE, hour)
                .build();

        // After its first run at runAt, the job repeats every 60 minutes.
        long repeatInterval = TimeUnit.MINUTES.toMillis(60);

        JijiApp.app().getScheduler().scheduleJob(JOB_NAME + hour, data, runAt, repeatInterval);
    }

    public final static class Extras {
        public static final String PUSH_TYPE = "push_type";
    }
}
