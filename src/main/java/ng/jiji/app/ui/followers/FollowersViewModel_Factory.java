/*
 * Supplies FollowersViewModel instances. The stored JijiApi provider is queried on every get(),
 * and the api it returns goes to a newly constructed view model, so no instance is shared between
 * calls.
 */
package ng.jiji.app.ui.followers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class FollowersViewModel_Factory implements Factory<FollowersViewModel> {
  private final Provider<JijiApi> apiProvider;

  public FollowersViewModel_Factory(Provider<JijiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FollowersViewModel get() {
    return newFollowersViewModel(apiProvider.get());
  }

  public static FollowersViewModel_Factory create(Provider<JijiApi> apiProvider) {
    return new FollowersViewModel_Factory(apiProvider);
  }

  public static FollowersViewModel newFollowersViewModel(JijiApi api) {
    return new FollowersViewModel(api);
  }
}
