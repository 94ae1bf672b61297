/*
 * Creates KycViewModel instances for Dagger from seven dependencies: Api, UserPreferences,
 * ProfileManager, KycService, ConfigProvider, ContextUtilsProvider and IEventsLogger. The factory
 * keeps one provider per dependency. get reads all seven and passes them in that fixed order to
 * newKycViewModel, which calls the KycViewModel constructor, so each get call builds a new view
 * model.
 */
package ng.jiji.app.pages.blocked_user.kyc_form;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.Api;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService;
import ng.jiji.app.provider.ContextUtilsProvider;

public final class KycViewModel_Factory implements Factory<KycViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<KycService> kycServiceProvider;

  /**
   * This holds a provider of ConfigProvider objects, not a ConfigProvider itself, and the same
   * holds for contextUtilsProvider below.
   */
  private final Provider<ConfigProvider> configProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  public KycViewModel_Factory(Provider<Api> apiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<KycService> kycServiceProvider,
      Provider<ConfigProvider> configProvider, Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsLogger> eventLoggerProvider) {
    this.apiProvider = apiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.kycServiceProvider = kycServiceProvider;
    this.configProvider = configProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public KycViewModel get() {
    // Each provider's get runs once per call, left to right, so the providers' own scoping decides
    // whether two view models share a dependency.
    return newKycViewModel(apiProvider.get(), userPreferencesProvider.get(), profileManagerProvider.get(), kycServiceProvider.get(), configProvider.get(), contextUtilsProvider.get(), eventLoggerProvider.get());
  }

  public static KycViewModel_Factory create(Provider<Api> apiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<KycService> kycServiceProvider,
      Provider<ConfigProvider> configProvider, Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsLogger> eventLoggerProvider) {
    return new KycViewModel_Factory(apiProvider, userPreferencesProvider, profileManagerProvider, kycServiceProvider, configProvider, contextUtilsProvider, eventLoggerProvider);
  }

  /**
   * The parameter order must match the KycViewModel constructor, because the arguments go straight
   * through. Adding or removing a dependency means changing the fields, the constructor, create,
   * get and this method together.
   */
  public static KycViewModel newKycViewModel(Api api, UserPreferences userPreferences,
      ProfileManager profileManager, KycService kycService, ConfigProvider configProvider,
      ContextUtilsProvider contextUtilsProvider, IEventsLogger eventLogger) {
    return new KycViewModel(api, userPreferences, profileManager, kycService, configProvider, contextUtilsProvider, eventLogger);
  }
}
