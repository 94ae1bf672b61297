/*
 * Dagger factory for JobsManager. get() takes the app context from its provider and builds a new
 * JobsManager on every call, while the static newJobsManager builds one straight from a context.
 */
package ng.jiji.app.service.alarms;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobsManager_Factory implements Factory<JobsManager> {
  private final Provider<Context> appContextProvider;

  public JobsManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public JobsManager get() {
    return newJobsManager(appContextProvider.get());
  }

  public static JobsManager_Factory create(Provider<Context> appContextProvider) {
    return new JobsManager_Factory(appContextProvider);
  }

  public static JobsManager newJobsManager(Context appContext) {
    return new JobsManager(appContext);
  }
}
