// Stand-in for firebase-jobdispatcher's SimpleJobService (com.firebase:firebase-jobdispatcher, not served): runs
// onRunJob on a worker thread for each job the framework JobScheduler starts, then reports to the scheduler
// whether to run the job again (RESULT_FAIL_RETRY), as the dispatcher did.
package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.os.PersistableBundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A job service whose jobs run synchronously in {@link #onRunJob} on a thread of their own. */
public abstract class SimpleJobService extends JobService {
  /** The key of the job's tag in the framework job's extras (the framework has no tags; else the job id is the tag). */
  private static final String EXTRA_TAG = "tag";

  private final Map<android.app.job.JobParameters, Thread> running = new ConcurrentHashMap<>();

  /** Runs the job on a worker thread; returns one of the RESULT_* codes. */
  public abstract int onRunJob(JobParameters job);

  @Override
  public boolean onStartJob(final android.app.job.JobParameters params) {
    PersistableBundle persisted = params.getExtras();
    final Bundle extras = persisted != null ? new Bundle(persisted) : null;
    // The dispatcher always supplied the tag a job was scheduled with; here a job scheduled
    // without a tag extra gets its numeric job id as tag.
    final String tag = extras != null && extras.getString(EXTRA_TAG) != null
        ? extras.getString(EXTRA_TAG) : String.valueOf(params.getJobId());
    final JobParameters job = new JobParameters() {
      @Override
      public String getTag() {
        return tag;
      }

      @Override
      public Bundle getExtras() {
        return extras;
      }
    };
    Thread worker = new Thread(() -> {
      int result = onRunJob(job);
      if (running.remove(params) != null) {
        jobFinished(params, result == RESULT_FAIL_RETRY);
      }
    }, "SimpleJobService:" + tag);
    running.put(params, worker);
    worker.start();
    return true;
  }

  /** The scheduler stopped the job: its result is dropped, and it runs again later. */
  @Override
  public boolean onStopJob(android.app.job.JobParameters params) {
    Thread worker = running.remove(params);
    if (worker != null) worker.interrupt();
    return true;
  }
}
