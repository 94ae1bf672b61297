/*
 * Contract of the background job scheduler. Callers pass a job's JOB_NAME, its parameters as
 * WorkManager Data, and the start as an absolute wall-clock time in milliseconds, which the jobs
 * compute from System.currentTimeMillis().
 */
package ng.jiji.app.service.alarms;

import androidx.work.Data;

import ng.jiji.app.model.Profile;

/**
 * Plans the app's background jobs (notifications, syncing).
 */
public interface IJobsScheduler {

    /**
     * Runs the named job (see UniversalWorker) with its parameters at about jobStartTime (ms),
     * within executionWindowMs.
     */
    void scheduleJob(String jobName, Data jobParams, long jobStartTime, long executionWindowMs);

    /**
     * The periodic jobs that run while the app is in the background.
     */
    void scheduleBackgroundJobs();

    void cancelBackgroundJobs();

    /**
     * The jobs that need the signed-in user (e.g. checking new messages); profile is null when
     * signed out.
     */
    void scheduleProfileDependantJobs(Profile profile);
}
