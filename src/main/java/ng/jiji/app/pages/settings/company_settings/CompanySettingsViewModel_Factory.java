/*
 * Builds CompanySettingsViewModel for Dagger from six providers: the two API clients, user
 * preferences, the profile manager, the items factory and the Gson provider. The providers are
 * stored at construction and resolved only inside get, so nothing is created until a view model is
 * requested. The static create mirrors the constructor, and newCompanySettingsViewModel builds a
 * view model from ready-made values without any provider.
 */
package ng.jiji.app.pages.settings.company_settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.GsonProvider;

public final class CompanySettingsViewModel_Factory implements Factory<CompanySettingsViewModel> {
  /**
   * Each provider is held, not its value, so every get call asks it afresh; whether values are
   * shared then depends on how each binding is scoped.
   */
  private final Provider<Api> apiProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<CompanySettingsItemsFactory> itemsFactoryProvider;

  private final Provider<GsonProvider> gsonProvider;

  public CompanySettingsViewModel_Factory(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<CompanySettingsItemsFactory> itemsFactoryProvider,
      Provider<GsonProvider> gsonProvider) {
    this.apiProvider = apiProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.itemsFactoryProvider = itemsFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CompanySettingsViewModel get() {
    // Argument order must match the view model constructor; each call yields a new view model.
    return new CompanySettingsViewModel(apiProvider.get(), jijiApiProvider.get(), userPreferencesProvider.get(), profileManagerProvider.get(), itemsFactoryProvider.get(), gsonProvider.get());
  }

  public static CompanySettingsViewModel_Factory create(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<CompanySettingsItemsFactory> itemsFactoryProvider,
      Provider<GsonProvider> gsonProvider) {
    return new CompanySettingsViewModel_Factory(apiProvider, jijiApiProvider, userPreferencesProvider, profileManagerProvider, itemsFactoryProvider, gsonProvider);
  }

  /**
   * Skips the providers entirely, so the caller picks each instance passed in.
   */
  public static CompanySettingsViewModel newCompanySettingsViewModel(Api api, JijiApi jijiApi,
      UserPreferences userPreferences, ProfileManager profileManager,
      CompanySettingsItemsFactory itemsFactory, GsonProvider gsonProvider) {
    return new CompanySettingsViewModel(api, jijiApi, userPreferences, profileManager, itemsFactory, gsonProvider);
  }
}
