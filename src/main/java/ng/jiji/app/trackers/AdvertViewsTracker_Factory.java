/*
 * Builds AdvertViewsTracker instances for dependency injection, from providers of the events
 * logger and the session manager. Every get() call asks both providers again and constructs a new
 * tracker. Keeping the single instance that the class's @Singleton asks for is therefore left to
 * whoever holds this factory.
 */
package ng.jiji.app.trackers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.sessions.ISessionManager;

public final class AdvertViewsTracker_Factory implements Factory<AdvertViewsTracker> {
  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  public AdvertViewsTracker_Factory(Provider<IEventsLogger> eventsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider) {
    this.eventsManagerProvider = eventsManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public AdvertViewsTracker get() {
    return newAdvertViewsTracker(eventsManagerProvider.get(), sessionManagerProvider.get());
  }

  public static AdvertViewsTracker_Factory create(
      Provider<IEventsLogger> eventsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider) {
    return new AdvertViewsTracker_Factory(eventsManagerProvider, sessionManagerProvider);
  }

  /**
   * Direct construction path; the argument order must match the tracker's constructor.
   */
  public static AdvertViewsTracker newAdvertViewsTracker(IEventsLogger eventsLogger,
      ISessionManager sessionManager) {
    return new AdvertViewsTracker(eventsLogger, sessionManager);
  }
}
