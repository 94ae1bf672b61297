/*
 * Builds Prefs for Dagger. Each get call takes a Context from the provider and returns a new
 * Prefs. create wraps a provider, and newPrefs builds an instance directly.
 */
package ng.jiji.app.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Prefs_Factory implements Factory<Prefs> {
  private final Provider<Context> appContextProvider;

  public Prefs_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Prefs get() {
    return newPrefs(appContextProvider.get());
  }

  public static Prefs_Factory create(Provider<Context> appContextProvider) {
    return new Prefs_Factory(appContextProvider);
  }

  public static Prefs newPrefs(Context appContext) {
    return new Prefs(appContext);
  }
}
