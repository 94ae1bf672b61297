/*
 * Dagger factory that builds EventTracker from six providers. get() asks each provider for a value
 * on every call, except EventsLogger, whose provider is wrapped so the logger is created only when
 * the tracker first asks for it. create builds the factory that the component graph holds, and
 * newEventTracker constructs a tracker directly from values already resolved.
 */
package ng.jiji.app.analytics.events;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.uploaders.IUserDefaultsProvider;
import ng.jiji.app.api.Api;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.sessions.ISessionManager;

public final class EventTracker_Factory implements Factory<EventTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  private final Provider<IDeviceIDProvider> deviceProvider;

  private final Provider<EventsLogger> eventsLoggerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<IUserDefaultsProvider> userDefaultsProvider;

  public EventTracker_Factory(Provider<Context> contextProvider,
      Provider<ISessionManager> sessionManagerProvider,
      Provider<IDeviceIDProvider> deviceProvider, Provider<EventsLogger> eventsLoggerProvider,
      Provider<Api> apiProvider, Provider<IUserDefaultsProvider> userDefaultsProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.deviceProvider = deviceProvider;
    this.eventsLoggerProvider = eventsLoggerProvider;
    this.apiProvider = apiProvider;
    this.userDefaultsProvider = userDefaultsProvider;
  }

  @Override
  public EventTracker get() {
    // DoubleCheck.lazy memoizes the first get() of the wrapped provider, so one tracker reuses a
    // single EventsLogger instance. Each call to this method still builds a new EventTracker,
    // unless the graph scopes the binding.
    return new EventTracker(contextProvider.get(), sessionManagerProvider.get(), deviceProvider.get(), DoubleCheck.lazy(eventsLoggerProvider), apiProvider.get(), userDefaultsProvider.get());
  }

  public static EventTracker_Factory create(Provider<Context> contextProvider,
      Provider<ISessionManager> sessionManagerProvider,
      Provider<IDeviceIDProvider> deviceProvider, Provider<EventsLogger> eventsLoggerProvider,
      Provider<Api> apiProvider, Provider<IUserDefaultsProvider> userDefaultsProvider) {
    // Stores the providers only; no dependency is resolved until get() is called.
    return new EventTracker_Factory(contextProvider, sessionManagerProvider, deviceProvider, eventsLoggerProvider, apiProvider, userDefaultsProvider);
  }

  public static EventTracker newEventTracker(Context context, ISessionManager sessionManager,
      IDeviceIDProvider deviceProvider, Lazy<EventsLogger> eventsLogger, Api api,
      IUserDefaultsProvider userDefaultsProvider) {
    // Takes a Lazy instead of a Provider for the logger, so the caller decides when it is created.
    return new EventTracker(context, sessionManager, deviceProvider, eventsLogger, api, userDefaultsProvider);
  }
}
