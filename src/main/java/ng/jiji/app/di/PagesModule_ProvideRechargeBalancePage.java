/*
 * Publishes a subcomponent builder for RechargeBalanceFragment in the injector factory map, keyed
 * by the fragment's class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;

@dagger.Module(subcomponents = PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.class)
public abstract class PagesModule_ProvideRechargeBalancePage {
  private PagesModule_ProvideRechargeBalancePage() {}

  /**
   * The injector calls this factory with the fragment, which seeds the builder, then builds and
   * injects, once per injection request.
   */
  @Binds
  @IntoMap
  @ClassKey(RechargeBalanceFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RechargeBalanceFragmentSubcomponent.Builder builder);

  /**
   * With no modules, only parent bindings apply.
   */
  @Subcomponent
  public interface RechargeBalanceFragmentSubcomponent
      extends AndroidInjector<RechargeBalanceFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RechargeBalanceFragment> {}
  }
}
