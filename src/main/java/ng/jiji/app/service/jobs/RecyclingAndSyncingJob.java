package ng.jiji.app.service.jobs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.PushPrefs;
import ng.jiji.app.config.RemoteNotificationPrefs;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.images.FileCache;

/**
 * This job is responsible for
 * - uploading events and impressions (when flushEvents is set)
 * - once a day: deletion of old images from cache and of old notifications
 */
public class RecyclingAndSyncingJob extends BaseJob {

    public static final String JOB_NAME = "ng.jiji.app.RECYCLING_JOB";
    private static final String PREF_LAST_DAILY_TASKS_DATE = "last_daily_tasks_date";

    /**
     * Agent jobs keep cached images 7 days longer.
     */
    private final boolean isAgentJob;
    private final boolean flushEvents;

    public RecyclingAndSyncingJob(Context appContext,
                                  boolean isAgentJob,
                                  boolean flushEvents) {
        super(appContext);

        this.isAgentJob = isAgentJob;
        this.flushEvents = flushEvents;
    }

    /**
     * Form used by the job-dispatcher starter: a plain user's job, with no event flush.
     */
    public RecyclingAndSyncingJob(Context appContext) {
        this(appContext, false, false);
    }

    /**
     * True while the daily tasks have not run yet today (reads the date only; run() stores it).
     */
    public static boolean shouldExecuteNow(Context context) {
        String lastCallDate = PushPrefs.schedule(context).getString(PREF_LAST_DAILY_TASKS_DATE, "");
        return !DateUtils.yyyymmdd().equals(lastCallDate);
    }

    @Override
    public void run() {

        if (flushEvents) {
            JijiApp.app().getEventsManager().uploadAllPendingData();
            JijiApp.app().getImpressionsStorage().sendImpressions(appContext, true);
        }

        if(shouldBeExecutedToday(appContext)) {
            try { // delete images which were not used for 2 days (9 days for agent jobs)
                // Cutoff is now minus 2 days, or minus 9 days for agent jobs.
                long olderThan = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2);
                if (isAgentJob) {
                    olderThan -= TimeUnit.DAYS.toMillis(7);
                }
                long freedSpaceInBytes = FileCache.deleteOld(appContext, olderThan);
                // Only cleanups freeing more than 1,000,000 bytes are reported, logged in KiB, for
                // example 2,048,000 bytes as "2000Kb".
                if (freedSpaceInBytes > 1000000L) { // report only large cleanups
                    FirebaseCrashlytics.getInstance().recordException(
                            new RuntimeException("Cached files removed. Freed space: " + freedSpaceInBytes / 1024L + "Kb")
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                NotificationCenter.deleteOld();
                // Cleared after old notifications are deleted, so the remote-notification cache
                // state no longer counts as current.
                RemoteNotificationPrefs.setCacheState(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true on the first call on each calendar day and stores the date at once, so the
     * daily tasks run once a day even if they then fail.
     */
    private boolean shouldBeExecutedToday(Context context) {
        SharedPreferences prefs = PushPrefs.schedule(context);
        String today = DateUtils.yyyymmdd();
        String lastCallDate = prefs.getString(PREF_LAST_DAILY_TASKS_DATE, "");
        if(!today.equals(lastCallDate)) {
            prefs.edit().putString(PREF_LAST_DAILY_TASKS_DATE, today).apply();
            return true;
        }
        return false;
    }

}
