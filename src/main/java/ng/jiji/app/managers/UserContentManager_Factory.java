/*
 * Supplies UserContentManager through Dagger. It keeps providers for the API, user preferences and
 * Gson, and each get() pulls one value from each and constructs a new manager with them in that
 * order. The static create() and newUserContentManager() build the factory, or the manager, from
 * ready values.
 */
package ng.jiji.app.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.provider.GsonProvider;

public final class UserContentManager_Factory implements Factory<UserContentManager> {
  private final Provider<Api> apiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GsonProvider> gsonProvider;

  public UserContentManager_Factory(Provider<Api> apiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GsonProvider> gsonProvider) {
    this.apiProvider = apiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Nothing is cached, so every call yields a separate manager.
   */
  @Override
  public UserContentManager get() {
    return newUserContentManager(apiProvider.get(), userPreferencesProvider.get(), gsonProvider.get());
  }

  public static UserContentManager_Factory create(Provider<Api> apiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GsonProvider> gsonProvider) {
    return new UserContentManager_Factory(apiProvider, userPreferencesProvider, gsonProvider);
  }

  public static UserContentManager newUserContentManager(Api api, UserPreferences userPreferences,
      GsonProvider gsonProvider) {
    return new UserContentManager(api, userPreferences, gsonProvider);
  }
}
