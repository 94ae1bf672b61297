/*
 * Builds SignUpViewModel for Dagger from five providers covering app preferences, the profile
 * manager, configuration, the device ID source and the API. The constructor and create only store
 * them; get() resolves all five in that order and passes them to newSignUpViewModel, which calls
 * the view model's constructor, so each get() returns a new SignUpViewModel.
 */
package ng.jiji.app.ui.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.managers.ProfileManager;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProvider;

  /**
   * Supplies an IDeviceIDProvider object, which the view model receives as it is rather than an ID
   * value.
   */
  private final Provider<IDeviceIDProvider> deviceIdProvider;

  private final Provider<JijiApi> jijiApiProvider;

  public SignUpViewModel_Factory(Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider,
      Provider<IDeviceIDProvider> deviceIdProvider, Provider<JijiApi> jijiApiProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProvider = configProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Arguments are evaluated left to right, so an exception from an earlier provider stops the
    // later ones from being called.
    return newSignUpViewModel(appPreferencesProvider.get(), profileManagerProvider.get(), configProvider.get(), deviceIdProvider.get(), jijiApiProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider,
      Provider<IDeviceIDProvider> deviceIdProvider, Provider<JijiApi> jijiApiProvider) {
    return new SignUpViewModel_Factory(appPreferencesProvider, profileManagerProvider, configProvider, deviceIdProvider, jijiApiProvider);
  }

  /**
   * Parameter order matches the SignUpViewModel constructor and must be kept in step with get()
   * and create.
   */
  public static SignUpViewModel newSignUpViewModel(AppPreferences appPreferences,
      ProfileManager profileManager, ConfigProvider configProvider,
      IDeviceIDProvider deviceIdProvider, JijiApi jijiApi) {
    return new SignUpViewModel(appPreferences, profileManager, configProvider, deviceIdProvider, jijiApi);
  }
}
