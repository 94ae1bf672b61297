// Stand-in for firebase-jobdispatcher's JobParameters (com.firebase:firebase-jobdispatcher, not served): the tag
// and extras of a job that the framework JobScheduler runs (see SimpleJobService).
package com.firebase.jobdispatcher;

import android.os.Bundle;

/** What a job was scheduled with. */
public interface JobParameters {
  /** The job's tag, which tells the service what to do. */
  String getTag();

  /** The extras the job was scheduled with, or null. */
  Bundle getExtras();
}
