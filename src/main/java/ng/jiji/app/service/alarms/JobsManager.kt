/*
 * Schedules background work through WorkManager. Every request runs UniversalWorker with the job
 * name stored under PARAM_JOB_NAME, which the worker uses to pick what to run. One-time jobs are
 * unique work keyed by name with KEEP, and the hourly job is unique periodic work with REPLACE.
 * The singleton holds two pieces of state across calls: whether this process has scheduled the
 * hourly job, and when new messages were last checked, which throttles those checks.
 */
package ng.jiji.app.service.alarms

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import jiji.ng.core_di.qualifier.AppContext

import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob
import ng.jiji.app.service.jobs.JobCheckNewMessages
import ng.jiji.app.service.jobs.RecommendationsNotificationJob
import ng.jiji.app.service.jobs.SearchNotificationJob
import ng.jiji.app.service.jobs.SimilarAdsNotificationJob
import ng.jiji.utils.threads.Threads

@Singleton
class JobsManager @Inject constructor(
    @AppContext private val appContext: Context
) : IJobsScheduler {

    private val dispatcher: WorkManager = WorkManager.getInstance(appContext)
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var hourlyTasksStarted = false

    // Time of the last new messages check
    private var prevMessagesCheckTime: Long = 0

    /**
     * Turns the absolute start time into a whole-second delay: a start 90,500 ms ahead gives 90 s,
     * and a start already past gives the 1 s minimum. The same delay is also used as the linear
     * backoff step.
     */
    override fun scheduleJob(jobName: String, jobParams: Data, jobStartTime: Long, executionWindowMs: Long) {
        val nowMillis = System.currentTimeMillis()

        val delaySec = ((jobStartTime - nowMillis) / 1_000).coerceAtLeast(1L)
        val workParams = Data.Builder()
            .putAll(jobParams)
            .putString(UniversalWorker.PARAM_JOB_NAME, jobName)
            .build()

        val work = OneTimeWorkRequest.Builder(UniversalWorker::class.java)
            .setInputData(workParams)
            .setInitialDelay(delaySec, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.LINEAR, delaySec, TimeUnit.SECONDS)
            .setConstraints(Constraints.NONE)
            .build()
        // KEEP ignores this request while work with the same name is pending or running, so a
        // repeated call neither duplicates the job nor pushes it later.
        dispatcher.enqueueUniqueWork(jobName, ExistingWorkPolicy.KEEP, work)
    }

    /**
     * Schedules the recycling job in 5 minutes and, for non-agents, lets the notification jobs
     * handle the finishing user session.
     */
    override fun scheduleBackgroundJobs() {
        // Work runs off the calling thread, and any exception is sent to Crashlytics instead of
        // propagating to the caller.
        Threads.runOnNewThread {
            try {
                val timeout = TimeUnit.MINUTES.toMillis(5)
                val executionWindowMs = TimeUnit.MINUTES.toMillis(5)
                val jobParams = Data.EMPTY

                // Because scheduleJob uses KEEP, further calls within the five minutes leave the
                // first recycling run in place.
                scheduleJob("ng.jiji.app.RECYCLING_JOB", jobParams, System.currentTimeMillis() + timeout, executionWindowMs)
                if (ProfileManager.getInstance().isAgent) {
                    // do nothing
                } else {
                    SearchNotificationJob.handleUserSessionFinishing(appContext)
                    SimilarAdsNotificationJob.handleUserSessionFinishing(appContext)
                    FinishPostAdNotificationJob.handleUserSessionFinishing(appContext)
                    RecommendationsNotificationJob.handleUserSessionFinishing()
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun cancelBackgroundJobs() {
        // Cancels only the recycling job; the hourly periodic job and other named jobs stay
        // enqueued.
        dispatcher.cancelUniqueWork("ng.jiji.app.RECYCLING_JOB")
    }

    private fun scheduleRepeatingJob(jobName: String, jobParams: Data, periodSeconds: Long) {
        // The first run waits one full period, so the hourly job first fires about an hour after
        // scheduling.
        val startDelaySec = periodSeconds
        val workParams = Data.Builder()
            .putAll(jobParams)
            .putString(UniversalWorker.PARAM_JOB_NAME, jobName)
            .build()
        val work = PeriodicWorkRequest.Builder(UniversalWorker::class.java, periodSeconds, TimeUnit.SECONDS)
            .setInputData(workParams)
            .setInitialDelay(startDelaySec, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.LINEAR, periodSeconds, TimeUnit.SECONDS)
            .setConstraints(Constraints.NONE)
            .build()
        // REPLACE swaps out any existing periodic work with the same name, which restarts its
        // timing.
        dispatcher.enqueueUniquePeriodicWork(jobName, ExistingPeriodicWorkPolicy.REPLACE, work)
    }

    private fun startHourlyTasks() {
        if (!hourlyTasksStarted) {
            try {
                val jobInterval = TimeUnit.MINUTES.toSeconds(60)
                val jobParams = Data.EMPTY
                scheduleRepeatingJob(HOURLY_JOB_NAME, jobParams, jobInterval)
                // The flag is set only after enqueueing succeeds; after an exception it stays
                // false and the next call tries again. It lives in memory, so a new process
                // schedules again.
                hourlyTasksStarted = true
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Starts scheduled jobs and other tasks that depend on the user profile.
     *
     * @param profile - user profile
     */
    override fun scheduleProfileDependantJobs(profile: Profile?) {
        if (profile != null && Flags.isActive("app_12189")) {
            // prevMessagesCheckTime starts at 0, so the first call with a profile always checks.
            // Example: with the last check at T, a call at T+20 min is skipped, and a call at T+31
            // min runs and moves the mark to now.
            val timeSpend = System.currentTimeMillis() - prevMessagesCheckTime
            if (timeSpend > TimeUnit.MINUTES.toMillis(30)) {
                prevMessagesCheckTime = System.currentTimeMillis()
                val task = JobCheckNewMessages(appContext, null, handler)
                // The check runs on AsyncTask's process-wide serial executor, one task at a time,
                // and gets the main-looper handler.
                AsyncTask.SERIAL_EXECUTOR.execute(task)
            }
        }
        // Runs whether or not a profile was given.
        startHourlyTasks()
    }

    companion object {
        const val HOURLY_JOB_NAME = "ng.jiji.app.HOURLY_JOBS"
    }
}
