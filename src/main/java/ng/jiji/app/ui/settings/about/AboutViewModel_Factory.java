/*
 * Supplies AboutViewModel instances from four providers covering user preferences, the profile
 * manager, configuration and analytics. The providers are stored untouched and resolved together
 * inside get(), once per call, in the order the view model constructor lists them. create()
 * mirrors the constructor and newAboutViewModel accepts the four objects directly.
 */
package ng.jiji.app.ui.settings.about;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Named configProvider but it is a Provider of ConfigProvider; calling get() on it returns the
   * ConfigProvider itself.
   */
  private final Provider<ConfigProvider> configProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public AboutViewModel_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProvider = configProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public AboutViewModel get() {
    // A fresh view model is built per call, while each dependency comes from whatever its provider
    // returns at that moment.
    return new AboutViewModel(userPreferencesProvider.get(), profileManagerProvider.get(), configProvider.get(), analyticsManagerProvider.get());
  }

  public static AboutViewModel_Factory create(Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new AboutViewModel_Factory(userPreferencesProvider, profileManagerProvider, configProvider, analyticsManagerProvider);
  }

  public static AboutViewModel newAboutViewModel(UserPreferences userPreferences,
      ProfileManager profileManager, ConfigProvider configProvider,
      IAnalyticsManager analyticsManager) {
    // Builds the view model without any Provider, for callers that resolved the dependencies
    // themselves.
    return new AboutViewModel(userPreferences, profileManager, configProvider, analyticsManager);
  }
}
