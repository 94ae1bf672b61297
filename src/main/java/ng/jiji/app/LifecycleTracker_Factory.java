/*
 * Builds LifecycleTracker objects for the dependency graph by resolving the events manager and the
 * session manager from their providers.
 */
package ng.jiji.app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.sessions.ISessionManager;

public final class LifecycleTracker_Factory implements Factory<LifecycleTracker> {
  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  public LifecycleTracker_Factory(Provider<IEventsManager> eventsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider) {
    this.eventsManagerProvider = eventsManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public LifecycleTracker get() {
    // Each get() asks both providers again and constructs a new tracker. The @Singleton scope is
    // not applied in this method, so sharing one instance depends on caching outside this factory.
    return new LifecycleTracker(eventsManagerProvider.get(), sessionManagerProvider.get());
  }

  public static LifecycleTracker_Factory create(Provider<IEventsManager> eventsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider) {
    return new LifecycleTracker_Factory(eventsManagerProvider, sessionManagerProvider);
  }

  /**
   * Builds a tracker from dependencies already resolved, bypassing the stored providers.
   */
  public static LifecycleTracker newLifecycleTracker(IEventsManager eventsLogger,
      ISessionManager sessionManager) {
    return new LifecycleTracker(eventsLogger, sessionManager);
  }
}
