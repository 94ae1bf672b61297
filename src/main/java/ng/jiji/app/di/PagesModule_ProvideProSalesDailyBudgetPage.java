/*
 * Lets ProSalesDailyBudgetFragment be injected through a subcomponent made for that fragment,
 * whose builder is published in a factory map keyed by class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment;

@dagger.Module(subcomponents = PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesDailyBudgetPage {
  private PagesModule_ProvideProSalesDailyBudgetPage() {}

  /**
   * The map key is the exact fragment class, so a subclass finds no factory here, and a duplicate
   * key in one graph fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(ProSalesDailyBudgetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProSalesDailyBudgetFragmentSubcomponent.Builder builder);

  /**
   * ViewModelModule bindings exist only inside this subcomponent.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface ProSalesDailyBudgetFragmentSubcomponent
      extends AndroidInjector<ProSalesDailyBudgetFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProSalesDailyBudgetFragment> {}
  }
}
