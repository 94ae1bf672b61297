/*
 * Runs every job that JobsManager enqueues. doWork reads the job name from the input data, builds
 * the matching Runnable jobs and runs them synchronously on the worker thread. Exact names are
 * matched in the when, and names with the SCHEDULED_NOTIFICATION prefix are checked after it. Job
 * exceptions are caught and logged as non-fatal events, so a job that throws still returns
 * success. Failure comes only from a missing or unknown name or from unusable input.
 */
package ng.jiji.app.service.alarms

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.service.jobs.AgentsRegularUploadJob
import ng.jiji.app.service.jobs.BackendNotificationPlanningJob
import ng.jiji.app.service.jobs.DelayedNotificationJob
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob
import ng.jiji.app.service.jobs.PlannedNotificationJob
import ng.jiji.app.service.jobs.RecommendationsNotificationJob
import ng.jiji.app.service.jobs.RecyclingAndSyncingJob
import ng.jiji.app.service.jobs.RenewNotificationJob
import ng.jiji.app.service.jobs.SearchNotificationJob
import ng.jiji.app.service.jobs.SimilarAdsNotificationJob
import ng.jiji.utils.collections.Arrays

class UniversalWorker(appContext: Context, val params: WorkerParameters) : Worker(appContext, params) {

    override fun doWork(): Result {
        // Without a job name there is nothing to dispatch, so the work fails at once.
        val jobName = inputData.getString(PARAM_JOB_NAME) ?: return Result.failure()
        when (jobName) {
            "ng.jiji.app.RECOMMENDATIONS_ALARM" -> {
                startTask(RecommendationsNotificationJob(applicationContext))
                return Result.success()
            }
            "ng.jiji.app.RECYCLING_JOB" -> {
                val profile = ProfileManager.getInstance().profile
                // The recycling job always goes first. Its second argument is true for agents or
                // isSudoSu profiles and false when the profile is null.
                val tasks = ArrayList<Runnable>().apply {
                    // background service task, running in current thread
                    this += RecyclingAndSyncingJob(
                        applicationContext,
                        (profile?.isAgent == true || profile?.isSudoSu == true),
                        true
                    )
                    // A null profile, an agent or an isSudoSu profile gets recycling only. Other
                    // users may also get notification planning and renewal, each only when its
                    // shouldExecuteNow allows it.
                    if (profile == null || profile.isAgent == true || profile.isSudoSu == true) {
                        // do nothing
                    } else {
                        if (BackendNotificationPlanningJob.shouldExecuteNow(applicationContext)) {
                            this += BackendNotificationPlanningJob(applicationContext)
                        }
                        if (RenewNotificationJob.shouldExecuteNow(applicationContext)) {
                            this += RenewNotificationJob(applicationContext)
                        }
                    }
                }
                startTasks(tasks)
                return Result.success()
            }
            "ng.jiji.app.DELAYED_NOTIFICATION" -> {
                // Every input entry, including job_name itself, is passed on as its toString()
                // value, so an Int 5 becomes "5".
                val inputParams = LinkedHashMap<String, String>().apply {
                    inputData.keyValueMap.forEach { entry ->
                        put(entry.key, entry.value.toString())
                    }
                }
                startTask(DelayedNotificationJob(applicationContext, inputParams))
                return Result.success()
            }
            "ng.jiji.app.SEARCH_NOTIFICATION_ALARM" -> {
                startTask(SearchNotificationJob(applicationContext))
                return Result.success()
            }
            "ng.jiji.app.FINISH_POSTING_AD_ALARM" -> {
                startTask(FinishPostAdNotificationJob(applicationContext))
                return Result.success()
            }
            "ng.jiji.app.SIMILARS_ALARM" -> {
                // Получаем id объявлений из входных данных.
                val advertIdsRaw = inputData.getString("advert_ids")
                try {
                    val advertIds = if (advertIdsRaw != null) {
                        // "12,34" yields [12, 34]. An absent string or an empty result leads to
                        // failure, and any exception thrown while parsing is printed and also ends
                        // in failure.
                        Arrays.parseInts(advertIdsRaw.split(",").toTypedArray())
                    } else null

                    if (advertIds != null && advertIds.isNotEmpty()) {
                        startTask(SimilarAdsNotificationJob(applicationContext, advertIds))
                        return Result.success()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Result.failure()
            }
            JobsManager.HOURLY_JOB_NAME -> {
                val tasks = ArrayList<Runnable>()
                if (ProfileManager.getInstance().isAgent) {
                    val uid = JijiApp.app().cookieStore.getUid()
                    // An agent without a uid ends with success and runs no tasks.
                    if (uid == null || uid.isEmpty()) {
                        return Result.success()
                    }
                    // For agents the upload runs before recycling. In both branches here,
                    // recycling gets false as its third argument, unlike the true passed by the
                    // recycling job.
                    tasks += AgentsRegularUploadJob(applicationContext)
                    // background service task, running in current thread
                    tasks += RecyclingAndSyncingJob(
                        applicationContext,
                        true,
                        false
                    )
                } else {
                    // background service task, running in current thread
                    tasks += RecyclingAndSyncingJob(
                        applicationContext,
                        false,
                        false
                    )
                    if (BackendNotificationPlanningJob.shouldExecuteNow(applicationContext)) {
                        tasks += BackendNotificationPlanningJob(applicationContext)
                    }
                    if (RenewNotificationJob.shouldExecuteNow(applicationContext)) {
                        tasks += RenewNotificationJob(applicationContext)
                    }
                }
                startTasks(tasks)
                return Result.success()
            }
        }
        // Any name starting with this prefix is handled here, so several uniquely named scheduled
        // notifications share this path.
        if (jobName.startsWith("ng.jiji.app.SCHEDULED_NOTIFICATION")) {
            val pushType = inputData.getInt("push_type", 0)
            // push_type defaults to 0, so a missing or non-positive value falls through to
            // failure.
            if (pushType > 0) {
                startTask(PlannedNotificationJob(applicationContext, pushType))
                return Result.success()
            }
        }
        return Result.failure()
    }

    /**
     * Runs the task on the worker thread and logs any exception as a non-fatal event instead of
     * failing the work.
     */
    private fun startTask(task: Runnable) {
        try {
            task.run()
        } catch (e: Exception) {
            JijiApp.app().eventsManager.log(Event.NonFatal(e))
        }
    }

    private fun startTasks(tasks: List<Runnable>) {
        // Each task has its own try, so one that throws does not stop the tasks after it.
        for (task in tasks) {
            try {
                task.run()
            } catch (e: Exception) {
                JijiApp.app().eventsManager.log(Event.NonFatal(e))
            }
        }
    }

    companion object {
        /**
         * Input-data key shared with JobsManager, which writes the job name under it.
         */
        const val PARAM_JOB_NAME = "job_name"
    }
}
