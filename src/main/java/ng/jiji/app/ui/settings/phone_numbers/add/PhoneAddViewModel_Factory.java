/*
 * Builds PhoneAddViewModel objects for Dagger from providers of JijiApi, ProfileManager and
 * ConfigProvider. The constructor only stores the providers. Each call to get then draws one value
 * from each provider and hands all three to a new view model in constructor order.
 */
package ng.jiji.app.ui.settings.phone_numbers.add;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneAddViewModel_Factory implements Factory<PhoneAddViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProvider;

  public PhoneAddViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PhoneAddViewModel get() {
    // Nothing is cached, so every call resolves all three dependencies again and returns a
    // distinct view model.
    return new PhoneAddViewModel(jijiApiProvider.get(), profileManagerProvider.get(), configProvider.get());
  }

  public static PhoneAddViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    return new PhoneAddViewModel_Factory(jijiApiProvider, profileManagerProvider, configProvider);
  }

  /**
   * Builds the view model from dependencies supplied by the caller, without going through any
   * provider.
   */
  public static PhoneAddViewModel newPhoneAddViewModel(JijiApi jijiApi,
      ProfileManager profileManager, ConfigProvider configProvider) {
    return new PhoneAddViewModel(jijiApi, profileManager, configProvider);
  }
}
