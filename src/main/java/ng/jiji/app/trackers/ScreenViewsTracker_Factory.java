/*
 * Builds ScreenViewsTracker objects for Dagger's dependency graph: the factory keeps two providers
 * and, on each get(), asks both for a current value and passes them to the constructor through the
 * static helper.
 */
package ng.jiji.app.trackers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.sessions.ISessionManager;

public final class ScreenViewsTracker_Factory implements Factory<ScreenViewsTracker> {
  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  public ScreenViewsTracker_Factory(Provider<IEventsLogger> eventsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider) {
    this.eventsManagerProvider = eventsManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ScreenViewsTracker get() {
    // Providers are read here, not in the constructor, so dependencies are resolved only when a
    // tracker is requested; arguments go in logger-then-session order, which matches the
    // constructor.
    return newScreenViewsTracker(eventsManagerProvider.get(), sessionManagerProvider.get());
  }

  public static ScreenViewsTracker_Factory create(Provider<IEventsLogger> eventsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider) {
    return new ScreenViewsTracker_Factory(eventsManagerProvider, sessionManagerProvider);
  }

  public static ScreenViewsTracker newScreenViewsTracker(IEventsLogger eventsManager,
      ISessionManager sessionManager) {
    return new ScreenViewsTracker(eventsManager, sessionManager);
  }
}
