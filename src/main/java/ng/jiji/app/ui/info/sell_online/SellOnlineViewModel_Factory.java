/*
 * Creates SellOnlineViewModel instances for Dagger from a ProfileManager provider and an
 * AppPreferences provider. get resolves both providers each time and passes the values to
 * newSellOnlineViewModel, which calls the view model constructor. The static create is an
 * alternative to the public constructor.
 */
package ng.jiji.app.ui.info.sell_online;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class SellOnlineViewModel_Factory implements Factory<SellOnlineViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public SellOnlineViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public SellOnlineViewModel get() {
    // The profile manager is fetched before the app preferences, and every call returns a fresh
    // view model.
    return newSellOnlineViewModel(profileManagerProvider.get(), appPreferencesProvider.get());
  }

  public static SellOnlineViewModel_Factory create(Provider<ProfileManager> profileManagerProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new SellOnlineViewModel_Factory(profileManagerProvider, appPreferencesProvider);
  }

  public static SellOnlineViewModel newSellOnlineViewModel(ProfileManager profileManager,
      AppPreferences appPreferences) {
    return new SellOnlineViewModel(profileManager, appPreferences);
  }
}
