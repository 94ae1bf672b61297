/*
 * Builds EmailChangeViewModel objects for Dagger from providers of JijiApi, ProfileManager and
 * ConfigProvider. The providers are stored at construction, and each call to get pulls one value
 * from every provider and passes them, in that order, to a new view model.
 */
package ng.jiji.app.ui.settings.email.change;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.managers.ProfileManager;

public final class EmailChangeViewModel_Factory implements Factory<EmailChangeViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProvider;

  public EmailChangeViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public EmailChangeViewModel get() {
    // Values are fetched in constructor order, API first and configuration last, and a new view
    // model is returned on each call.
    return new EmailChangeViewModel(jijiApiProvider.get(), profileManagerProvider.get(), configProvider.get());
  }

  public static EmailChangeViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    return new EmailChangeViewModel_Factory(jijiApiProvider, profileManagerProvider, configProvider);
  }

  /**
   * Builds the view model from the three dependencies passed in, without touching any provider.
   */
  public static EmailChangeViewModel newEmailChangeViewModel(JijiApi jijiApi,
      ProfileManager profileManager, ConfigProvider configProvider) {
    return new EmailChangeViewModel(jijiApi, profileManager, configProvider);
  }
}
