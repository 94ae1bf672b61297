/*
 * Dagger factory that builds EventsLogger from eight providers: a cookie store, Facebook, Firebase
 * and Adjust loggers, categories, config, the Api and the session manager. Unlike
 * EventTracker_Factory, it resolves every dependency eagerly, so each get() call obtains all eight
 * values before constructing the logger. create wraps the providers for the component graph, and
 * newEventsLogger builds a logger from values the caller has already resolved.
 */
package ng.jiji.app.analytics.events;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.categories.providers.ICategoriesProvider;

/**
 * Each field is a provider, not a value, so the same factory can produce loggers from fresh
 * dependencies on every get(); whether those dependencies are shared depends on their own
 * bindings.
 */
public final class EventsLogger_Factory implements Factory<EventsLogger> {
  private final Provider<ICookieStore> cookieStoreProvider;

  private final Provider<AppEventsLogger> fbLoggerProvider;

  private final Provider<FirebaseAnalytics> firebaseLoggerProvider;

  private final Provider<AdjustEventsLogger> adjustLoggerProvider;

  private final Provider<ICategoriesProvider> categoriesProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  public EventsLogger_Factory(Provider<ICookieStore> cookieStoreProvider,
      Provider<AppEventsLogger> fbLoggerProvider,
      Provider<FirebaseAnalytics> firebaseLoggerProvider,
      Provider<AdjustEventsLogger> adjustLoggerProvider,
      Provider<ICategoriesProvider> categoriesProvider, Provider<ConfigProvider> configProvider,
      Provider<Api> apiProvider, Provider<ISessionManager> sessionManagerProvider) {
    this.cookieStoreProvider = cookieStoreProvider;
    this.fbLoggerProvider = fbLoggerProvider;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
    this.adjustLoggerProvider = adjustLoggerProvider;
    this.categoriesProvider = categoriesProvider;
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public EventsLogger get() {
    // The providers are called in constructor order, so any dependency whose creation fails stops
    // construction before EventsLogger is built. The Firebase and Facebook loggers are created
    // here even if no event is ever logged.
    return new EventsLogger(cookieStoreProvider.get(), fbLoggerProvider.get(), firebaseLoggerProvider.get(), adjustLoggerProvider.get(), categoriesProvider.get(), configProvider.get(), apiProvider.get(), sessionManagerProvider.get());
  }

  public static EventsLogger_Factory create(Provider<ICookieStore> cookieStoreProvider,
      Provider<AppEventsLogger> fbLoggerProvider,
      Provider<FirebaseAnalytics> firebaseLoggerProvider,
      Provider<AdjustEventsLogger> adjustLoggerProvider,
      Provider<ICategoriesProvider> categoriesProvider, Provider<ConfigProvider> configProvider,
      Provider<Api> apiProvider, Provider<ISessionManager> sessionManagerProvider) {
    // No provider is invoked here; resolution waits until get().
    return new EventsLogger_Factory(cookieStoreProvider, fbLoggerProvider, firebaseLoggerProvider, adjustLoggerProvider, categoriesProvider, configProvider, apiProvider, sessionManagerProvider);
  }

  public static EventsLogger newEventsLogger(ICookieStore cookieStore,
      AppEventsLogger fbLogger, FirebaseAnalytics firebaseLogger,
      AdjustEventsLogger adjustLogger, ICategoriesProvider categoriesProvider,
      ConfigProvider configProvider, Api api, ISessionManager sessionManager) {
    // Bypasses the providers entirely; the caller supplies already-built instances in the same
    // order as the constructor.
    return new EventsLogger(cookieStore, fbLogger, firebaseLogger, adjustLogger, categoriesProvider, configProvider, api, sessionManager);
  }
}
