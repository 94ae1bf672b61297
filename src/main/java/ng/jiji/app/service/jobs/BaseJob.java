/*
 * Common base of the background jobs; it gives each job the application context.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

/**
 * A background job run on a worker (the service's executor or the work manager's worker).
 */
public abstract class BaseJob implements Runnable {

    protected final Context appContext;

    protected BaseJob(Context appContext) {
        // The application context outlives any activity. The passed context is kept only when it
        // has no application context.
        this.appContext = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }
}
