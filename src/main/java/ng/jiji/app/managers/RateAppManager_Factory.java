/*
 * Dagger factory for RateAppManager: get() reads the preferences provider and passes its value to
 * a new RateAppManager each time, while create() and newRateAppManager() build the factory or the
 * manager directly.
 */
package ng.jiji.app.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.AppPreferences;

public final class RateAppManager_Factory implements Factory<RateAppManager> {
  private final Provider<AppPreferences> preferencesProvider;

  public RateAppManager_Factory(Provider<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RateAppManager get() {
    return newRateAppManager(preferencesProvider.get());
  }

  public static RateAppManager_Factory create(Provider<AppPreferences> preferencesProvider) {
    return new RateAppManager_Factory(preferencesProvider);
  }

  public static RateAppManager newRateAppManager(AppPreferences preferences) {
    return new RateAppManager(preferences);
  }
}
