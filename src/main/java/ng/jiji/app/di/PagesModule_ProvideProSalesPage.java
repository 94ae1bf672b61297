/*
 * Publishes a builder for a subcomponent that injects ProSalesFragment, keyed by the fragment
 * class in the injector factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;

/**
 * Naming the subcomponent here makes it a child of whatever component installs this module, so it
 * can reach that parent's bindings.
 */
@dagger.Module(subcomponents = PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesPage {
  private PagesModule_ProvideProSalesPage() {}

  @Binds
  @IntoMap
  @ClassKey(ProSalesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProSalesFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface ProSalesFragmentSubcomponent extends AndroidInjector<ProSalesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProSalesFragment> {}
  }
}
