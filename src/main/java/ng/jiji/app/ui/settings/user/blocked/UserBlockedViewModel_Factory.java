/*
 * Creates UserBlockedViewModel from an API client provider and a profile manager provider. Callers
 * obtain the factory through create, and each call to get then builds a new view model from the
 * current provider values. newUserBlockedViewModel builds one directly when both objects are
 * already at hand.
 */
package ng.jiji.app.ui.settings.user.blocked;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class UserBlockedViewModel_Factory implements Factory<UserBlockedViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public UserBlockedViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public UserBlockedViewModel get() {
    return new UserBlockedViewModel(jijiApiProvider.get(), profileManagerProvider.get());
  }

  public static UserBlockedViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new UserBlockedViewModel_Factory(jijiApiProvider, profileManagerProvider);
  }

  /**
   * Uses no providers at all, so both arguments come straight from the caller.
   */
  public static UserBlockedViewModel newUserBlockedViewModel(JijiApi jijiApi,
      ProfileManager profileManager) {
    return new UserBlockedViewModel(jijiApi, profileManager);
  }
}
