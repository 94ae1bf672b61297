/*
 * Dependency-injection factory for Preferences. Each get draws a Context, a preference name and a
 * SharedPreferences from its three providers, in that order, and passes them to a new Preferences.
 * create and newPreferences offer the same construction through static calls.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final Provider<Context> appContextProvider;

  private final Provider<String> prefNameProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public Preferences_Factory(
      Provider<Context> appContextProvider,
      Provider<String> prefNameProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.appContextProvider = appContextProvider;
    this.prefNameProvider = prefNameProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Preferences get() {
    // Every call builds a new instance and draws fresh values from all three providers, so any
    // reuse depends on what those providers return.
    return newPreferences(
        appContextProvider.get(), prefNameProvider.get(), sharedPreferencesProvider.get());
  }

  public static Preferences_Factory create(
      Provider<Context> appContextProvider,
      Provider<String> prefNameProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new Preferences_Factory(
        appContextProvider, prefNameProvider, sharedPreferencesProvider);
  }

  public static Preferences newPreferences(
      Context appContext, String prefName, SharedPreferences sharedPreferences) {
    return new Preferences(appContext, prefName, sharedPreferences);
  }
}
