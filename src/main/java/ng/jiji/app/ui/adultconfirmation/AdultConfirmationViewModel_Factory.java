/*
 * Creates AdultConfirmationViewModel objects for Dagger. It holds providers for the profile
 * manager, the user preferences and the API client. get() resolves all three at call time and
 * passes them to the view model constructor through newAdultConfirmationViewModel. create() and
 * the public constructor are two equivalent ways to build the factory.
 */
package ng.jiji.app.ui.adultconfirmation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class AdultConfirmationViewModel_Factory implements Factory<AdultConfirmationViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<JijiApi> jijiApiProvider;

  public AdultConfirmationViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<JijiApi> jijiApiProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public AdultConfirmationViewModel get() {
    // The three providers are queried left to right in the constructor's parameter order; if one
    // of them throws, creation stops before any view model exists.
    return newAdultConfirmationViewModel(profileManagerProvider.get(), userPreferencesProvider.get(), jijiApiProvider.get());
  }

  public static AdultConfirmationViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<JijiApi> jijiApiProvider) {
    return new AdultConfirmationViewModel_Factory(profileManagerProvider, userPreferencesProvider, jijiApiProvider);
  }

  public static AdultConfirmationViewModel newAdultConfirmationViewModel(
      ProfileManager profileManager, UserPreferences userPreferences, JijiApi jijiApi) {
    return new AdultConfirmationViewModel(profileManager, userPreferences, jijiApi);
  }
}
