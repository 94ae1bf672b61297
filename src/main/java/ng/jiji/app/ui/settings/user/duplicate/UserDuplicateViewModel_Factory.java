/*
 * Creates UserDuplicateViewModel from an API client provider and a profile manager provider. The
 * factory only stores the two providers. Each call to get reads both providers and builds a new
 * view model. newUserDuplicateViewModel gives the same result from objects the caller passes in
 * directly.
 */
package ng.jiji.app.ui.settings.user.duplicate;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class UserDuplicateViewModel_Factory implements Factory<UserDuplicateViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public UserDuplicateViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * The API client goes first and the profile manager second, the order the view model constructor
   * expects. A new instance is returned on every call.
   */
  @Override
  public UserDuplicateViewModel get() {
    return new UserDuplicateViewModel(jijiApiProvider.get(), profileManagerProvider.get());
  }

  public static UserDuplicateViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new UserDuplicateViewModel_Factory(jijiApiProvider, profileManagerProvider);
  }

  public static UserDuplicateViewModel newUserDuplicateViewModel(JijiApi jijiApi,
      ProfileManager profileManager) {
    return new UserDuplicateViewModel(jijiApi, profileManager);
  }
}
