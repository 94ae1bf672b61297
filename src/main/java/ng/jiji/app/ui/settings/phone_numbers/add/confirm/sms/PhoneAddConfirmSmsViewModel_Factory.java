/*
 * Builds PhoneAddConfirmSmsViewModel objects for Dagger from providers of JijiApi, ProfileManager
 * and UserPreferences. The constructor only stores the three providers. Each call to get asks each
 * provider for a value in that order and passes the values to a new view model, so dependencies
 * are resolved per view model rather than once per factory.
 */
package ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneAddConfirmSmsViewModel_Factory implements Factory<PhoneAddConfirmSmsViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public PhoneAddConfirmSmsViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PhoneAddConfirmSmsViewModel get() {
    // Argument order follows the view model constructor: API client, then profile manager, then
    // user preferences. Swapping two providers of different types would not compile.
    return new PhoneAddConfirmSmsViewModel(jijiApiProvider.get(), profileManagerProvider.get(), userPreferencesProvider.get());
  }

  public static PhoneAddConfirmSmsViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new PhoneAddConfirmSmsViewModel_Factory(jijiApiProvider, profileManagerProvider, userPreferencesProvider);
  }

  /**
   * Builds the view model from dependencies the caller already holds, with no provider lookups.
   */
  public static PhoneAddConfirmSmsViewModel newPhoneAddConfirmSmsViewModel(JijiApi jijiApi,
      ProfileManager profileManager, UserPreferences userPreferences) {
    return new PhoneAddConfirmSmsViewModel(jijiApi, profileManager, userPreferences);
  }
}
