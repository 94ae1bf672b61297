/*
 * Builds AppPreferences for Dagger. Each get call takes a Context from the provider and returns a
 * new AppPreferences made from it. create wraps a provider, and newAppPreferences builds an
 * instance directly from a context.
 */
package ng.jiji.app.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferences_Factory implements Factory<AppPreferences> {
  private final Provider<Context> appContextProvider;

  public AppPreferences_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppPreferences get() {
    return newAppPreferences(appContextProvider.get());
  }

  public static AppPreferences_Factory create(Provider<Context> appContextProvider) {
    return new AppPreferences_Factory(appContextProvider);
  }

  public static AppPreferences newAppPreferences(Context appContext) {
    return new AppPreferences(appContext);
  }
}
