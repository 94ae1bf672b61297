/*
 * Supplies ProfileManager instances through Dagger. It holds one Provider per constructor
 * argument, and each get() asks every provider for a value and passes the four to the constructor
 * in the order context, app preferences, Gson provider, user preferences. No manager is kept, so
 * each get() constructs a new one. The static create() and newProfileManager() build the factory,
 * or the manager, directly from values already in hand.
 */
package ng.jiji.app.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.provider.GsonProvider;

public final class ProfileManager_Factory implements Factory<ProfileManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ProfileManager_Factory(Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<GsonProvider> gsonProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.appContextProvider = appContextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Providers are queried anew on each call in argument order, so a provider that hands out fresh
   * values gives each manager its own.
   */
  @Override
  public ProfileManager get() {
    return newProfileManager(appContextProvider.get(), appPreferencesProvider.get(), gsonProvider.get(), userPreferencesProvider.get());
  }

  public static ProfileManager_Factory create(Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<GsonProvider> gsonProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ProfileManager_Factory(appContextProvider, appPreferencesProvider, gsonProvider, userPreferencesProvider);
  }

  /**
   * Bypasses the providers; arguments must follow the constructor's order.
   */
  public static ProfileManager newProfileManager(Context appContext, AppPreferences appPreferences,
      GsonProvider gsonProvider, UserPreferences userPreferences) {
    return new ProfileManager(appContext, appPreferences, gsonProvider, userPreferences);
  }
}
