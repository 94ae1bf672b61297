/*
 * Supplies SettingsViewModel instances by holding providers for app preferences, the profile
 * manager and two API clients. get() resolves all four on each call and passes them in constructor
 * order. create() and newSettingsViewModel give the same construction from providers or from
 * instances the caller already owns.
 */
package ng.jiji.app.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<ApiCrm> apiCrmProvider;

  public SettingsViewModel_Factory(Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<JijiApi> apiProvider,
      Provider<ApiCrm> apiCrmProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.apiProvider = apiProvider;
    this.apiCrmProvider = apiCrmProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each call asks every provider again, so whether two view models share a preferences or API
    // object depends on how those providers are scoped, not on this factory.
    return new SettingsViewModel(appPreferencesProvider.get(), profileManagerProvider.get(), apiProvider.get(), apiCrmProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<JijiApi> apiProvider,
      Provider<ApiCrm> apiCrmProvider) {
    return new SettingsViewModel_Factory(appPreferencesProvider, profileManagerProvider, apiProvider, apiCrmProvider);
  }

  public static SettingsViewModel newSettingsViewModel(AppPreferences appPreferences,
      ProfileManager profileManager, JijiApi api, ApiCrm apiCrm) {
    return new SettingsViewModel(appPreferences, profileManager, api, apiCrm);
  }
}
