/*
 * Makes ProSalesStepsFragment injectable: its class maps to a builder that seeds the fragment
 * instance and builds a subcomponent to fill its fields.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment;

@dagger.Module(subcomponents = PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesStepsPage {
  /**
   * The constructor is private because the module holds only abstract bindings and is never
   * instantiated.
   */
  private PagesModule_ProvideProSalesStepsPage() {}

  @Binds
  @IntoMap
  @ClassKey(ProSalesStepsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProSalesStepsFragmentSubcomponent.Builder builder);

  /**
   * Each injection builds a fresh subcomponent carrying ViewModelModule's bindings.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface ProSalesStepsFragmentSubcomponent
      extends AndroidInjector<ProSalesStepsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProSalesStepsFragment> {}
  }
}
