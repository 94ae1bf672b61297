/*
 * Dagger member injection for RechargeBalanceFragment: create wraps a Provider of GsonProvider,
 * and each injectMembers call takes a value from it and stores it in the fragment's gson field
 * through injectGson.
 */
package ng.jiji.app.ui.balance_recharge;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class RechargeBalanceFragment_MembersInjector implements MembersInjector<RechargeBalanceFragment> {
  private final Provider<GsonProvider> gsonProvider;

  public RechargeBalanceFragment_MembersInjector(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<RechargeBalanceFragment> create(Provider<GsonProvider> gsonProvider) {
    return new RechargeBalanceFragment_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(RechargeBalanceFragment instance) {
    // The provider is asked on each injection, not when the injector is made.
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(RechargeBalanceFragment instance, GsonProvider gson) {
    instance.gson = gson;
  }
}
