/*
 * Supplies ImpressionsStorage instances for Dagger dependency injection. The factory keeps three
 * providers, for the app context, the HTTP service and the events manager. Each get() call
 * resolves all three at that moment and passes them to a new ImpressionsStorage, so every call
 * returns a fresh object. create() wraps ready providers into a factory, while
 * newImpressionsStorage() skips providers and builds directly from instances already in hand.
 */
package ng.jiji.app.analytics.impressions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.networking.builder.IApiHttpService;

public final class ImpressionsStorage_Factory implements Factory<ImpressionsStorage> {
  private final Provider<Context> appContextProvider;

  private final Provider<IApiHttpService> httpServiceProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  public ImpressionsStorage_Factory(Provider<Context> appContextProvider,
      Provider<IApiHttpService> httpServiceProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.eventsManagerProvider = eventsManagerProvider;
  }

  @Override
  public ImpressionsStorage get() {
    // Java evaluates arguments left to right, so the context provider is resolved first, then the
    // HTTP service, then the events manager.
    return new ImpressionsStorage(appContextProvider.get(), httpServiceProvider.get(), eventsManagerProvider.get());
  }

  public static ImpressionsStorage_Factory create(Provider<Context> appContextProvider,
      Provider<IApiHttpService> httpServiceProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    return new ImpressionsStorage_Factory(appContextProvider, httpServiceProvider, eventsManagerProvider);
  }

  public static ImpressionsStorage newImpressionsStorage(Context appContext,
      IApiHttpService httpService, IEventsManager eventsManager) {
    return new ImpressionsStorage(appContext, httpService, eventsManager);
  }
}
