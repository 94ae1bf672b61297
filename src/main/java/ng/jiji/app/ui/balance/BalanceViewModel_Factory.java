/*
 * Builds BalanceViewModel objects for Dagger from a JijiApi provider; get() asks the provider for
 * an api on every call and passes it to the constructor, while newBalanceViewModel takes an api
 * that is already at hand.
 */
package ng.jiji.app.ui.balance;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class BalanceViewModel_Factory implements Factory<BalanceViewModel> {
  private final Provider<JijiApi> apiProvider;

  public BalanceViewModel_Factory(Provider<JijiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BalanceViewModel get() {
    return new BalanceViewModel(apiProvider.get());
  }

  public static BalanceViewModel_Factory create(Provider<JijiApi> apiProvider) {
    return new BalanceViewModel_Factory(apiProvider);
  }

  public static BalanceViewModel newBalanceViewModel(JijiApi api) {
    return new BalanceViewModel(api);
  }
}
