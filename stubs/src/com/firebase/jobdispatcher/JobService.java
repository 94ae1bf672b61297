// Stand-in for firebase-jobdispatcher's JobService (com.firebase:firebase-jobdispatcher, not served): a service
// run by the framework JobScheduler (android.app.job.JobService); it carries the dispatcher's result codes.
package com.firebase.jobdispatcher;

/** A framework job service with the dispatcher's result codes. */
public abstract class JobService extends android.app.job.JobService {
  /** The job is done. */
  public static final int RESULT_SUCCESS = 0;
  /** The job failed and should run again later. */
  public static final int RESULT_FAIL_RETRY = 1;
  /** The job failed and should not run again. */
  public static final int RESULT_FAIL_NORETRY = 2;
}
