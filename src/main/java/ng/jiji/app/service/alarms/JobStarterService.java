/*
 * Runs background work for scheduled jobs by mapping each job's tag to a job type and running the
 * matching task on the current thread. Most types start a single task. The similar-ads type first
 * parses advert ids from the job extras, and the hourly type builds a task list from the user's
 * profile and each task's own schedule check. Unknown tags, missing input or an empty task list
 * return RESULT_FAIL_NORETRY, so the dispatcher does not retry them. Otherwise the result is
 * RESULT_SUCCESS, even if a task threw.
 */
package ng.jiji.app.service.alarms;

import android.content.Context;
import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.SimpleJobService;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.model.Profile;
import ng.jiji.app.service.jobs.AgentsRegularUploadJob;
import ng.jiji.app.service.jobs.BackendNotificationPlanningJob;
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob;
import ng.jiji.app.service.jobs.PlannedNotificationJob;
import ng.jiji.app.service.jobs.RecommendationsNotificationJob;
import ng.jiji.app.service.jobs.RecyclingAndSyncingJob;
import ng.jiji.app.service.jobs.RenewNotificationJob;
import ng.jiji.app.service.jobs.SearchNotificationJob;
import ng.jiji.app.service.jobs.SimilarAdsNotificationJob;
import ng.jiji.utils.collections.Arrays;

public class JobStarterService extends SimpleJobService {

    @Override
    public int onRunJob(JobParameters job) {

        // 0 - agents upload, 1 - search, 2 - recommendations, 3 - similar ads, 4 - finish posting, 5 - hourly
        int jobType = -1;
        // Unknown tags keep jobType at -1 and fall through to the default branch below.
        switch (job.getTag()) {
            case "ng.jiji.app.AgentsRegularUploadJob":
                jobType = 0;
                break;
            case "ng.jiji.app.SEARCH_NOTIFICATION_ALARM":
                jobType = 1;
                break;
            case "ng.jiji.app.RECOMMENDATIONS_ALARM":
                jobType = 2;
                break;
            case "ng.jiji.app.SIMILARS_ALARM":
                jobType = 3;
                break;
            case "ng.jiji.app.FINISH_POSTING_AD_ALARM":
                jobType = 4;
                break;
            case "ng.jiji.app.HOURLY_JOBS":
                jobType = 5;
                break;
        }

        switch (jobType) {
            case 0:
                startTask(new AgentsRegularUploadJob(getApplicationContext()));
                break;
            case 1:
                startTask(new SearchNotificationJob(getApplicationContext()));
                break;
            case 2:
                startTask(new RecommendationsNotificationJob(getApplicationContext()));
                break;
            case 3:
                Bundle extras = job.getExtras();
                if (extras != null) {
                    // Expects comma-separated ids; for example "12,40" splits into "12" and "40"
                    // before parsing. If parsing throws or yields no ids, the job fails without
                    // retry.
                    String ids = extras.getString("advert_ids");
                    if (ids != null) {
                        try {
                            int[] AdIds = Arrays.parseInts(ids.split(","));
                            if (AdIds != null && AdIds.length > 0) {
                                startTask(new SimilarAdsNotificationJob(getApplicationContext(), AdIds));
                            } else return JobService.RESULT_FAIL_NORETRY;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return JobService.RESULT_FAIL_NORETRY;
                        }
                    } else return JobService.RESULT_FAIL_NORETRY;
                } else return JobService.RESULT_FAIL_NORETRY;
                break;
            case 4:
                startTask(new FinishPostAdNotificationJob(getApplicationContext()));
                break;
            case 5:
                Context c = getApplicationContext();

                // Hourly work needs a stored uid; without one, nothing runs.
                String uid = JijiApp.app().getCookieStore().getUid();
                if (uid == null || uid.isEmpty())
                    return JobService.RESULT_FAIL_NORETRY;
                List<Runnable> jobsToStart = new ArrayList<>();
                Profile profile = JijiApp.app().getProfileManager().getProfile();
                // Agents get only the upload job, and profiles whose isSudoSu is true get no
                // hourly jobs. Everyone else, including when no profile is loaded, gets each job
                // whose shouldExecuteNow check passes.
                if (profile != null && Boolean.TRUE.equals(profile.isAgent())) {
                    jobsToStart.add(new AgentsRegularUploadJob(c));
                } else if (profile == null || !Boolean.TRUE.equals(profile.isSudoSu())) {
                    if (BackendNotificationPlanningJob.shouldExecuteNow(c)) {
                        jobsToStart.add(new BackendNotificationPlanningJob(c));
                    }
                    if (RenewNotificationJob.shouldExecuteNow(c)) {
                        jobsToStart.add(new RenewNotificationJob(c));
                    }
                    if (RecyclingAndSyncingJob.shouldExecuteNow(c)) {
                        jobsToStart.add(new RecyclingAndSyncingJob(c));
                    }
                }
                // An empty list, for example for a sudo-su profile or when every check fails,
                // reports failure rather than success.
                if (jobsToStart.isEmpty()) return JobService.RESULT_FAIL_NORETRY;
                startTasks(jobsToStart);
                break;
            default:
                if (job.getTag().startsWith("ng.jiji.app.SCHEDULED_NOTIFICATION")) {
                    Bundle pushExtras = job.getExtras();
                    if (pushExtras != null) {
                        // Bundle.getInt returns 0 for a missing key, so a push_type that is absent
                        // or not positive ends in failure.
                        int type = pushExtras.getInt("push_type");
                        if (type > 0) {
                            startTask(new PlannedNotificationJob(getApplicationContext(), type));
                            return JobService.RESULT_SUCCESS;
                        }
                    }
                }
                return JobService.RESULT_FAIL_NORETRY;
        }

        return JobService.RESULT_SUCCESS;
    }

    /**
     * Runs the task synchronously, so onRunJob returns only after it ends; an exception is logged
     * and does not change the result.
     */
    private void startTask(Runnable job) {
        try {
            job.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the tasks in list order; if one throws, it is logged and the rest still run.
     */
    private void startTasks(List<Runnable> jobs) {
        for (Runnable job : jobs) {
            try {
                job.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
