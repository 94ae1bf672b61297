/*
 * Builds PhoneChangeViewModel objects for the Dagger graph from three providers: the API client,
 * the profile manager and the config provider. The graph gets the factory through create or the
 * constructor, then calls get each time it needs a view model. newPhoneChangeViewModel builds the
 * same object without providers, for callers that already hold all three dependencies.
 */
package ng.jiji.app.ui.settings.phone_numbers.change;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneChangeViewModel_Factory implements Factory<PhoneChangeViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProvider;

  public PhoneChangeViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProvider = configProvider;
  }

  /**
   * Each call asks every provider again and builds a new view model, so this factory caches
   * nothing. The arguments are passed in the order the view model constructor takes them.
   */
  @Override
  public PhoneChangeViewModel get() {
    return new PhoneChangeViewModel(jijiApiProvider.get(), profileManagerProvider.get(), configProvider.get());
  }

  public static PhoneChangeViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    return new PhoneChangeViewModel_Factory(jijiApiProvider, profileManagerProvider, configProvider);
  }

  public static PhoneChangeViewModel newPhoneChangeViewModel(JijiApi jijiApi,
      ProfileManager profileManager, ConfigProvider configProvider) {
    return new PhoneChangeViewModel(jijiApi, profileManager, configProvider);
  }
}
